// Stand-in for the host: HurtByTargetGoal, targeting whoever last hurt the mob.
package net.minecraft.world.entity.ai.goal.target;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PathfinderMob;

import java.util.EnumSet;

public class HurtByTargetGoal extends TargetGoal {
    private final Class<?>[] toIgnoreDamage;
    private int timestamp;

    public HurtByTargetGoal(PathfinderMob mob, Class<?>... toIgnoreDamage) {
        super(mob, true);
        this.toIgnoreDamage = toIgnoreDamage;
        m_7021_(EnumSet.of(Flag.TARGET));
    }

    @Override
    public boolean m_8036_() {
        LivingEntity attacker = f_26135_.m_21188_();
        // Lacks Minecraft's targeting-condition check and universal-anger game rule; here any new,
        // living, non-ignored attacker qualifies.
        if (attacker == null || f_26135_.m_21213_() == timestamp || !attacker.m_6084_()) return false;
        for (Class<?> ignored : toIgnoreDamage) {
            if (ignored.isInstance(attacker)) return false;
        }
        return true;
    }

    @Override
    public void m_8056_() {
        f_26137_ = f_26135_.m_21188_();
        f_26135_.m_6710_(f_26137_);
        timestamp = f_26135_.m_21213_();
    }
}
