/*
 * Actions are ObjectKeys whose collectItems gathers a list of item stacks from a given player.
 */
package com.teltavel.rsmc.container.bank.action

import com.teltavel.rsmc.container.bank.ObjectKey
import net.minecraft.world.entity.player.Player
import net.minecraft.world.item.ItemStack

interface BankingAction : ObjectKey{
    fun collectItems(player: Player) : List<ItemStack>
}
