/*
 * Implements a spell that turns the off-hand item into gold pieces worth a fixed fraction of its
 * value. onSpellCast sends plain items to useRegularItem and banknotes to tryUseNotedItem. Both
 * paths go through convert, which credits gold to the caster's rsmcData before anything is
 * consumed. Feedback messages are only sent when caster.isRemote holds.
 */
package com.teltavel.rsmc.plugins.builtin.spells.scripts

import com.teltavel.rsmc.container.inventory.getWrapped
import com.teltavel.rsmc.item.ItemBanknote
import com.teltavel.rsmc.item.value
import com.teltavel.rsmc.library.item.ItemLibrary
import com.teltavel.rsmc.plugins.api.script.BuiltinScript
import com.teltavel.rsmc.scripting.EntityWrapper
import com.teltavel.rsmc.scripting.ItemWrapper
import com.teltavel.rsmc.scripting.WorldWrapper
import com.teltavel.rsmc.scripts.SpellScript
import net.minecraft.world.item.ItemStack

@BuiltinScript
class Alchemy(private val percentage: Double) : SpellScript() {

    override fun onSpellCast(caster: EntityWrapper, world: WorldWrapper): Boolean {
        val offHand = caster.offHand

        if (offHand.isEmpty) {
            sendMessage(caster, "You aren't holding anything in your off-hand!")
            return false
        }

        // Banknotes are recognised by item type and valued by the item they hold, not by the note
        // itself.
        return if (offHand.item == ItemLibrary.item_banknote.get()) tryUseNotedItem(caster, offHand) else useRegularItem(caster, offHand)
    }

    private fun sendMessage(caster: EntityWrapper, message: String) {
        if (caster.isRemote) caster.sendMessage(message)
    }

    private fun useRegularItem(caster: EntityWrapper, offHand: ItemWrapper): Boolean {
        // Conversion runs first, so a worthless item or a caster without rsmcData keeps the item.
        if (!convert(caster, offHand.getStack(), "The item you're holding isn't worth anything!")) return false
        caster.consumeItem(offHand)
        return true
    }

    /**
     * The value is scaled by percentage and truncated, e.g. a value of 100 at 0.6 credits 60 gold.
     * Any result of 0 or below fails with the given message. A caster with no rsmcData fails
     * without a message.
     */
    private fun convert(caster: EntityWrapper, stack: ItemStack, failure: String): Boolean {
        val value = (stack.value * percentage).toInt()

        if (value <= 0) {
            sendMessage(caster, failure)
            return false
        }

        val entityData = caster.rsmcData ?: return false
        entityData.goldPieces += value

        return true
    }

    private fun tryUseNotedItem(caster: EntityWrapper, offHand: ItemWrapper): Boolean {
        // The note is handled through its wrapped form, and only one note is spent per cast.
        val virtualNote = offHand.getStack().getWrapped()
        val heldItem = ItemBanknote.tryUnnote(virtualNote).stack

        if (heldItem.m_41619_()) {
            sendMessage(caster, "There doesn't seem to be anything in the note...")
            return false
        }

        if (!convert(caster, heldItem, "The item in the note isn't worth anything!")) return false
        virtualNote.count -= 1

        return true
    }
}
