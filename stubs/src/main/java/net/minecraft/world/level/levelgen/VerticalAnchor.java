// Stand-in for the host: a height given as an absolute y or relative to the bottom of the world.
package net.minecraft.world.level.levelgen;

public class VerticalAnchor {
    private final boolean fromBottom;
    private final int value;

    protected VerticalAnchor(boolean fromBottom, int value) {
        this.fromBottom = fromBottom;
        this.value = value;
    }

    public static VerticalAnchor m_158921_() { return new VerticalAnchor(true, 0); }

    public static VerticalAnchor m_158922_(int y) { return new VerticalAnchor(false, y); }

    public int resolveY(net.minecraft.world.level.LevelAccessor level) { return fromBottom ? level.m_141937_() + value : value; }
}
