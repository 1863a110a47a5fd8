/*
 * Adapts a script object to the SpellScript hooks. Each override puts its parameters into a map
 * keyed by parameter name, passes that map through getArgs, and invokes the script function that
 * has the same name as the override. Hooks that return Boolean read the result with polyBoolean.
 * onCombatEntity reads a Float with polyFloat and falls back to -1. The other hooks drop whatever
 * the script returns. The only state is the wrapped script, which is fixed at construction.
 */
package com.teltavel.rsmc.scripts.wrapped

import com.teltavel.rsmc.plugins.api.script.InvocableScript
import com.teltavel.rsmc.plugins.api.script.polyBoolean
import com.teltavel.rsmc.plugins.api.script.polyFloat
import com.teltavel.rsmc.scripting.EntityWrapper
import com.teltavel.rsmc.scripting.WorldWrapper
import com.teltavel.rsmc.scripts.SpellScript

class WrappedSpellScript : SpellScript {
    /**
     * Receives every hook call for the life of this wrapper and is never reassigned after the
     * constructor.
     */
    private val scriptObject: InvocableScript

    constructor(scriptObject: InvocableScript) {
        this.scriptObject = scriptObject
    }

    override fun shouldSpellBeCast(caster: EntityWrapper, world: WorldWrapper): Boolean {
        // The key strings in this map and the function name given to invoke are what tie this
        // class to the script side, so renaming either here changes what the script is called
        // with.
        val args = getArgs(
            mapOf(
                "caster" to caster,
                "world" to world
            )
        )
        // When polyBoolean yields null for the script's result, the check defaults to true.
        return scriptObject.invoke("shouldSpellBeCast", args).polyBoolean ?: true
    }

    override fun onSpellCast(caster: EntityWrapper, world: WorldWrapper): Boolean {
        val args = getArgs(
            mapOf(
                "caster" to caster,
                "world" to world
            )
        )
        // A null from polyBoolean defaults to true, just as in shouldSpellBeCast.
        return scriptObject.invoke("onSpellCast", args).polyBoolean ?: true
    }

    override fun onProjectileUpdate(caster: EntityWrapper, spell: EntityWrapper, world: WorldWrapper) {
        val args = getArgs(
            mapOf(
                "caster" to caster,
                "spell" to spell,
                "world" to world
            )
        )
        // The script's return value is ignored because this hook returns Unit, so nothing the
        // script returns can change the caller's behaviour.
        scriptObject.invoke("onProjectileUpdate", args)
    }

    override fun onSpellExpired(caster: EntityWrapper, spell: EntityWrapper, world: WorldWrapper) {
        val args = getArgs(
            mapOf(
                "caster" to caster,
                "spell" to spell,
                "world" to world
            )
        )
        scriptObject.invoke("onSpellExpired", args)
    }

    override fun onImpactBlock(
        caster: EntityWrapper,
        spell: EntityWrapper,
        world: WorldWrapper,
        x: Int,
        y: Int,
        z: Int
    ): Boolean {
        // The block coordinates go into the map as plain Int values, next to the wrapper objects
        // under their own keys.
        val args = getArgs(
            mapOf(
                "caster" to caster,
                "spell" to spell,
                "world" to world,
                "x" to x,
                "y" to y,
                "z" to z
            )
        )
        // A result polyBoolean can't read as a boolean gives true.
        return scriptObject.invoke("onImpactBlock", args).polyBoolean ?: true
    }

    override fun onCombatEntity(
        caster: EntityWrapper,
        spell: EntityWrapper,
        target: EntityWrapper,
        world: WorldWrapper
    ): Float {
        val args = getArgs(
            mapOf(
                "caster" to caster,
                "spell" to spell,
                "target" to target,
                "world" to world
            )
        )
        // If polyFloat yields null, the hook returns -1f rather than 0f: a script that returns
        // nothing usable gives the caller -1.0.
        return scriptObject.invoke("onCombatEntity", args).polyFloat ?: -1f
    }

    override fun onCombatEntityPost(
        caster: EntityWrapper,
        spell: EntityWrapper,
        target: EntityWrapper,
        world: WorldWrapper,
        amount: Float
    ) {
        // amount is the caller's Float, passed to the script unchanged under the key "amount".
        val args = getArgs(
            mapOf(
                "caster" to caster,
                "spell" to spell,
                "target" to target,
                "world" to world,
                "amount" to amount
            )
        )
        // As in the other Unit hooks, the script's result is dropped.
        scriptObject.invoke("onCombatEntityPost", args)
    }

    override fun onImpactEntity(
        caster: EntityWrapper,
        spell: EntityWrapper,
        target: EntityWrapper,
        world: WorldWrapper
    ): Boolean {
        val args = getArgs(
            mapOf(
                "caster" to caster,
                "spell" to spell,
                "target" to target,
                "world" to world
            )
        )
        // A null from polyBoolean falls back to true, as in the other boolean hooks.
        return scriptObject.invoke("onImpactEntity", args).polyBoolean ?: true
    }
}
