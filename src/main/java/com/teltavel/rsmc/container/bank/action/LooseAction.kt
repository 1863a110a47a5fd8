/*
 * Gathers stacks from the player inventory lists f_35974_ and f_35976_, in that order. It leaves
 * out banknotes, stacks for which m_41619_ returns true, and stacks exposing an item handler
 * capability.
 */
package com.teltavel.rsmc.container.bank.action

import com.teltavel.rsmc.library.item.ItemLibrary
import net.minecraft.world.entity.player.Player
import net.minecraft.world.item.ItemStack
import net.minecraftforge.items.CapabilityItemHandler

object LooseAction : BankingAction {
    override fun collectItems(player: Player): List<ItemStack> {
        val ret = mutableListOf<ItemStack>()
        val inventory = player.m_150109_()

        check(inventory.f_35974_,ret)
        check(inventory.f_35976_,ret)

        return ret
    }

    private fun check(list : MutableList<ItemStack>, ret : MutableList<ItemStack>) {
        list.forEach {
            // The banknote test runs first, comparing the stack's item by equality with the
            // registered banknote item.
            if(it.m_41720_() == ItemLibrary.item_banknote.get()) return@forEach

            if(it.m_41619_()) return@forEach
            // Stacks holding their own inventory are handled by the pouch action
            val inv = it.getCapability(CapabilityItemHandler.ITEM_HANDLER_CAPABILITY)
            if(inv.isPresent) return@forEach

            ret.add(it)
        }
    }
}
