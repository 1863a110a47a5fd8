// Stand-in for the host: the vanilla biome keys, plain ids, with each one's climate.
package net.minecraft.world.level.biome;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

/**
 * Minecraft has many more biome keys than these, and any key not listed here gets the mild default
 * from get.
 */
public class Biomes {
    private static final Map<ResourceKey<Biome>, Biome> CLIMATES = new HashMap<>();

    public static final ResourceKey<Biome> f_48174_ = register("ocean", 0.5f, 0.5f);
    public static final ResourceKey<Biome> f_48225_ = register("deep_ocean", 0.5f, 0.5f);
    public static final ResourceKey<Biome> f_48166_ = register("warm_ocean", 0.5f, 0.5f);
    public static final ResourceKey<Biome> f_48167_ = register("lukewarm_ocean", 0.5f, 0.5f);
    public static final ResourceKey<Biome> f_48170_ = register("deep_lukewarm_ocean", 0.5f, 0.5f);
    public static final ResourceKey<Biome> f_48168_ = register("cold_ocean", 0.5f, 0.5f);
    public static final ResourceKey<Biome> f_48171_ = register("deep_cold_ocean", 0.5f, 0.5f);
    public static final ResourceKey<Biome> f_48211_ = register("frozen_ocean", 0.0f, 0.5f);
    public static final ResourceKey<Biome> f_48172_ = register("deep_frozen_ocean", 0.5f, 0.5f);
    public static final ResourceKey<Biome> f_48208_ = register("river", 0.5f, 0.5f);
    public static final ResourceKey<Biome> f_48212_ = register("frozen_river", 0.0f, 0.5f);
    public static final ResourceKey<Biome> f_48202_ = register("plains", 0.8f, 0.4f);
    public static final ResourceKey<Biome> f_48176_ = register("sunflower_plains", 0.8f, 0.4f);
    public static final ResourceKey<Biome> f_186761_ = register("snowy_plains", 0.0f, 0.5f);
    public static final ResourceKey<Biome> f_48203_ = register("desert", 2.0f, 0.0f);
    public static final ResourceKey<Biome> f_48205_ = register("forest", 0.7f, 0.8f);
    public static final ResourceKey<Biome> f_48179_ = register("flower_forest", 0.7f, 0.8f);
    public static final ResourceKey<Biome> f_48149_ = register("birch_forest", 0.6f, 0.6f);
    public static final ResourceKey<Biome> f_186762_ = register("old_growth_birch_forest", 0.6f, 0.6f);
    public static final ResourceKey<Biome> f_48151_ = register("dark_forest", 0.7f, 0.8f);
    public static final ResourceKey<Biome> f_48152_ = register("snowy_taiga", -0.5f, 0.4f);
    public static final ResourceKey<Biome> f_186756_ = register("snowy_slopes", -0.3f, 0.9f);
    public static final ResourceKey<Biome> f_48222_ = register("jungle", 0.95f, 0.9f);
    public static final ResourceKey<Biome> f_186769_ = register("sparse_jungle", 0.95f, 0.8f);
    public static final ResourceKey<Biome> f_48197_ = register("bamboo_jungle", 0.95f, 0.9f);
    public static final ResourceKey<Biome> f_48159_ = register("badlands", 2.0f, 0.0f);
    public static final ResourceKey<Biome> f_48194_ = register("eroded_badlands", 2.0f, 0.0f);
    public static final ResourceKey<Biome> f_48217_ = register("beach", 0.8f, 0.4f);
    public static final ResourceKey<Biome> f_48148_ = register("snowy_beach", 0.05f, 0.3f);

    private static ResourceKey<Biome> register(String name, float temperature, float downfall) {
        ResourceKey<Biome> key = ResourceKey.create(Registry.f_122885_, new ResourceLocation(name));
        CLIMATES.put(key, new Biome(temperature, downfall));
        return key;
    }

    // The biome of a key registered here; a key of no vanilla biome has a mild climate.
    public static Biome get(ResourceKey<Biome> key) {
        // Builds a new Biome on each miss, so two lookups of an unknown key give distinct objects,
        // and Minecraft's Biomes has no such lookup, since climates live in the registered biomes.
        return CLIMATES.getOrDefault(key, new Biome(0.5f, 0.5f));
    }
}
