package com.teltavel.rsmc.plugins.api

import com.teltavel.rsmc.util.Toposort
import java.io.File
import java.util.zip.ZipInputStream

/**
 * A plugin as its zip archive. The info file gives its name and the names of the plugins it
 * depends on; every other file becomes a [PluginEntry].
 */
class Plugin private constructor(
    val name: String,
    val dependencies: Array<String>,
    val entries: List<PluginEntry>,
    private val bytes: ByteArray,
) {
    /**
     * The archive exactly as read, so a client rebuilds the same plugin.
     */
    fun toByteArray(): ByteArray = bytes

    private class Info(val name: String?, val dependencies: Array<String>?)

    companion object {
        /**
         * Without a name in the info file the plugin is named after its file.
         */
        fun fromFile(file: File, manager: PluginManager) = read(file.readBytes(), file.nameWithoutExtension, manager)

        fun fromByteArray(bytes: ByteArray, manager: PluginManager) = read(bytes, "plugin", manager)

        private fun read(bytes: ByteArray, fallbackName: String, manager: PluginManager): Plugin {
            val files = LinkedHashMap<String, ByteArray>()
            ZipInputStream(bytes.inputStream()).use { zip ->
                generateSequence { zip.nextEntry }.filter { !it.isDirectory }.forEach { files[it.name] = zip.readBytes() }
            }
            val info = files.remove(manager.pluginFileOptions.infoFile)?.let {
                manager.gson.fromJson(it.toString(Charsets.UTF_8), Info::class.java)
            }
            val name = info?.name ?: fallbackName
            val entries = files.map { (path, data) -> PluginEntry(name, path, data) }
            return Plugin(name, info?.dependencies ?: emptyArray(), entries, bytes)
        }

        /**
         * Dependencies come before the plugins that need them; otherwise plugins go by name.
         */
        fun sorted(plugins: Collection<Plugin>): List<Plugin> =
            Toposort.sort(plugins.sortedBy { it.name }, Plugin::name, Plugin::dependencies) { a, b -> a.name.compareTo(b.name) }
    }
}
