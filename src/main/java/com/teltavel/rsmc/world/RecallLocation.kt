/*
 * Stores a dimension id and an optional block position in a compound tag and reads them back,
 * keeping the dimension as its string form.
 */
package com.teltavel.rsmc.world

import net.minecraft.core.BlockPos
import net.minecraft.nbt.CompoundTag
import net.minecraft.nbt.NbtUtils
import net.minecraft.resources.ResourceLocation

data class RecallLocation(
    val dimension: ResourceLocation,
    val position: BlockPos?
) {
    fun writeToNBT(tag: CompoundTag) {
        tag.m_128359_("dimension", dimension.toString())
        val pos = position?.let { NbtUtils.m_129224_(it) } ?: CompoundTag()
        tag.m_128365_("position", pos)
    }

    companion object {
        fun readFromNBT(tag: CompoundTag): RecallLocation {
            val dim = tag.m_128461_("dimension")
            val posTag = tag.m_128469_("position")
            // A null position is written as an empty compound, which has no "X" entry, so this
            // check reads it back as null.
            val pos = if (posTag.m_128441_("X")) {
                posTag.let { NbtUtils.m_129239_(it) }
            } else null
            return RecallLocation(ResourceLocation(dim), pos)
        }
    }
}
