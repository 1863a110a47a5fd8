// Stand-in for the host: what a particle call names (inert).
package net.minecraft.core.particles;

public interface ParticleOptions {
}
