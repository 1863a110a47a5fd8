/*
 * Slayer task condition that passes only entities whose combat level is at least the configured
 * level, with a description stating that requirement.
 */
package com.teltavel.rsmc.plugins.builtin.mobs.scripts.slayertask

import com.teltavel.rsmc.plugins.api.script.BuiltinScript
import com.teltavel.rsmc.scripting.EntityWrapper
import com.teltavel.rsmc.scripts.SlayerTaskScript
import net.minecraft.network.chat.Component
import net.minecraft.network.chat.TextComponent

@BuiltinScript
class Combat(private val level: Int) : SlayerTaskScript() {

    override fun isValid(entity: EntityWrapper): Boolean {
        // An entity without rsmcData or skills fails the check rather than throwing.
        return (entity.rsmcData?.skills?.combatLevel ?: return false) >= level
    }

    override fun getDescription(): Component {
        return TextComponent("Requires level $level combat")
    }

}
