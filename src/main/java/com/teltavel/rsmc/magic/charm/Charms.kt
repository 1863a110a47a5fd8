/*
 * Keeps every charm in a map keyed by name, filled as each val initializes through add(). Because
 * the map is a LinkedHashMap, iteration, and so Charm.capture, follows declaration order. The
 * three stat charms carry fixed bonuses; the harvest charm acts on harvest events.
 */
package com.teltavel.rsmc.magic.charm

import com.teltavel.rsmc.event.AutoInjectHarvest
import com.teltavel.rsmc.item.ItemJewelry
import com.teltavel.rsmc.skill.combat.equipment.bonus.EquipmentStats
import net.minecraft.world.entity.LivingEntity
import net.minecraft.world.item.ItemStack
import net.minecraftforge.eventbus.api.Event

/**
 * The charms, by name.
 */
object Charms : Iterable<Charm> {
    /**
     * If two charms shared a name, the later one would replace the earlier one here and in
     * iteration.
     */
    private val charms = LinkedHashMap<String, Charm>()

    /**
     * A flat bonus, not scaled by getPower here.
     */
    private const val STAT_BONUS = 20

    val accuracy = add(Charm("accuracy", with(EquipmentStats) {
        mapOf(accuracyMelee to STAT_BONUS, accuracyRanged to STAT_BONUS, accuracyMagic to STAT_BONUS)
    }))
    val defence = add(Charm("defence", with(EquipmentStats) {
        mapOf(defenceMelee to STAT_BONUS, defenceRanged to STAT_BONUS, defenceMagic to STAT_BONUS)
    }))
    val power = add(Charm("power", with(EquipmentStats) {
        mapOf(powerMelee to STAT_BONUS, powerRanged to STAT_BONUS, powerMagic to STAT_BONUS)
    }))

    /**
     * Harvested drops are doubled with a chance of the charm's power, each time costing a charge.
     */
    val harvest = add(object : Charm("harvest", events = listOf(AutoInjectHarvest::class.java)) {
        override fun handle(entity: LivingEntity, stack: ItemStack, event: Event) {
            val harvest = event as AutoInjectHarvest
            // Empty drops return early and cost no charge. A power of 0.125 passes about one time
            // in eight.
            if (harvest.drops.isEmpty() || entity.random.nextDouble() >= getPower(stack)) return
            // Adds one copy of each stack, so two drops become four.
            harvest.drops += harvest.drops.map { it.m_41777_() }
            ItemJewelry.useCharges(stack, 1, entity)
        }
    })

    /**
     * Returns the charm itself, so each val keeps its own type.
     */
    private fun add(charm: Charm) = charm.also { charms[it.name] = it }

    operator fun get(name: String): Charm? = charms[name]

    override fun iterator() = charms.values.iterator()
}
