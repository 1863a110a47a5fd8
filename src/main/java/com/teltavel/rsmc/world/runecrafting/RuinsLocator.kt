/*
 * Tracks, per server level, where altar ruins have been placed, and reads the preset spots of
 * ruins not placed yet. Each kind of data is saved data kept in the level's data storage under its
 * own name and fetched again on every call. addAltarRuins appends to the placed positions.
 * findNearestRuins merges both sources for one rune kit and picks the nearest.
 */
package com.teltavel.rsmc.world.runecrafting

import com.teltavel.rsmc.library.kit.RuneItemKit
import com.teltavel.rsmc.world.PregenPositionData
import net.minecraft.core.BlockPos
import net.minecraft.nbt.CompoundTag
import net.minecraft.nbt.ListTag
import net.minecraft.nbt.NbtUtils
import net.minecraft.nbt.Tag
import net.minecraft.server.level.ServerLevel
import net.minecraft.world.level.Level
import net.minecraft.world.level.block.Block
import net.minecraft.world.level.saveddata.SavedData

/**
 * Keeps, per level, where altar ruins were placed and where the preset ruins are still to come.
 */
object RuinsLocator {
    private const val PREGEN_NAME = "rsmc_ruins_pregen"
    private const val RUINS_NAME = "rsmc_ruins"

    fun getPregenData(level: ServerLevel): PregenPositionData =
        level.m_8895_().m_164861_(PregenPositionData::load, ::PregenPositionData, PREGEN_NAME)

    private fun getRuinsData(level: ServerLevel): RuinsData =
        level.m_8895_().m_164861_(RuinsData::load, ::RuinsData, RUINS_NAME)

    /**
     * Zero for a block with no recorded ruins, because get falls back to an empty list.
     */
    fun getRuinsCount(level: ServerLevel, block: Block) = getRuinsData(level).get(block).size

    fun addAltarRuins(level: ServerLevel, block: Block, pos: BlockPos) = getRuinsData(level).add(block, pos)

    /**
     * The nearest placed ruins of the kit, or its preset spot not generated yet (at y 0), by
     * horizontal distance. Null on the client or when there is none.
     */
    fun findNearestRuins(kit: RuneItemKit, level: Level, pos: BlockPos): BlockPos? {
        if (level !is ServerLevel) return null
        // The preset store may have no spot for this kit's material name, in which case only
        // placed ruins count. With neither, minByOrNull returns null.
        val candidates = getRuinsData(level).get(kit.ruins) + listOfNotNull(getPregenData(level).get(kit.materialName))
        return candidates.minByOrNull {
            // Squared horizontal distance in longs, with y ignored: an offset above 46340 blocks
            // would overflow Int once squared. Example: from (0, 0), ruins at (3, 4) score 25 and
            // beat ruins at (6, 0), which score 36.
            val dx = (it.m_123341_() - pos.m_123341_()).toLong()
            val dz = (it.m_123343_() - pos.m_123343_()).toLong()
            dx * dx + dz * dz
        }
    }

    /**
     * Ruins positions by the ruins block's registry name.
     */
    private class RuinsData : SavedData() {
        /**
         * Keyed by the registry name as a string, so the map writes straight into NBT under those
         * keys. A position added twice is stored twice.
         */
        private val positions = HashMap<String, MutableList<BlockPos>>()

        fun get(block: Block): List<BlockPos> = positions[block.registryName.toString()] ?: emptyList()

        fun add(block: Block, pos: BlockPos) {
            positions.getOrPut(block.registryName.toString()) { mutableListOf() } += pos
            m_77760_(true)
        }

        override fun m_7176_(tag: CompoundTag): CompoundTag {
            for ((key, list) in positions) {
                tag.m_128365_(key, ListTag().apply { list.forEach { add(NbtUtils.m_129224_(it)) } })
            }
            return tag
        }

        companion object {
            fun load(tag: CompoundTag) = RuinsData().also { data ->
                for (key in tag.m_128431_()) {
                    val list = tag.getList(key, Tag.TAG_COMPOUND.toInt())
                    // Each top-level key is read as a registry name holding a list of compound
                    // tags, one per position, mirroring what m_7176_ writes.
                    data.positions[key] = (0 until list.size).mapTo(mutableListOf()) { NbtUtils.m_129239_(list.m_128728_(it)) }
                }
            }
        }
    }
}
