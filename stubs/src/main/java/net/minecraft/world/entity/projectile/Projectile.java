// Stand-in for the host: Projectile, an entity fired by an owner.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

import java.util.UUID;

public class Projectile extends Entity {
    private UUID ownerUUID;
    private Entity cachedOwner;

    public Projectile(EntityType<? extends Projectile> type, Level level) {
        super(type, level);
    }

    public void m_5602_(Entity owner) {
        this.cachedOwner = owner;
        this.ownerUUID = owner == null ? null : owner.m_142081_();
    }
    public void setOwner(Entity owner) { m_5602_(owner); }

    /**
     * Unlike the host, a missing or removed cached owner is not looked up again by ownerUUID.
     */
    public Entity m_37282_() {
        if (cachedOwner != null && !cachedOwner.m_146910_()) return cachedOwner;
        return null;
    }
    public Entity getOwner() { return m_37282_(); }
    public UUID getOwnerUUID() { return ownerUUID; }

    public void m_6686_(double x, double y, double z, float velocity, float inaccuracy) {
        Vec3 motion = new Vec3(x, y, z).m_82541_().m_82520_(
            f_19796_.nextGaussian() * 0.0075 * inaccuracy,
            f_19796_.nextGaussian() * 0.0075 * inaccuracy,
            f_19796_.nextGaussian() * 0.0075 * inaccuracy).m_82490_(velocity);
        m_20256_(motion);
        double horizontal = motion.m_165924_();
        m_146922_((float) (Math.atan2(motion.f_82479_, motion.f_82481_) * 180.0 / Math.PI));
        m_146926_((float) (Math.atan2(motion.f_82480_, horizontal) * 180.0 / Math.PI));
        f_19859_ = m_146908_();
        f_19860_ = m_146909_();
    }
    public void shoot(double x, double y, double z, float velocity, float inaccuracy) { m_6686_(x, y, z, velocity, inaccuracy); }
}
