/*
 * Keeps per-item lookup tables of burial and pickup handlers. Registering stores a handler under
 * an Item, and each getter returns that handler, or null when none was registered for the item.
 */
package com.teltavel.rsmc.item.itemhandlers

import com.teltavel.rsmc.item.itemhandlers.burial.BurialHandler
import com.teltavel.rsmc.item.itemhandlers.pickup.PickupHandler
import net.minecraft.world.item.Item

object ItemHandlers {
    private val burials = hashMapOf<Item, BurialHandler>()
    private val pickups = hashMapOf<Item, PickupHandler>()
    /**
     * Registering a second handler for the same item replaces the first.
     */
    fun registerBurial(item: Item, handler: BurialHandler) {
        burials[item] = handler
    }

    fun registerPickup(item: Item, handler: PickupHandler) {
        pickups[item] = handler
    }

    fun getBurial(item: Item): BurialHandler? = burials[item]
    fun getPickup(item: Item): PickupHandler? = pickups[item]
}
