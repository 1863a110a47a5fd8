/*
 * Implements a spell that swaps the caster's off-hand stack of one item for the same count of
 * another. The string constructor resolves both items from the Forge item registry when the script
 * is built. An unknown id therefore fails at construction rather than at cast time.
 */
package com.teltavel.rsmc.plugins.builtin.spells.scripts

import com.teltavel.rsmc.item.stack
import com.teltavel.rsmc.plugins.getOrNull
import com.teltavel.rsmc.plugins.api.script.BuiltinScript
import com.teltavel.rsmc.scripting.EntityWrapper
import com.teltavel.rsmc.scripting.ItemWrapper
import com.teltavel.rsmc.scripting.WorldWrapper
import com.teltavel.rsmc.scripts.SpellScript
import net.minecraft.resources.ResourceLocation
import net.minecraft.world.item.Item
import net.minecraftforge.registries.ForgeRegistries

@BuiltinScript
class ConvertItem(private val target: Item, private val result: Item) : SpellScript() {

    constructor(target: String, result: String) : this(getItem(target), getItem(result))

    override fun onSpellCast(caster: EntityWrapper, world: WorldWrapper): Boolean {
        val offHand = caster.offHand

        // Any other item, including an empty hand, fails, and the message is only sent when
        // caster.isRemote holds.
        if (offHand.item != target) {
            if (caster.isRemote) caster.sendMessage("You aren't holding the correct item!")
            return false
        }

        val count = offHand.count
        val newStack = result.stack(count)
        // The whole off-hand slot is replaced by a stack built from result and the old count,
        // rather than the existing stack being modified.
        caster.offHand = ItemWrapper(newStack)

        return true
    }

    companion object {
        /**
         * Throws IllegalArgumentException naming the id when the registry has no entry for it.
         */
        fun getItem(name: String): Item {
            return ForgeRegistries.ITEMS.getOrNull(ResourceLocation(name))
                ?: throw IllegalArgumentException("unknown item $name")
        }
    }
}
