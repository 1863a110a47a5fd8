// Stand-in for the host: a particle type with no options (inert).
package net.minecraft.core.particles;

public class SimpleParticleType implements ParticleOptions {
    public SimpleParticleType() {
    }
}
