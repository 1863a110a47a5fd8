// Stand-in for the host: one step of a placed feature's placement (count, spread, height, filter).
package net.minecraft.world.level.levelgen.placement;

public abstract class PlacementModifier {
}
