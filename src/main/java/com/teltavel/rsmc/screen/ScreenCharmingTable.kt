package com.teltavel.rsmc.screen

import com.teltavel.rsmc.container.ContainerCharmingTable
import com.teltavel.rsmc.magic.charm.Charms
import net.minecraft.client.gui.components.Button
import net.minecraft.network.chat.Component
import net.minecraft.world.entity.player.Inventory

class ScreenCharmingTable(table: ContainerCharmingTable, playerInventory: Inventory, name: Component) :
    ScreenBackground<ContainerCharmingTable>(table, playerInventory, name, "charming_table") {

    /**
     * One button per charm in a row above the slots; button n picks the n-th charm through the
     * menu's button id, as the enchanting table's buttons do.
     */
    override fun m_7856_() {
        super.m_7856_()
        Charms.forEachIndexed { i, charm ->
            m_142416_(Button(guiLeft + 8 + i * 41, guiTop + 16, 40, 20, charm.displayName) {
                f_96541_!!.f_91072_.m_105208_(f_97732_.f_38840_, i)
            })
        }
    }
}
