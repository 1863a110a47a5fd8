/*
 * Sends the caster to a dimension whose id is built from its uniqueId, and fails the cast when
 * that dimension does not exist.
 */
package com.teltavel.rsmc.plugins.builtin.spells.scripts

import com.teltavel.rsmc.plugins.api.script.BuiltinScript
import com.teltavel.rsmc.scripting.EntityWrapper
import com.teltavel.rsmc.scripting.WorldWrapper
import com.teltavel.rsmc.scripting.dimensionExists
import com.teltavel.rsmc.scripts.SpellScript

@BuiltinScript
class TeleportPOH : SpellScript() {
    override fun onSpellCast(caster: EntityWrapper, world: WorldWrapper): Boolean {
        val pohId = "rsmc:poh/${caster.uniqueId}"
        if (!dimensionExists(pohId)) {
            // Only a caster with isRemote set gets the message, but the cast fails either way.
            if (caster.isRemote) {
                caster.sendMessage("Looks like you don't have a POH yet!")
            }
            return false
        }
        caster.setLocation(0.5, 66.0, 0.5, pohId)
        return true
    }
}
