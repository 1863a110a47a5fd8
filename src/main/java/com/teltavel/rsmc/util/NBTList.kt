package com.teltavel.rsmc.util

import net.minecraft.nbt.ListTag

/**
 * A read-only view of a [ListTag] whose elements are converted with [getValue].
 */
class NBTList(private val tag: ListTag) : AbstractList<Any?>() {
    override val size: Int
        get() = tag.size

    override fun get(index: Int): Any? = tag[index].getValue()
}
