// Stand-in for the host: Goal, one behaviour a mob's goal selector can run.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;

public class Goal {
    public enum Flag { MOVE, LOOK, JUMP, TARGET }

    private final EnumSet<Flag> flags = EnumSet.noneOf(Flag.class);

    public boolean m_8036_() { return canUse(); }
    /**
     * Returns false here, whereas in Minecraft the goal class is abstract and each goal must
     * override this.
     */
    public boolean canUse() { return false; }
    public boolean m_8045_() { return m_8036_(); }
    public boolean m_6767_() { return true; }
    public void m_8056_() { start(); }
    public void start() { }
    public void m_8041_() { stop(); }
    public void stop() { }
    public void m_8037_() { tick(); }
    public void tick() { }

    public void m_7021_(EnumSet<Flag> flags) {
        this.flags.clear();
        this.flags.addAll(flags);
    }
    public EnumSet<Flag> m_7684_() { return flags; }
    public EnumSet<Flag> getFlags() { return m_7684_(); }

    @Override
    public String toString() { return getClass().getSimpleName(); }
}
