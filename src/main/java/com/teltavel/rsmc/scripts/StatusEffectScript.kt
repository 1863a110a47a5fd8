/*
 * Defines the hooks a status effect script may override: an application gate plus applied,
 * per-tick and expiry callbacks, each given the target and world.
 */
package com.teltavel.rsmc.scripts

import com.teltavel.rsmc.plugins.api.script.BaseScript
import com.teltavel.rsmc.scripting.EntityWrapper
import com.teltavel.rsmc.scripting.WorldWrapper
import com.teltavel.rsmc.statuseffects.StatusEffectInstance

/**
 * Bare implementation of a status effect.
 */
open class StatusEffectScript : BaseScript() {

    /**
     * Defaults to true, so effects apply unless a subclass refuses.
     */
    open fun shouldEffectBeApplied(target: EntityWrapper, world: WorldWrapper): Boolean = true

    open fun onEffectApplied(target: EntityWrapper, effect: StatusEffectInstance, world: WorldWrapper) {}

    open fun tick(target: EntityWrapper, effect: StatusEffectInstance, world: WorldWrapper) {}

    open fun onEffectExpired(target: EntityWrapper, effect: StatusEffectInstance, world: WorldWrapper) {}
}
