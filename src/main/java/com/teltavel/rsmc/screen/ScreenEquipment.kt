/*
 * Shows the equipment menu through the shared background screen, which draws the "equipment"
 * texture and is given 133 as its extra size.
 */
package com.teltavel.rsmc.screen

import com.teltavel.rsmc.container.ContainerEquipment
import net.minecraft.network.chat.Component
import net.minecraft.world.entity.player.Inventory

class ScreenEquipment(equipment: ContainerEquipment, playerInventory: Inventory, name: Component) :
    ScreenBackground<ContainerEquipment>(equipment, playerInventory, name, "equipment", 133)
