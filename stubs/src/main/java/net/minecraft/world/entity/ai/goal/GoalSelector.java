// Stand-in for the host: GoalSelector, a mob's prioritised goals, started, ticked and stopped each tick.
package net.minecraft.world.entity.ai.goal;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Stream;

public class GoalSelector {
    private final Set<WrappedGoal> availableGoals = new LinkedHashSet<>();
    private final Map<Goal.Flag, WrappedGoal> lockedFlags = new EnumMap<>(Goal.Flag.class);
    private final EnumSet<Goal.Flag> disabledFlags = EnumSet.noneOf(Goal.Flag.class);

    public void m_25352_(int priority, Goal goal) { availableGoals.add(new WrappedGoal(priority, goal)); }
    public void addGoal(int priority, Goal goal) { m_25352_(priority, goal); }

    public void m_25363_(Goal goal) {
        List<WrappedGoal> matching = new ArrayList<>();
        for (WrappedGoal wrapped : availableGoals) {
            if (wrapped.m_26015_() == goal) matching.add(wrapped);
        }
        for (WrappedGoal wrapped : matching) {
            if (wrapped.m_7620_()) wrapped.m_8041_();
            availableGoals.remove(wrapped);
        }
    }
    public void removeGoal(Goal goal) { m_25363_(goal); }

    public Set<WrappedGoal> m_148105_() { return availableGoals; }
    public Set<WrappedGoal> getAvailableGoals() { return m_148105_(); }
    public Stream<WrappedGoal> m_25386_() { return availableGoals.stream().filter(WrappedGoal::m_7620_); }
    public Stream<WrappedGoal> getRunningGoals() { return m_25386_(); }

    public void m_25355_(Goal.Flag flag) { disabledFlags.add(flag); }
    public void disableControlFlag(Goal.Flag flag) { m_25355_(flag); }
    public void m_25374_(Goal.Flag flag) { disabledFlags.remove(flag); }
    public void enableControlFlag(Goal.Flag flag) { m_25374_(flag); }

    private boolean hasDisabledFlag(WrappedGoal goal) {
        for (Goal.Flag flag : goal.m_7684_()) {
            if (disabledFlags.contains(flag)) return true;
        }
        return false;
    }

    private boolean canReplaceAll(WrappedGoal goal) {
        for (Goal.Flag flag : goal.m_7684_()) {
            WrappedGoal holder = lockedFlags.get(flag);
            if (holder != null && !holder.m_26002_(goal)) return false;
        }
        return true;
    }

    public void m_25373_() {
        List<WrappedGoal> goals = new ArrayList<>(availableGoals);
        for (WrappedGoal goal : goals) {
            if (goal.m_7620_() && (hasDisabledFlag(goal) || !goal.m_8045_())) goal.m_8041_();
        }
        lockedFlags.entrySet().removeIf(e -> !e.getValue().m_7620_());
        for (WrappedGoal goal : goals) {
            if (!goal.m_7620_() && !hasDisabledFlag(goal) && canReplaceAll(goal) && goal.m_8036_()) {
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
