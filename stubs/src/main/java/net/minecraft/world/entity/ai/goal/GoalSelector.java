// Stand-in for the host: GoalSelector, a mob's prioritised goals, started, ticked and stopped each tick.
package net.minecraft.world.entity.ai.goal;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class GoalSelector {
    private final Set<WrappedGoal> availableGoals = new LinkedHashSet<>();
    private final Map<Goal.Flag, WrappedGoal> lockedFlags = new EnumMap<>(Goal.Flag.class);

    public void m_25352_(int priority, Goal goal) { availableGoals.add(new WrappedGoal(priority, goal)); }
    public void addGoal(int priority, Goal goal) { m_25352_(priority, goal); }

    public Set<WrappedGoal> getAvailableGoals() { return availableGoals; }

    private boolean canReplaceAll(WrappedGoal goal) {
        for (Goal.Flag flag : goal.m_7684_()) {
            WrappedGoal holder = lockedFlags.get(flag);
            if (holder != null && !holder.m_26002_(goal)) return false;
        }
        return true;
    }

    /**
     * Minecraft also stops running goals, and never starts goals, that use a control flag the mob
     * has disabled; this stub keeps no disabled flags, so every goal can run.
     */
    public void m_25373_() {
        List<WrappedGoal> goals = new ArrayList<>(availableGoals);
        for (WrappedGoal goal : goals) {
            if (goal.m_7620_() && !goal.m_8045_()) goal.m_8041_();
        }
        lockedFlags.entrySet().removeIf(e -> !e.getValue().m_7620_());
        for (WrappedGoal goal : goals) {
            if (!goal.m_7620_() && canReplaceAll(goal) && goal.m_8036_()) {
                for (Goal.Flag flag : goal.m_7684_()) {
                    WrappedGoal holder = lockedFlags.get(flag);
                    if (holder != null) holder.m_8041_();
                    lockedFlags.put(flag, goal);
                }
                goal.m_8056_();
            }
        }
        for (WrappedGoal goal : goals) {
            if (goal.m_7620_()) goal.m_8037_();
        }
    }
    public void tick() { m_25373_(); }
}
