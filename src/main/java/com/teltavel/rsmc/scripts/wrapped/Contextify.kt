package com.teltavel.rsmc.scripts.wrapped

/**
 * This is an unchecked cast only. Null entries, such as a missing attacker, stay null at runtime.
 */
@Suppress("UNCHECKED_CAST")
val Map<String, Any?>.args: Map<String, Any>
    get() = this as Map<String, Any>
