package com.teltavel.rsmc.world.runecrafting

import net.minecraft.core.BlockPos
import net.minecraft.resources.ResourceLocation
import net.minecraft.world.level.Level
import net.minecraft.world.level.levelgen.flat.FlatLayerInfo
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureManager
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplate

/**
 * Builds one rune altar dimension around its altar, which stands just above (0, 64, 0).
 */
interface AltarGenerator {
    /**
     * Where an entity arriving in the dimension may be put.
     */
    val portals: Array<BlockPos>

    /**
     * Places the altar and its surroundings, unless the altar already stands.
     */
    fun generate(world: Level)

    /**
     * The flat layers of the dimension, bottom first. None by default: the altar floats in the
     * void.
     */
    fun addLayers(layers: MutableList<FlatLayerInfo>) {
    }
}

/**
 * The template with this id, or null if there is none.
 */
fun StructureManager.getOrNull(id: ResourceLocation): StructureTemplate? = m_163774_(id).orElse(null)
