/*
 * Backs SlayerTaskScript with a script object. isValid asks the script about a single entity, and
 * getDescription fetches text from it with no arguments.
 */
package com.teltavel.rsmc.scripts.wrapped

import com.teltavel.rsmc.plugins.api.script.InvocableScript
import com.teltavel.rsmc.plugins.api.script.polyBoolean
import com.teltavel.rsmc.plugins.api.script.polyString
import com.teltavel.rsmc.scripting.EntityWrapper
import com.teltavel.rsmc.scripts.SlayerTaskScript
import net.minecraft.network.chat.Component
import net.minecraft.network.chat.TextComponent

class WrappedSlayerTaskScript(private val script: InvocableScript) : SlayerTaskScript() {

    /**
     * A null polyBoolean result counts as valid, which is the opposite default to
     * WrappedShopScript's isItemValid.
     */
    override fun isValid(entity: EntityWrapper): Boolean = script(
        "isValid",
        getArgs(mapOf("entity" to entity))
    ).polyBoolean ?: true

    /**
     * An empty map still goes through getArgs like every other call. A null polyString result
     * gives a null description; otherwise the text is wrapped in a TextComponent.
     */
    override fun getDescription(): Component? = script(
            "getDescription",
            getArgs(emptyMap())
    ).polyString?.let { TextComponent(it) }
}
