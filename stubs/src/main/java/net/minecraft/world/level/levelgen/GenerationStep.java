// Stand-in for the host: the generation steps, of which Decoration orders the placed features of a biome.
package net.minecraft.world.level.levelgen;

public class GenerationStep {
    public enum Decoration {
        SURFACE_STRUCTURES,
        UNDERGROUND_ORES,
        VEGETAL_DECORATION
    }
}
