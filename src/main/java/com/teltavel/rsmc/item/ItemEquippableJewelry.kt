/*
 * Wearable jewelry whose behaviour hinges on whether getCharm finds a charm on the stack. A
 * charmed piece stacks to 1, can take damage, reports true from m_5812_ and lists the charm and
 * its power in the tooltip. Right-clicks and block uses are handed to the charm, which decides
 * between success and pass. An uncharmed piece stacks to 64 and simply passes on use. The slot and
 * renderer are fixed at construction and exposed through EquippableItem.
 */
package com.teltavel.rsmc.item

import com.teltavel.rsmc.data.RSMCEquipmentSlot
import com.teltavel.rsmc.item.equipment.EquipmentRenderer
import com.teltavel.rsmc.item.equipment.EquippableItem
import net.minecraft.network.chat.Component
import net.minecraft.network.chat.TranslatableComponent
import net.minecraft.world.InteractionHand
import net.minecraft.world.InteractionResult
import net.minecraft.world.InteractionResultHolder
import net.minecraft.world.entity.player.Player
import net.minecraft.world.item.ItemStack
import net.minecraft.world.item.TooltipFlag
import net.minecraft.world.item.context.UseOnContext
import net.minecraft.world.level.Level

class ItemEquippableJewelry(properties: Properties, equipmentSlot: RSMCEquipmentSlot, equipmentRenderer: EquipmentRenderer) : ItemJewelry(properties), EquippableItem {

    /**
     * Both values come straight from the constructor and never change.
     */
    override val equipmentSlot = equipmentSlot
    override val equipmentRenderer = equipmentRenderer

    override fun m_5812_(stack: ItemStack) = getCharm(stack) != null

    override fun m_7373_(stack: ItemStack, world: Level?, tooltip: MutableList<Component>, flagIn: TooltipFlag) {
        // Uncharmed stacks add nothing to the tooltip.
        getCharm(stack)?.let {
            tooltip += TranslatableComponent("info.jewelry.charm", it.displayName)
            // Power is shown as a percent with two decimals, so 0.1234 becomes "12.34%".
            val power = String.format("%.2f", it.getPower(stack) * 100)
            tooltip += TranslatableComponent("info.jewelry.power", "$power%")
        }
    }

    /**
     * Limiting charmed pieces to 1 keeps each one's tag and damage separate.
     */
    override fun getItemStackLimit(stack: ItemStack) = if (getCharm(stack) != null) 1 else 64

    /**
     * Durability comes from the metal kit and falls back to the parent when none is found.
     */
    override fun getMaxDamage(stack: ItemStack) = getMetal(stack)?.maxUses ?: super.getMaxDamage(stack)

    /**
     * Only a charmed piece wears: each charm use costs a charge (ItemJewelry.useCharges).
     */
    override fun isDamageable(stack: ItemStack) = getCharm(stack) != null

    override fun m_7203_(world: Level, player: Player, hand: InteractionHand): InteractionResultHolder<ItemStack> {
        val stack = player.m_21120_(hand)
        val charm = getCharm(stack) ?: return stack.pass
        // A charm returning false still yields pass rather than fail.
        return if (charm.onRightClick(stack, world, player)) stack.success else stack.pass
    }

    override fun m_6225_(context: UseOnContext): InteractionResult {
        val stack = context.m_43722_()
        val charm = getCharm(stack) ?: return InteractionResult.PASS
        // Use on a block follows the same rule as right-click: success only when the charm reports
        // it handled the use.
        return if (charm.onItemUse(context)) InteractionResult.SUCCESS else InteractionResult.PASS
    }


}
