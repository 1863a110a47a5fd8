// Stand-in for the host: a kind of particle, registered by name (inert).
package net.minecraft.core.particles;

import net.minecraftforge.registries.ForgeRegistryEntry;

public class ParticleType<T extends ParticleOptions> extends ForgeRegistryEntry<ParticleType<?>> {
    public ParticleType(boolean overrideLimiter) {
    }
}
