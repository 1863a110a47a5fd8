/*
 * Tooltip lines are added in a fixed order: the value line, then the equip requirements, then one
 * line per equipment stat. The requirements need a player; each stat line shows the signed bonus.
 */
package com.teltavel.rsmc.eventhandler

import com.teltavel.rsmc.item.value
import com.teltavel.rsmc.skill.combat.equipment.bonus.EquipmentStats
import com.teltavel.rsmc.skill.combat.equipmentDetails
import net.minecraft.network.chat.TranslatableComponent
import net.minecraftforge.event.entity.player.ItemTooltipEvent
import net.minecraftforge.eventbus.api.SubscribeEvent

/**
 * Adds the stack's value, and for equipment what wearing it needs and the bonuses it gives.
 */
object ToolTipEventHandler {
    @SubscribeEvent
    fun onTooltip(event: ItemTooltipEvent) {
        val stack = event.itemStack
        val tooltip = event.toolTip
        val value = stack.value
        if (value > 0) {
            tooltip += TranslatableComponent("tooltip.value", value * stack.m_41613_())
        }
        val details = stack.equipmentDetails ?: return
        // A tooltip event can carry no player, and then the requirement lines are left out while
        // the stat lines are still added.
        event.player?.let { player -> tooltip += details.getEquipRequirements(stack).getTextComponents(player) }
        EquipmentStats.forEach { stat ->
            val bonus = details[stat, stack]
            if (bonus != 0) {
                // Zero bonuses are skipped. A bonus of 3 shows as "+3"; a bonus of -2 already
                // carries its sign and shows as "-2".
                tooltip += TranslatableComponent("tooltip.equipment.stat", stat.displayName, if (bonus > 0) "+$bonus" else "$bonus")
            }
        }
    }
}
