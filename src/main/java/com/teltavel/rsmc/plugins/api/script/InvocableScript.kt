/*
 * Interface for a loaded script: test for a function name, call it, and clean it up.
 */
package com.teltavel.rsmc.plugins.api.script

interface InvocableScript {

    operator fun contains(name: String): Boolean

    operator fun invoke(name: String, vararg args: Any?): Any?

    fun cleanup()
}
