// Stand-in for the host: NearestAttackableTargetGoal, targeting the nearest living entity of a class within follow range.
package net.minecraft.world.entity.ai.goal.target;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.phys.AABB;

import java.util.EnumSet;

public class NearestAttackableTargetGoal<T extends LivingEntity> extends TargetGoal {
    protected final Class<T> f_26048_;
    protected LivingEntity f_26050_;

    public NearestAttackableTargetGoal(Mob mob, Class<T> targetType, boolean mustSee) {
        super(mob, mustSee);
        this.f_26048_ = targetType;
        m_7021_(EnumSet.of(Flag.TARGET));
    }

    @Override
    public boolean m_8036_() {
        if (f_26135_.m_21187_().nextInt(10) != 0) return false;
        f_26050_ = nearest(f_26135_, f_26048_, m_7623_(), f_26136_);
        return f_26050_ != null;
    }

    @Override
    public void m_8056_() {
        f_26135_.m_6710_(f_26050_);
        f_26137_ = f_26050_;
    }

    public static LivingEntity nearest(Mob mob, Class<? extends LivingEntity> type, double range, boolean mustSee) {
        AABB box = mob.m_142469_().m_82400_(range);
        LivingEntity best = null;
        double bestDistance = range * range;
        for (Entity entity : mob.f_19853_.m_45933_(mob, box)) {
            // Minecraft also runs each candidate through its targeting conditions, which among
            // other things never pick creative-mode players.
            if (!type.isInstance(entity) || !entity.m_6084_() || entity.m_5833_()) continue;
            if (mustSee && !mob.m_142582_(entity)) continue;
            double distance = mob.m_20280_(entity);
            if (distance <= bestDistance) {
                bestDistance = distance;
                best = (LivingEntity) entity;
            }
        }
        return best;
    }
}
