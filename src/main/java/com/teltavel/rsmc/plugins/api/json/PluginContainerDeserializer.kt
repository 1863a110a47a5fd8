/*
 * Gson deserializer that builds a PluginContainer from one JSON object. The data-manager sections
 * are parsed by the shared PluginFileDefDeserializer helper, while startupScripts and
 * sharedProperties are read through the Gson context.
 */
package com.teltavel.rsmc.plugins.api.json

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.teltavel.rsmc.plugins.api.data.DataManager
import org.apache.logging.log4j.Logger
import java.lang.reflect.Type

class PluginContainerDeserializer(private val logger: Logger, private val dataManagers: List<DataManager<*>>): JsonDeserializer<PluginContainer> {
    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): PluginContainer {
        val obj = json.asJsonObject
        val def = PluginFileDefDeserializer.getManagedItems(logger, dataManagers, json, context)

        val startupScripts = context.deserialize<Array<ScriptDef>>(obj["startupScripts"], Array<ScriptDef>::class.java)
        // A missing sharedProperties key gives null here, which loadSharedProperties later treats
        // as an empty map.
        val sharedProperties = context.deserialize<Map<String, Any>>(obj["sharedProperties"], Map::class.java)

        return PluginContainer(def, startupScripts, sharedProperties)
    }
}
