/*
 * Keeps a map from string keys to block positions as saved data. Each entry is written as a child
 * compound of the tag under its own key, and load rebuilds the map from those children. Both set
 * and remove call m_77760_(true) after changing the map.
 */
package com.teltavel.rsmc.world

import net.minecraft.core.BlockPos
import net.minecraft.nbt.CompoundTag
import net.minecraft.nbt.NbtUtils
import net.minecraft.world.level.saveddata.SavedData

class PregenPositionData : SavedData() {
    private val positions = HashMap<String, BlockPos>()

    fun set(key: String, pos: BlockPos) {
        positions[key] = pos
        m_77760_(true)
    }

    fun remove(key: String) {
        positions.remove(key)
        m_77760_(true)
    }

    fun get(key: String): BlockPos? = positions[key]

    override fun m_7176_(tag: CompoundTag): CompoundTag {
        for ((key, pos) in positions) {
            tag.m_128365_(key, NbtUtils.m_129224_(pos))
        }

        return tag
    }

    companion object {
        fun load(tag: CompoundTag): PregenPositionData {
            val positions = HashMap<String, BlockPos>()

            // Every key in the tag is read back as a position, so the tag must hold only entries
            // written by m_7176_.
            for (key in tag.m_128431_()) {
                positions[key] = NbtUtils.m_129239_(tag.m_128469_(key))
            }

            return PregenPositionData().also { it.positions.putAll(positions) }
        }
    }
}
