/*
 * Lets a script decide whether a drop-table entry applies by calling its isValid function with the
 * context's attacker, target, world, random and luck.
 */
package com.teltavel.rsmc.scripts.wrapped

import com.teltavel.rsmc.droptable.DropTableContext
import com.teltavel.rsmc.plugins.api.script.InvocableScript
import com.teltavel.rsmc.plugins.api.script.polyBoolean
import com.teltavel.rsmc.scripting.getWrapped
import com.teltavel.rsmc.scripting.WorldWrapper
import com.teltavel.rsmc.scripts.DropScript

class WrappedDropScript(private val script: InvocableScript) : DropScript() {
    override fun isValid(context: DropTableContext): Boolean {
        // The map passes through getArgs, so a null attacker stays in it.
        val args = getArgs(mapOf(
            "attacker" to context.attacker?.getWrapped(),
            "target" to context.target.getWrapped(),
            "world" to WorldWrapper(context.target.f_19853_),
            "random" to context.random,
            "luck" to context.luck
        ))

        // A null result from invoke or polyBoolean counts as valid, so the drop is kept by
        // default.
        return script.invoke("isValid", args)?.polyBoolean ?: true
    }
}
