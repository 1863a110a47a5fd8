package com.teltavel.rsmc.plugins.api

/**
 * One file of a plugin. [path] is relative to the plugin's root and uses "/".
 */
class PluginEntry(val plugin: String, val path: String, val bytes: ByteArray) {
    val extension: String
        get() = path.substringAfterLast('.', "")

    /**
     * The plugin name and the path without its extension, as scripts are named in data files:
     * "myPlugin/scripts/boss" for scripts/boss.js in myPlugin.
     */
    val name: String
        get() = "$plugin/${path.substringBeforeLast('.')}"

    val text: String
        get() = bytes.toString(Charsets.UTF_8)
}
