// Stand-in for the host: IndirectEntityDamageSource, damage by a projectile-like entity on behalf of an owner.
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.Entity;

public class IndirectEntityDamageSource extends EntityDamageSource {
    private final Entity owner;

    public IndirectEntityDamageSource(String msgId, Entity directEntity, Entity owner) {
        super(msgId, directEntity);
        this.owner = owner;
    }

    @Override
    public Entity m_7639_() { return owner; }
    @Override
    public Entity m_7640_() { return f_19391_; }
}
