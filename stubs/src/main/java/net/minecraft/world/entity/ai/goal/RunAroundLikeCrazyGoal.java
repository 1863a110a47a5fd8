// Stand-in for the host: RunAroundLikeCrazyGoal (no path finding in the stand-in, so it never starts).
package net.minecraft.world.entity.ai.goal;

import net.minecraft.world.entity.PathfinderMob;

import java.util.EnumSet;

public class RunAroundLikeCrazyGoal extends Goal {
    private final PathfinderMob mob;
    private final double speedModifier;

    public RunAroundLikeCrazyGoal(PathfinderMob mob, double speedModifier) {
        this.mob = mob;
        this.speedModifier = speedModifier;
        m_7021_(EnumSet.of(Flag.MOVE));
    }
}
