// Stand-in for the host: LookAtPlayerGoal, turning to face the nearest entity of a class in range.
package net.minecraft.world.entity.ai.goal;

import net.minecraft.commands.arguments.EntityAnchorArgument;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;

import java.util.EnumSet;

public class LookAtPlayerGoal extends Goal {
    protected final Mob f_25512_;
    protected Entity f_25513_;
    protected final float f_25514_;
    protected final Class<? extends LivingEntity> f_25516_;
    private int lookTime;

    public LookAtPlayerGoal(Mob mob, Class<? extends LivingEntity> lookAtType, float lookDistance) {
        this.f_25512_ = mob;
        this.f_25516_ = lookAtType;
        this.f_25514_ = lookDistance;
        m_7021_(EnumSet.of(Flag.LOOK));
    }

    @Override
    public boolean m_8036_() {
        // No random roll first, unlike Minecraft's three-argument constructor, which gives a 0.02
        // chance per check.
        if (f_25512_.m_5448_() != null) f_25513_ = f_25512_.m_5448_();
        else f_25513_ = net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal.nearest(f_25512_, f_25516_, f_25514_, false);
        return f_25513_ != null;
    }

    @Override
    public boolean m_8045_() {
        return f_25513_ != null && f_25513_.m_6084_() && f_25512_.m_20280_(f_25513_) <= (double) (f_25514_ * f_25514_) && lookTime > 0;
    }

    @Override
    public void m_8056_() { lookTime = 40 + f_25512_.m_21187_().nextInt(40); }

    @Override
    public void m_8041_() { f_25513_ = null; }

    @Override
    public void m_8037_() {
        // Turns the mob at once, where Minecraft hands the eye position to the look control.
        f_25512_.m_7618_(EntityAnchorArgument.Anchor.EYES, f_25513_.m_20182_().m_82520_(0, f_25513_.m_20192_(), 0));
        lookTime--;
    }
}
