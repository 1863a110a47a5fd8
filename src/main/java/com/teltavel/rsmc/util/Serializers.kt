package com.teltavel.rsmc.util

import net.minecraft.nbt.CompoundTag

/**
 * Writes and reads map values by their type, through [getInbt] and [getValue].
 */
object Serializers {
    /**
     * A value of a type with no tag form is not written.
     */
    fun write(tag: CompoundTag, name: String, value: Any) {
        value.getInbt()?.let { tag.put(name, it) }
    }

    fun read(tag: CompoundTag, name: String): Any =
        checkNotNull(tag.get(name).getValue()) { "no value of a known type under $name" }
}
