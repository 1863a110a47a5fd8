// Stand-in for the host: RangedBowAttackGoal (the stand-in shoots no arrows, so it never starts).
package net.minecraft.world.entity.ai.goal;

import net.minecraft.world.entity.Mob;

import java.util.EnumSet;

public class RangedBowAttackGoal extends Goal {
    private final Mob mob;
    private final double speedModifier;
    private final int attackIntervalMin;
    private final float attackRadius;

    public RangedBowAttackGoal(Mob mob, double speedModifier, int attackIntervalMin, float attackRadius) {
        this.mob = mob;
        this.speedModifier = speedModifier;
        this.attackIntervalMin = attackIntervalMin;
        this.attackRadius = attackRadius;
        m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }
}
