package com.teltavel.rsmc.magic.charm

import com.teltavel.rsmc.item.ItemJewelry
import com.teltavel.rsmc.skill.combat.equipment.bonus.EquipmentStat
import net.minecraft.network.chat.Component
import net.minecraft.network.chat.TranslatableComponent
import net.minecraft.world.entity.LivingEntity
import net.minecraft.world.entity.player.Player
import net.minecraft.world.item.ItemStack
import net.minecraft.world.item.context.UseOnContext
import net.minecraft.world.level.Level
import net.minecraftforge.eventbus.api.Event

/**
 * An enchantment put on jewellery at the charming table. It adds equipment stats and may act on
 * the events of the [events] types, scaled by the jewellery's power.
 */
open class Charm(
    val name: String,
    private val statBonuses: Map<EquipmentStat, Int> = mapOf(),
    private val events: List<Class<out Event>> = listOf()
) {
    val displayName: Component get() = TranslatableComponent("charm.rsmc.$name")

    fun getStatBonus(stat: EquipmentStat): Int = statBonuses[stat] ?: 0

    /**
     * Grows with the metal's and the gem's tiers: bronze with opal gives 0.125. Zero for a stack
     * that is no jewellery.
     */
    fun getPower(stack: ItemStack): Double {
        val (metal, gem) = ItemJewelry.getKits(stack) ?: return 0.0
        return ((metal?.tierValue ?: 0.0) + (gem?.tierValue ?: 0.0)) / 16.0
    }

    /**
     * Runs the charm on an event worn by [entity] in [stack], if it is of one of its types.
     */
    fun onEvent(entity: LivingEntity, stack: ItemStack, event: Event) {
        if (events.any { it.isInstance(event) }) handle(entity, stack, event)
    }

    protected open fun handle(entity: LivingEntity, stack: ItemStack, event: Event) {}

    open fun onRightClick(stack: ItemStack, world: Level, player: Player): Boolean = false

    open fun onItemUse(context: UseOnContext): Boolean = false

    companion object {
        /**
         * True when any charm acts on events of this type.
         */
        fun capture(event: Event): Boolean = Charms.any { charm -> charm.events.any { it.isInstance(event) } }
    }
}
