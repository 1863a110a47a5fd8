package com.teltavel.rsmc.item

import net.minecraft.world.entity.player.Player
import net.minecraft.world.item.ItemStack
import net.minecraftforge.items.IItemHandler

/**
 * An item that holds an inventory of its own, exposed through its item handler capability.
 */
interface ItemInventoryProvider {
    /**
     * Whether the player's inventory may reach into this stack, lying in [slot] of [inventory].
     */
    fun isItemAccessible(player: Player, stack: ItemStack, slot: Int, inventory: IItemHandler): Boolean

    /**
     * Whether [stack] may be put into [slot] of this item's inventory.
     */
    fun isItemValid(slot: Int, stack: ItemStack): Boolean
}
