// Stand-in for the host: registers placed features under minecraft:<name>, and the common placement modifiers.
package net.minecraft.data.worldgen.placement;

import java.util.List;
import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.feature.ConfiguredFeature;
import net.minecraft.world.level.levelgen.placement.HeightmapPlacement;
import net.minecraft.world.level.levelgen.placement.PlacedFeature;
import net.minecraft.world.level.levelgen.placement.PlacementModifier;

public class PlacementUtils {
    public static final PlacementModifier f_195353_ = HeightmapPlacement.m_191701_(Heightmap.Types.OCEAN_FLOOR_WG);

    @SuppressWarnings("unchecked")
    public static Holder<PlacedFeature> m_206509_(String name, Holder<? extends ConfiguredFeature<?, ?>> feature, List<PlacementModifier> modifiers) {
        ResourceKey<PlacedFeature> key = ResourceKey.create(
            ResourceKey.createRegistryKey(new ResourceLocation("worldgen/placed_feature")), new ResourceLocation(name));
        // Only wraps key and feature; the game also registers the entry in its built-in
        // placed-feature registry.
        return new Holder.Reference<>(key, new PlacedFeature((Holder<ConfiguredFeature<?, ?>>) (Holder<?>) feature, modifiers));
    }

    public static Holder<PlacedFeature> m_206513_(String name, Holder<? extends ConfiguredFeature<?, ?>> feature, PlacementModifier... modifiers) {
        return m_206509_(name, feature, List.of(modifiers));
    }
}
