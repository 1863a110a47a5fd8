package com.teltavel.rsmc.util

/**
 * A fixed set of named entries, iterated in registration order and found by name.
 */
abstract class IterableObject<T : NamedObject> : Iterable<T> {
    private val entries = LinkedHashMap<String, T>()

    protected fun <R : T> register(entry: R): R {
        entries[entry.name] = entry
        return entry
    }

    operator fun get(name: String): T? = entries[name]

    override fun iterator(): Iterator<T> = entries.values.iterator()
}
