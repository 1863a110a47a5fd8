package com.teltavel.rsmc.plugins.api

/**
 * What every script sees: the console and the shared properties of all loaded plugins.
 */
class SharedObjectScope(val console: ScriptConsole) {
    val properties = HashMap<String, Any>()
}
