package com.teltavel.rsmc.util

import java.util.AbstractMap.SimpleImmutableEntry
import net.minecraft.nbt.CompoundTag

/**
 * A read-only view of a [CompoundTag] whose values are converted with [getValue].
 */
class NBTMap(private val tag: CompoundTag) : AbstractMap<String, Any?>() {
    override val entries: Set<Map.Entry<String, Any?>>
        get() = tag.allKeys.mapTo(LinkedHashSet()) { SimpleImmutableEntry(it, tag.get(it).getValue()) }
}
