package com.teltavel.rsmc.scripts

import com.teltavel.rsmc.plugins.api.script.BaseScript
import com.teltavel.rsmc.scripting.EntityWrapper
import com.teltavel.rsmc.scripting.WorldWrapper

/**
 * Called on different events thrown by the [com.teltavel.rsmc.spell.SpellEntity]. The flow goes as follows: <br></br>
 * [.shouldSpellBeCast] >> [.onSpellCast] >> [.onProjectileUpdate] >> if impact block; [.onImpactBlock] else if combat; [.onCombatEntity], [.onCombatEntityPost].
 */

open class SpellScript : BaseScript() {


    /**
     * Checked first in the flow; onSpellCast only runs when this returns true. By default every
     * cast passes this check.
     */
    open fun shouldSpellBeCast(caster: EntityWrapper, world: WorldWrapper): Boolean {
        return true
    }

    /**
     *
     * Called when a spell is actually cast (only in the clause where [.shouldSpellBeCast] returns true).
     *
     * @return Whether the spell should be played or not
     *
     */
    open fun onSpellCast(caster: EntityWrapper, world: WorldWrapper): Boolean {
        // Returning true by default means the spell always plays unless a subclass returns false.
        return true
    }
    /**
     *
     * Called each tick by [com.teltavel.rsmc.spell.SpellEntity]
     *
     * @param spell The spell, whose state is one of:
     *
     * -  0: Doing flight
     * -  1: Landed
     * -  2: Delay applied
     */
    open fun onProjectileUpdate(caster: EntityWrapper, spell: EntityWrapper, world: WorldWrapper) {}

    /**
     *
     * Called when a spell has expired. Do NOT do entity combat logic here.
     *
     * @param spell Same as [.onProjectileUpdate]
     * @param world Same as [.onProjectileUpdate]
     */
    open fun onSpellExpired(caster: EntityWrapper, spell: EntityWrapper, world: WorldWrapper) {}

    /**
     *
     * Called when a spell hits a block when it is not in the delayed state.
     *
     * @return If impact should carry on or not
     *
     */
    open fun onImpactBlock(
        caster: EntityWrapper,
        spell: EntityWrapper,
        world: WorldWrapper,
        x: Int,
        y: Int,
        z: Int
    ): Boolean {
        // By default every block impact carries on.
        return true
    }

    /**
     *
     * Called when a spell hits a LivingEntity when not in the delayed state.
     *
     * **This does not apply support for directly dealing damage to LivingEntity's, it is best to override this method and do your logic
     * and then call [MobWrapper]#attack yourself.**
     *
     *
     *
     * @param target The entity that was targetted into [.onSpellCast]
     * @param world Same as [.onProjectileUpdate]
     *
     * @return The amount of damage to take and apply to the target
     */
    open fun onCombatEntity(
        caster: EntityWrapper,
        spell: EntityWrapper,
        target: EntityWrapper,
        world: WorldWrapper
    ): Float {
        // Returns -1.0 unless overridden. This is the amount that onCombatEntityPost receives, so
        // damaging spells must return their own value.
        return -1.0f
    }

    /**
     * Called right after [.onCombatEntity], purely used to apply damage.
     *
     * @param amount The amount of damage returned by onCombatEntity and put through [MobWrapper]#hurt
     */
    open fun onCombatEntityPost(
        caster: EntityWrapper,
        spell: EntityWrapper,
        target: EntityWrapper,
        world: WorldWrapper,
        amount: Float
    ) {
    }

    /**
     *
     * Called when a spell hits an Entity when not in the delayed state.
     *
     *
     *
     * @param target The entity that was targetted into [.onSpellCast]
     * @param world Same as [.onProjectileUpdate]
     *
     * @return If impact should carry on or not.
     */
    open fun onImpactEntity(caster: EntityWrapper, spell: EntityWrapper, target: EntityWrapper, world: WorldWrapper): Boolean {
        // By default every entity impact carries on.
        return true
    }
}
