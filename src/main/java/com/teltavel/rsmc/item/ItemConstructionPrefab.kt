/*
 * Places a construction prefab stored in the item's NBT. The tooltip names the prefab and lets the
 * prefab add its own lines. Using the item on a block applies the prefab at that spot and consumes
 * one item only when applying succeeds.
 */
package com.teltavel.rsmc.item

import com.teltavel.rsmc.skill.construction.Prefabs
import com.teltavel.rsmc.util.inventory.PlayerInventoryManager

import net.minecraft.network.chat.Component
import net.minecraft.network.chat.TranslatableComponent
import net.minecraft.world.InteractionResult
import net.minecraft.world.item.Item
import net.minecraft.world.item.ItemStack
import net.minecraft.world.item.TooltipFlag
import net.minecraft.world.item.context.UseOnContext
import net.minecraft.world.level.Level

class ItemConstructionPrefab(properties: Properties) : Item(properties) {
    override fun appendHoverText(
        stack: ItemStack,
        world: Level?,
        tooltip: MutableList<Component>,
        flag: TooltipFlag
    ) {
        val tag = stack.tag ?: return addTooltip(tooltip)
        val prefab = Prefabs.getPrefab(tag) ?: return addTooltip(tooltip)
        addTooltip(tooltip, prefab.id)
        prefab.addInformation(tag, tooltip, flag)
    }

    /**
     * The target defaults to "none", so a missing tag or an unknown prefab shows prefab.none
     * inside tooltip.prefab.prefab, while a prefab with id x shows prefab.x.
     */
    private fun addTooltip(tooltip: MutableList<Component>, target: String = "none") {
        tooltip.add(TranslatableComponent("tooltip.prefab.prefab", TranslatableComponent("prefab.${target}")))
    }

    /**
     * This runs on both sides with no client check. Each failure sends its own message key and
     * leaves the stack untouched.
     */
    override fun onItemUseFirst(stack: ItemStack, context: UseOnContext): InteractionResult {
        val player = context.player ?: return InteractionResult.FAIL
        val world = context.level
        val tag = stack.tag ?: run {
            return player.sendFailureMessage("info.prefab.no_prefab", world)
        }

        val prefab = Prefabs.getPrefab(tag) ?: run {
            return player.sendFailureMessage("info.prefab.not_found", world)
        }

        val applied = prefab.applyPrefab(world, context.clickedPos, player, tag)
        if (!applied) {
            return player.sendFailureMessage("info.prefab.not_applied", world)
        }

        PlayerInventoryManager(player).consumeItem(stack, 1)
        return InteractionResult.SUCCESS
    }
}
