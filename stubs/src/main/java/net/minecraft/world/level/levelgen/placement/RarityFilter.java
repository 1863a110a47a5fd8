// Stand-in for the host: keeps a position once in a given number of tries on average.
package net.minecraft.world.level.levelgen.placement;

public class RarityFilter extends PlacementModifier {
    private final int chance;

    private RarityFilter(int chance) {
        this.chance = chance;
    }

    public static RarityFilter m_191900_(int chance) { return new RarityFilter(chance); }
}
