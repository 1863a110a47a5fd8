/*
 * Tracks a number clamped between zero and a maximum that getMaximum recomputes on every access.
 * It stores the number in NBT under the given key and can serve as a Kotlin property delegate.
 */
package com.teltavel.rsmc.data

import kotlin.reflect.KProperty
import net.minecraft.nbt.CompoundTag

class StaticPointManager(private val key: String, private val getMaximum: () -> Double) {
    val maximum: Double get() = getMaximum()

    /**
     * Starts full, using the maximum at construction time, because the initializer bypasses the
     * setter.
     */
    var value = maximum
        set(value) {
            field = value.coerceIn(0.0, maximum)
        }

    fun refill() {
        value = maximum
    }

    operator fun getValue(thisRef: Any?, property: KProperty<*>) = value

    operator fun setValue(thisRef: Any?, property: KProperty<*>, value: Double) {
        this.value = value
    }

    fun write(nbt: CompoundTag) {
        nbt.putDouble(key, value)
    }

    fun read(nbt: CompoundTag) {
        // A missing key restores a full value rather than zero, and any stored value passes
        // through the clamping setter.
        value = if (nbt.contains(key)) nbt.getDouble(key) else maximum
    }
}
