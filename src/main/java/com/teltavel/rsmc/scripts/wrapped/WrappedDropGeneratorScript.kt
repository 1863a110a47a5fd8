/*
 * Fills a weighted drop list from an invocable script. The drop context goes in as named
 * arguments, and the script's generateDrops must return a string holding a JSON array of drop
 * definitions. Each definition that resolves to a weighted drop is appended to the caller's list;
 * failures are logged and leave the list unchanged.
 */
package com.teltavel.rsmc.scripts.wrapped

import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.teltavel.rsmc.LOGGER
import com.teltavel.rsmc.droptable.Drop
import com.teltavel.rsmc.droptable.DropTableContext
import com.teltavel.rsmc.plugins.RSMCPlugins
import com.teltavel.rsmc.plugins.api.script.InvocableScript
import com.teltavel.rsmc.plugins.api.script.polyString
import com.teltavel.rsmc.plugins.json.common.DropDef
import com.teltavel.rsmc.scripting.WorldWrapper
import com.teltavel.rsmc.scripting.getWrapped
import com.teltavel.rsmc.scripts.DropGeneratorScript
import com.teltavel.rsmc.util.WeightedObject

class WrappedDropGeneratorScript(private val script: InvocableScript) : DropGeneratorScript() {

    override fun generateDrops(context: DropTableContext, list: MutableList<WeightedObject<Drop>>) {
        // The attacker may be null, and the world wrapper is built from the target's f_19853_
        // field.
        val args = getArgs(mapOf(
            "attacker" to context.attacker?.getWrapped(),
            "target" to context.target.getWrapped(),
            "world" to WorldWrapper(context.target.f_19853_),
            "random" to context.random,
            "luck" to context.luck
        ))

        val json = script.invoke("generateDrops", args).polyString

        // With no string result, the method stops and adds nothing.
        if (json == null) {
            LOGGER.warn("Attempted to get drops from script; execution did not return a string")
            return
        }

        // Only JsonSyntaxException is caught here; other exceptions propagate.
        val dropData = try {
            Gson().fromJson(json, Array<DropDef>::class.java)
        } catch (e: JsonSyntaxException) {
            LOGGER.warn("Attempted to get drop providers from script; execution did not return a valid stringified json array")
            LOGGER.warn(e.message)
            return
        }

        // Definitions whose getWeightedDrop returns null are skipped, and the rest are appended in
        // array order.
        dropData.mapNotNull { it.getWeightedDrop(RSMCPlugins.pluginManager) }.forEach { list.add(it) }
    }
}
