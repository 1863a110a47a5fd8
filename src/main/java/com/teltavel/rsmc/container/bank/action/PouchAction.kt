/*
 * Collects the slot contents of each stack in the player lists f_35974_ and f_35976_ that exposes
 * an item handler capability, rather than the holder stacks.
 */
package com.teltavel.rsmc.container.bank.action

import com.teltavel.rsmc.item.orNull
import net.minecraft.world.entity.player.Player
import net.minecraft.world.item.ItemStack
import net.minecraftforge.items.CapabilityItemHandler

object PouchAction : BankingAction {
    override fun collectItems(player: Player): List<ItemStack> {
        val ret = mutableListOf<ItemStack>()
        val inventory = player.m_150109_()

        check(inventory.f_35974_,ret)
        check(inventory.f_35976_,ret)

        return ret
    }

    private fun check(list : MutableList<ItemStack>, ret : MutableList<ItemStack>) {
        list.forEach {
            // orNull yields null when the capability is absent, so stacks without a handler are
            // skipped.
            val inv = it.getCapability(CapabilityItemHandler.ITEM_HANDLER_CAPABILITY).orNull() ?: return@forEach

            repeat(inv.slots) { slot ->
                val item = inv.getStackInSlot(slot)
                if(item.m_41619_()) return@repeat
                ret.add(item)
            }
        }
    }
}
