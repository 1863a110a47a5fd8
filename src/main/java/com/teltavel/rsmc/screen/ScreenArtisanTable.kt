/*
 * The artisan table's screen: a ScreenBackground drawing the artisan_table texture at the default
 * 166 px height.
 */
package com.teltavel.rsmc.screen

import com.teltavel.rsmc.container.ContainerArtisanTable
import net.minecraft.network.chat.Component
import net.minecraft.world.entity.player.Inventory

class ScreenArtisanTable(table: ContainerArtisanTable, playerInventory: Inventory, name: Component) :
    ScreenBackground<ContainerArtisanTable>(table, playerInventory, name, "artisan_table")
