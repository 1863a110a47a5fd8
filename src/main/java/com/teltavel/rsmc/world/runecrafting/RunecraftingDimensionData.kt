package com.teltavel.rsmc.world.runecrafting

import it.unimi.dsi.fastutil.objects.Object2ObjectMap
import net.minecraft.client.renderer.DimensionSpecialEffects
import net.minecraft.core.Registry
import net.minecraft.resources.ResourceKey
import net.minecraft.resources.ResourceLocation
import net.minecraft.world.level.Level

/**
 * The altar dimension of one rune, rsmc:<rune>_altar. A rune without a generator has no dimension
 * to enter.
 */
class RunecraftingDimensionData(name: String, val generator: AltarGenerator?) {
    val dimension: ResourceKey<Level> = ResourceKey.create(Registry.DIMENSION_REGISTRY, ResourceLocation("rsmc", "${name}_altar"))

    /**
     * The client's registry of dimension effects, set at client setup.
     */
    var effects: Object2ObjectMap<ResourceLocation, DimensionSpecialEffects>? = null
}
