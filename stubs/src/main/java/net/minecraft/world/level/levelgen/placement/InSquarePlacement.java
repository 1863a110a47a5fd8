// Stand-in for the host: spreads a position randomly over its chunk's 16 by 16 columns.
package net.minecraft.world.level.levelgen.placement;

public class InSquarePlacement extends PlacementModifier {
    private static final InSquarePlacement INSTANCE = new InSquarePlacement();

    public static InSquarePlacement m_191715_() { return INSTANCE; }
}
