/*
 * Turns a script's getDrops result into item stacks for a drop table. Every failure path logs a
 * warning and returns an empty list, so callers always receive a list and never a null.
 */
package com.teltavel.rsmc.scripts.wrapped

import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.teltavel.rsmc.LOGGER
import com.teltavel.rsmc.droptable.DropTableContext
import com.teltavel.rsmc.plugins.api.script.InvocableScript
import com.teltavel.rsmc.plugins.api.script.polyString
import com.teltavel.rsmc.plugins.json.common.ItemStackDef
import com.teltavel.rsmc.scripting.WorldWrapper
import com.teltavel.rsmc.scripting.getWrapped
import com.teltavel.rsmc.scripts.DropProviderScript
import net.minecraft.world.item.ItemStack

/**
 * Passes the drop context to a script and parses the returned stringified json array of item stacks.
 */
class WrappedDropProviderScript(private val script: InvocableScript) : DropProviderScript() {

    /**
     * Uses the same five argument keys as the other drop wrappers; only attacker can be null.
     */
    override fun getDrops(context: DropTableContext): List<ItemStack> {
        val args = getArgs(mapOf(
            "attacker" to context.attacker?.getWrapped(),
            "target" to context.target.getWrapped(),
            "world" to WorldWrapper(context.target.f_19853_),
            "random" to context.random,
            "luck" to context.luck
        ))

        val json = script.invoke("getDrops", args).polyString

        // A missing string gives the same empty result as malformed JSON.
        if (json == null) {
            LOGGER.warn("Attempted to get drops from script; execution did not return a string")
            return emptyList()
        }

        val dropData = try {
            Gson().fromJson(json, Array<ItemStackDef>::class.java)
        } catch (e: JsonSyntaxException) {
            LOGGER.warn("Attempted to get drops from script; execution did not return a valid stringified json array")
            LOGGER.warn(e.message)
            return emptyList()
        }

        // Stacks for which m_41619_() is true are removed, so three definitions with one such
        // stack yield two.
        return dropData.map { it.itemStack }.filter { !it.m_41619_() }
    }

}
