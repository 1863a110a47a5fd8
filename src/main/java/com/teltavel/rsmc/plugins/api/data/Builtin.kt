package com.teltavel.rsmc.plugins.api.data

private val builtins = HashMap<DataManager<*>, MutableList<() -> Unit>>()

private var replaying = false

/**
 * Adds content in code. The block runs now and again on every load, after the manager is cleared
 * and before plugin data, so the content survives reloads and sees the managers loaded before it.
 */
fun <T : DataManager<*>> builtin(manager: T, block: T.() -> Unit) {
    val run = { manager.block() }
    // A block reached again while replaying is already recorded.
    if (!replaying) synchronized(builtins) { builtins.getOrPut(manager) { mutableListOf() } += run }
    run()
}

@JvmName("builtinOf")
fun <T : DataManager<*>> T.builtin(block: T.() -> Unit) = builtin(this, block)

internal fun DataManager<*>.loadBuiltins() {
    val blocks = synchronized(builtins) { builtins[this]?.toList() } ?: return
    replaying = true
    try {
        blocks.forEach { it() }
    } finally {
        replaying = false
    }
}
