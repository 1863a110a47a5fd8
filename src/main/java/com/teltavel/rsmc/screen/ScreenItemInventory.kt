package com.teltavel.rsmc.screen

import com.teltavel.rsmc.container.ContainerItemInventory
import net.minecraft.network.chat.Component
import net.minecraft.world.entity.player.Inventory

/** The player's slots start 102 px down, 84 px above the bottom as in a 166 px panel. */
class ScreenItemInventory(pouch: ContainerItemInventory, playerInventory: Inventory, name: Component) :
    ScreenBackground<ContainerItemInventory>(pouch, playerInventory, name, "pouch", 184)
