/*
 * Chooses a uniformly random spell name from the configured list each time a spell is needed.
 * Names repeated in the list are picked more often.
 */
package com.teltavel.rsmc.plugins.builtin.mobs.scripts.variant

import com.teltavel.rsmc.plugins.api.script.BuiltinScript
import com.teltavel.rsmc.scripting.EntityWrapper
import com.teltavel.rsmc.scripting.WorldWrapper
import com.teltavel.rsmc.scripts.MobVariantScript
import java.util.Random
import kotlin.random.asKotlinRandom

@BuiltinScript
class RandomSpellSelect(private val spellNames: List<String>) : MobVariantScript() {

    override val usesMagic = true

    override fun selectSpell(self: EntityWrapper, other: EntityWrapper, world: WorldWrapper, random: Random): String? {
        // An empty list gives null instead of throwing.
        return spellNames.randomOrNull(random.asKotlinRandom())
    }

}
