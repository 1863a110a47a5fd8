// Stand-in for the host: the vanilla particle types the mod names (inert).
package net.minecraft.core.particles;

public class ParticleTypes {
    public static final SimpleParticleType f_123795_ = new SimpleParticleType();
    public static final SimpleParticleType f_123797_ = new SimpleParticleType();
    public static final SimpleParticleType f_123808_ = new SimpleParticleType();
    public static final SimpleParticleType ENTITY_EFFECT = new SimpleParticleType();
    public static final SimpleParticleType HEART = new SimpleParticleType();
    public static final SimpleParticleType DAMAGE_INDICATOR = new SimpleParticleType();
}
