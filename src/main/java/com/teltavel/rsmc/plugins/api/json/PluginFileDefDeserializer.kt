/*
 * Turns a plugin file's JSON object into a PluginFileDef by looking for a top-level member named
 * after each registered data manager. Each object section is kept twice: once parsed entry by
 * entry into the manager's definition type with an optional parent, and once as raw JSON elements.
 * Entries that cannot be parsed become null definitions instead of aborting the file, so
 * PluginFileDef.load removes them.
 */
package com.teltavel.rsmc.plugins.api.json

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSyntaxException
import com.teltavel.rsmc.plugins.api.PluginObject
import com.teltavel.rsmc.plugins.api.data.DataManager
import org.apache.logging.log4j.Logger
import java.lang.reflect.Type

class PluginFileDefDeserializer(private val logger: Logger, private val dataManagers: List<DataManager<*>>): JsonDeserializer<PluginFileDef> {
    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): PluginFileDef {
        return getManagedItems(logger, dataManagers, json, context)
    }

    companion object {

        fun getManagedItems(logger: Logger, dataManagers: List<DataManager<*>>, json: JsonElement, context: JsonDeserializationContext): PluginFileDef {
            val obj = json.asJsonObject

            val defMaps = HashMap<String, Map<String, PluginDefWithParent?>>()
            val jsonMaps = HashMap<String, Map<String, JsonElement>>()
            for (dm in dataManagers) {
                val name = dm.name
                // A manager whose name is absent, or whose member is not a JSON object, gets no
                // entry in either map.
                val member = obj.get(name) ?: continue
                if (member !is JsonObject) continue

                defMaps[name] = deserializeManagedMap(context, logger, member, dm.defType.java)
                // Copies every entry of the section, including those whose typed parse failed.
                jsonMaps[name] = member.entrySet().associateTo(mutableMapOf()) { it.key to it.value }
            }

            return PluginFileDef(defMaps, jsonMaps)
        }

        private fun deserializeManagedMap(context: JsonDeserializationContext,
                                          logger: Logger,
                                          obj: JsonObject,
                                          typeClass: Class<out PluginDef<out PluginObject>>): Map<String, PluginDefWithParent?> = obj.entrySet().associate { e ->
            val (key, value) = e
            key to tryDeserialize<PluginDef<PluginObject>>(context, logger, value, typeClass)
        }

        private fun <T : PluginDef<PluginObject>> tryDeserialize(context: JsonDeserializationContext,
                                                                 logger: Logger,
                                                                 element: JsonElement,
                                                                 typeClass: Class<out PluginDef<out PluginObject>>): PluginDefWithParent? {
            // Non-object entries, such as a bare string or number, yield null without logging.
            if (!element.isJsonObject) return null
            val obj = element.asJsonObject
            // The parent key is read from the raw object separately from the typed parse, so the
            // definition type need not declare it.
            val parent = obj["parent"]?.asString

            return try {
                // The parse uses the manager's defType class. Only JsonSyntaxException is caught,
                // and a null result also yields null.
                val def = context.deserialize<T>(element, typeClass)
                return if (def != null) PluginDefWithParent(parent, def) else null
            } catch (e: JsonSyntaxException) {
                logger.error("unable to parse json: $element")
                null
            }
        }
    }
}
