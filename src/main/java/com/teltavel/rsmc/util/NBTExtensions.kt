package com.teltavel.rsmc.util

import net.minecraft.nbt.ByteArrayTag
import net.minecraft.nbt.ByteTag
import net.minecraft.nbt.CompoundTag
import net.minecraft.nbt.DoubleTag
import net.minecraft.nbt.EndTag
import net.minecraft.nbt.FloatTag
import net.minecraft.nbt.IntArrayTag
import net.minecraft.nbt.IntTag
import net.minecraft.nbt.ListTag
import net.minecraft.nbt.LongArrayTag
import net.minecraft.nbt.LongTag
import net.minecraft.nbt.NumericTag
import net.minecraft.nbt.ShortTag
import net.minecraft.nbt.StringTag
import net.minecraft.nbt.Tag

/**
 * Lamely write all items in the map to the tag 'nbt'
 */
private inline fun <T> Map<String, T>.write(nbt: CompoundTag, writer: (CompoundTag, String, T) -> (Unit)) {
    // Entries are written in the map's iteration order, and each writer call may replace a value
    // already stored under the same key.
    forEach {
        writer(nbt, it.key, it.value)
    }
}

/**
 * Lamely write all items in nbt to the map
 */
private inline fun <T> MutableMap<String, T>.read(nbt: CompoundTag, reader: (CompoundTag, String) -> (T)) {
    // Keys already in the map but absent from the tag are kept; keys present in both are replaced
    // by the tag's value.
    nbt.allKeys.forEach {
        this[it] = reader(nbt, it)
    }
}

/**
 * Write all the items in the [Map] to the [CompoundTag]
 */
fun Map<String, Any?>.writeToNBT(nbt: CompoundTag) {
    // Entries are written one by one, so a key already in the tag is only replaced if its value is
    // written under that key.
    this.forEach {
        nbt.putGeneric(it.key, it.value)
    }
}

/**
 * Read all the items in the [CompoundTag] into the [MutableMap]
 */
fun MutableMap<String, in Any>.readFromNBT(nbt: CompoundTag) {
    // Only keys present in the tag are touched; other map entries are left as they are.
    nbt.allKeys.forEach {
        this[it] = nbt.getGeneric(it)
    }
}

/**
 * Saves a map to a compound tag with [key]. You can retrieve it with [getMap]
 */
fun CompoundTag.putMap(key: String, map: Map<String, Any?>) {
    // The map is written into a fresh compound, which replaces anything previously stored at key.
    this.put(key, CompoundTag().also { map.writeToNBT(it) } )
}

/**
 * Read all the items in the compound tag into a map
 */
fun CompoundTag.getMap(key: String): Map<String, Any> {
    // A new map is returned, so changing it never alters the tag.
    val ret = HashMap<String, Any>()
    // A missing or non-compound entry at key reads as an empty compound, giving an empty map.
    ret.readFromNBT(this.getCompound(key))
    return ret
}

/**
 * Find the element at [key] if it is a [NumericTag] else null
 */
fun CompoundTag.getByteOrNull(key: String): Byte? = (get(key) as? NumericTag)?.asByte

/**
 * Find the element at [key] if it is a [NumericTag] else null
 */
fun CompoundTag.getShortOrNull(key: String): Short? = (get(key) as? NumericTag)?.asShort

/**
 * Find the element at [key] if it is a [NumericTag] else null
 */
fun CompoundTag.getIntOrNull(key: String): Int? = (get(key) as? NumericTag)?.asInt

/**
 * Find the element at [key] if it is a [NumericTag] else null
 */
fun CompoundTag.getLongOrNull(key: String): Long? = (get(key) as? NumericTag)?.asLong

/**
 * Find the element at [key] if it is a [NumericTag] else null
 */
fun CompoundTag.getFloatOrNull(key: String): Float? = (get(key) as? NumericTag)?.asFloat

/**
 * Find the element at [key] if it is a [NumericTag] else null
 */
fun CompoundTag.getDoubleOrNull(key: String): Double? = (get(key) as? NumericTag)?.asDouble

/**
 * Find the element at [key] if it is a [StringTag] else null
 */
fun CompoundTag.getStringOrNull(key: String): String? = (get(key) as? StringTag)?.asString

/**
 * Find the element at [key] if it is a [ByteArrayTag] else null
 */
fun CompoundTag.getByteArrayOrNull(key: String): ByteArrayTag? = get(key) as? ByteArrayTag

/**
 * Find the element at [key] if it is a [IntArrayTag] else null
 */
fun CompoundTag.getIntArrayOrNull(key: String): IntArrayTag? = get(key) as? IntArrayTag

/**
 * Find the element at [key] if it is a [LongArrayTag] else null
 */
fun CompoundTag.getLongArrayOrNull(key: String): LongArrayTag? = get(key) as? LongArrayTag

/**
 * Find the element at [key] if it is a [CompoundTag] else null
 */
fun CompoundTag.getCompoundOrNull(key: String): CompoundTag? = get(key) as? CompoundTag

/**
 * Find the element at [key] if it is a [ListTag] else null
 */
fun CompoundTag.getListOrNull(key: String): ListTag? = get(key) as? ListTag

/**
 * Find the element at [key] as a boolean if it is a [NumericTag] else null
 */
fun CompoundTag.getBooleanOrNull(key: String): Boolean? = getByteOrNull(key)?.let { it.toInt() != 0 }

/**
 * Convert this nbt into a generic object
 */
fun Tag?.getValue(): Any? = when(this) {
    is EndTag -> null
    is ByteTag -> asByte
    is ShortTag -> asShort
    is IntTag -> asInt
    is LongTag -> asLong
    is FloatTag -> asFloat
    is DoubleTag -> asDouble
    is ByteArrayTag -> asByteArray
    is StringTag -> asString
    is ListTag -> NBTList(this)
    is CompoundTag -> NBTMap(this)
    is IntArrayTag -> asIntArray
    is LongArrayTag -> asLongArray
    else -> null
}

/**
 * Convert this object into nbt
 */
fun Any?.getInbt(): Tag? = when(this) {
    is Byte -> ByteTag.valueOf(this)
    is Short -> ShortTag.valueOf(this)
    is Int -> IntTag.valueOf(this)
    is Long -> LongTag.valueOf(this)
    is Float -> FloatTag.valueOf(this)
    is Double -> DoubleTag.valueOf(this)
    is ByteArray -> ByteArrayTag(this)
    is String -> StringTag.valueOf(this)
    is List<*> -> ListTag().also { tag -> this.forEach {
        // Elements that convert to null, such as null or unsupported values, are dropped, so the
        // tag can hold fewer entries than the list.
        it.getInbt()?.let { tag.add(it) }
    }}
    is Map<*, *> -> CompoundTag().also {
        (this as Map<String, Any>).writeToNBT(it)
    }
    is IntArray -> IntArrayTag(this)
    is LongArray -> LongArrayTag(this)
    else -> null
}

/**
 * Put a generic object into an nbt.
 */
private fun CompoundTag.putGeneric(name: String, value: Any?) {
    // A null value writes nothing and leaves any existing entry at name unchanged.
    value?:return
    Serializers.write(this, name, value)
}

/**
 * Get a generic object
 */
private fun CompoundTag.getGeneric(name: String) = Serializers.read(this, name)
