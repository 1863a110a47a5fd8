/*
 * A casket item whose contents come from a "casket" NBT string. The creative tab lists one stack
 * per registered casket. Using one rolls its drops on the server, adds each drop to the inventory
 * and consumes the casket.
 */
package com.teltavel.rsmc.item

import com.teltavel.rsmc.droptable.DropPicker
import com.teltavel.rsmc.droptable.DropTables
import com.teltavel.rsmc.item.plugin.casket.Caskets
import com.teltavel.rsmc.util.inventory.PlayerInventoryManager

import net.minecraft.core.NonNullList
import net.minecraft.world.InteractionHand
import net.minecraft.world.InteractionResultHolder
import net.minecraft.world.entity.player.Player
import net.minecraft.world.item.CreativeModeTab
import net.minecraft.world.item.Item
import net.minecraft.world.item.ItemStack
import net.minecraft.world.level.Level

class ItemCasket(properties: Properties) : Item(properties) {
    override fun fillItemCategory(group: CreativeModeTab, items: NonNullList<ItemStack>) {
        if (allowdedIn(group))
            // Each key in Caskets becomes its own tagged stack, so a casket registered there shows
            // up in the tab.
            Caskets.keys.forEach {
                val stack = this.stack {
                    putString(
                        "casket",
                        it,
                    )
                }
                items.add(stack)
            }
    }
    override fun use(world: Level, player: Player, hand: InteractionHand): InteractionResultHolder<ItemStack> {
        val stack = player.getItemInHand(hand)
        // Drops are resolved before the side check, so a casket with no name fails the same way on
        // both sides.
        val drops = getDropPickers(stack) ?: return player.sendFailureMessage(stack, "info.casket.no_name", world)

        if (world.isClientSide) {
            return stack.success
        }

        val contents = DropTables.getDrops(player, player, player.random, drops, 0f).items

        val inv = PlayerInventoryManager(player)
        contents.forEach {
            inv.addItem(it)
        }
        inv.consumeItem(stack, 1)
        return stack.success
    }

    private fun getDropPickers(stack: ItemStack): List<DropPicker>? {
        val casketName = stack.tag?.getString("casket") ?: return null

        // A Caskets entry takes priority; otherwise a drop table of the same name is wrapped as a
        // single DropPicker built with 1.0 and 1.
        return Caskets.get(casketName)?.drops
            ?: DropTables.get(casketName)?.let { listOf(DropPicker(it, 1.0, 1)) }
    }
}
