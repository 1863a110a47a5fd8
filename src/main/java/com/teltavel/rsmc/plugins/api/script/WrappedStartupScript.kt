/*
 * Adapts an invocable script into a StartupScript. It calls the script's getDefinitions function,
 * turns the result into JSON text, and parses that with the manager's Gson into plugin
 * definitions. A missing result or malformed JSON logs a warning and yields null.
 */
package com.teltavel.rsmc.plugins.api.script

import com.google.gson.JsonSyntaxException
import com.teltavel.rsmc.plugins.api.PluginManager
import com.teltavel.rsmc.plugins.api.json.PluginFileDef
import org.openjdk.nashorn.api.scripting.ScriptObjectMirror

class WrappedStartupScript(private val script: InvocableScript): StartupScript() {

    override fun getDefinitions(manager: PluginManager): PluginFileDef? {
        // The empty map is passed as the single vararg argument, not as named parameters.
        val result =  script("getDefinitions", mapOf<String, Any>())
        val json = result.toJsonString(manager)
        // This is reached only when the script returned null, since any non-null value is
        // serialized.
        if (json == null) {
            manager.logger.warn("Attempted to get definitions from script; execution did not return an object or a string")
            return null
        }

        return try {
            manager.gson.fromJson(
                json,
                PluginFileDef::class.java
            )
        } catch (e: JsonSyntaxException) {
            manager.logger.warn("Attempted to get definitions from script; execution did not return a valid stringified json object")
            manager.logger.warn(e.message)
            null
        }
    }

    companion object {
        private fun Any?.toJsonString(manager: PluginManager): String? {
            // A string result is taken to be JSON already and is passed through unchanged.
            polyString?.let { return it }
            return convertToKotlin()?.let { manager.gson.toJson(it) }
        }

        // Turns script objects into plain lists and maps so Gson can serialize them
        private fun Any?.convertToKotlin(): Any? =
            (this as? ScriptObjectMirror)?.let {
                // Array mirrors become lists and other mirrors become maps, converting their
                // values recursively; non-mirror values are returned as they are.
                if (it.isArray) it.entries.map { entry -> entry.value.convertToKotlin() }
                else it.mapValues { (_, v) -> v.convertToKotlin() }
            } ?: this
    }
}
