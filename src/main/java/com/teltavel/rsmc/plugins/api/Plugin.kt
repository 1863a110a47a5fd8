package com.teltavel.rsmc.plugins.api

import com.teltavel.rsmc.util.Toposort
import java.io.ByteArrayOutputStream
import java.io.File
import java.util.zip.ZipEntry
import java.util.zip.ZipInputStream
import java.util.zip.ZipOutputStream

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
     * The archive as read, with the name written into its info file when it had none, so a client
     * rebuilds the same plugin under the same name.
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
            // An unreadable info file is logged and the plugin read as if it had none.
            val info = files.remove(manager.pluginFileOptions.infoFile)?.let {
                try {
                    manager.gson.fromJson(it.toString(Charsets.UTF_8), Info::class.java)
                } catch (e: Exception) {
                    manager.logger.error("Unable to read the info file of $fallbackName", e)
                    null
                }
            }
            val name = info?.name ?: fallbackName
            val entries = files.map { (path, data) -> PluginEntry(name, path, data) }
            val dependencies = info?.dependencies ?: emptyArray()
            val named = if (info?.name != null) bytes else ByteArrayOutputStream().also { out ->
                ZipOutputStream(out).use { zip ->
                    val infoFile = manager.gson.toJson(Info(name, dependencies)).toByteArray()
                    (files + (manager.pluginFileOptions.infoFile to infoFile)).forEach { (path, data) ->
                        zip.putNextEntry(ZipEntry(path))
                        zip.write(data)
                    }
                }
            }.toByteArray()
            return Plugin(name, dependencies, entries, named)
        }

        /**
         * Dependencies come before the plugins that need them; otherwise plugins go by name. A
         * dependency that leads back to the plugin is ignored, as Toposort takes no cycles.
         */
        fun sorted(plugins: Collection<Plugin>): List<Plugin> {
            val byName = plugins.associateBy { it.name }
            fun needs(plugin: Plugin, name: String, seen: MutableSet<String>): Boolean = plugin.dependencies.any {
                it == name || (seen.add(it) && byName[it]?.let { dependency -> needs(dependency, name, seen) } == true)
            }
            val dependencies = { plugin: Plugin ->
                plugin.dependencies.filter { byName[it]?.let { dependency -> !needs(dependency, plugin.name, mutableSetOf()) } ?: true }.toTypedArray()
            }
            return Toposort.sort(plugins.sortedBy { it.name }, Plugin::name, dependencies) { a, b -> a.name.compareTo(b.name) }
        }
    }
}
