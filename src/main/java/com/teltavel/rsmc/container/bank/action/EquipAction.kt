/*
 * Gathers stacks from the player inventory list f_35975_ and then from the rsmc equipment
 * inventory, skipping any stack for which m_41619_ returns true.
 */
package com.teltavel.rsmc.container.bank.action

import com.teltavel.rsmc.data.rsmc
import net.minecraft.world.entity.player.Player
import net.minecraft.world.item.ItemStack

object EquipAction : BankingAction {
    override fun collectItems(player: Player): List<ItemStack> {
        val ret = mutableListOf<ItemStack>()
        val inventory = player.m_150109_()

        check(inventory.f_35975_,ret)
        check(player.rsmc.equipment.inventory,ret)

        return ret
    }

    /**
     * Adds the same stack references that the source lists hold.
     */
    private fun check(list : Iterable<ItemStack>, ret : MutableList<ItemStack>) {
        list.forEach {
            if(it.m_41619_()) return@forEach
            ret.add(it)
        }
    }
}
