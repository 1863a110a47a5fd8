/*
 * Adapts a script object to the StatusEffectScript hooks. Each override builds a name-keyed map of
 * its arguments, passes it through getArgs, and invokes the same-named script function. Only
 * shouldEffectBeApplied reads a result, falling back to true. The three effect hooks pass the
 * StatusEffectInstance along with target and world and ignore the result.
 */
package com.teltavel.rsmc.scripts.wrapped

import com.teltavel.rsmc.plugins.api.script.InvocableScript
import com.teltavel.rsmc.plugins.api.script.polyBoolean
import com.teltavel.rsmc.scripting.EntityWrapper
import com.teltavel.rsmc.scripting.WorldWrapper
import com.teltavel.rsmc.scripts.StatusEffectScript
import com.teltavel.rsmc.statuseffects.StatusEffectInstance

class WrappedStatusEffectScript : StatusEffectScript {

    /**
     * The only state; it is set once in the constructor and shared by all four hooks.
     */
    private val scriptObject: InvocableScript

    constructor(scriptObject: InvocableScript) {
        this.scriptObject = scriptObject
    }

    override fun shouldEffectBeApplied(target: EntityWrapper, world: WorldWrapper): Boolean {
        // A null from polyBoolean defaults to true.
        return scriptObject.invoke("shouldEffectBeApplied", getArgs(mapOf("target" to target, "world" to world))).polyBoolean ?: true
    }

    override fun onEffectApplied(target: EntityWrapper, effect: StatusEffectInstance, world: WorldWrapper) {
        // The effect instance is passed as given, without a wrapper, unlike target and world.
        scriptObject.invoke("onEffectApplied", getArgs(mapOf("target" to target, "effect" to effect, "world" to world)))
    }

    override fun tick(target: EntityWrapper, effect: StatusEffectInstance, world: WorldWrapper) {
        scriptObject.invoke("tick", getArgs(mapOf("target" to target, "effect" to effect, "world" to world)))
    }

    override fun onEffectExpired(target: EntityWrapper, effect: StatusEffectInstance, world: WorldWrapper) {
        scriptObject.invoke("onEffectExpired", getArgs(mapOf("target" to target, "effect" to effect, "world" to world)))
    }
}
