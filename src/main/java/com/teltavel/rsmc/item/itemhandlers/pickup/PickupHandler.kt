/*
 * Declares the two pickup entry points a handler may override. Both defaults ignore their
 * arguments: the event one does nothing and the item one returns true, as CoinPickup's also does.
 */
package com.teltavel.rsmc.item.itemhandlers.pickup

import com.teltavel.rsmc.util.inventory.InventoryManager
import net.minecraft.world.entity.player.Player
import net.minecraft.world.item.ItemStack
import net.minecraftforge.event.entity.player.EntityItemPickupEvent

interface PickupHandler {
    @Suppress("UNUSED_PARAMETER")
    fun process(event: EntityItemPickupEvent) {

    }

    @Suppress("UNUSED_PARAMETER")
    fun process(item: ItemStack, player: Player, inventory: InventoryManager): Boolean {
        return true
    }
}
