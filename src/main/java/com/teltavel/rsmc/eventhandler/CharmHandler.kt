/*
 * Relays living, block and harvest events to the charms in an entity's neck and hand slots, after
 * Charm.capture decides the event is wanted. Each event picks which entities receive it, and
 * passEvent gives each entity's neck charm a turn before its hand charm. Cancellation stops the
 * chain, so once a charm cancels, no later charm or entity sees the event.
 */
package com.teltavel.rsmc.eventhandler

import com.teltavel.rsmc.data.getRsmc
import com.teltavel.rsmc.event.AutoInjectHarvest
import com.teltavel.rsmc.event.CombatDamageEvent
import com.teltavel.rsmc.event.HitChanceEvent
import com.teltavel.rsmc.item.getCharm
import com.teltavel.rsmc.magic.charm.Charm
import net.minecraft.world.entity.LivingEntity
import net.minecraft.world.item.ItemStack
import net.minecraftforge.event.entity.living.LivingDeathEvent
import net.minecraftforge.event.entity.living.LivingDropsEvent
import net.minecraftforge.event.entity.living.LivingEvent
import net.minecraftforge.event.world.BlockEvent
import net.minecraftforge.eventbus.api.Event
import net.minecraftforge.eventbus.api.EventPriority
import net.minecraftforge.eventbus.api.SubscribeEvent

object CharmHandler {
    /**
     * Subscribing to LivingEvent also receives its subclasses, so the hit chance, combat damage,
     * death and drops events arrive here too.
     */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    fun onEvent(event : LivingEvent) {
        if (!Charm.capture(event)) return

        when (event) {
            is HitChanceEvent -> {
                // The attacker's charms run before the target's.
                passEvent(event, event.attacker)
                passEvent(event, event.entityLiving)
            }
            is CombatDamageEvent -> {
                passEvent(event, event.attacker)
                passEvent(event, event.entityLiving)
            }
            is LivingDeathEvent -> {
                // A death goes to the victim, then to the killer only when the damage source's
                // entity is living.
                passEvent(event, event.entityLiving)
                (event.source.entity as? LivingEntity)?.let { passEvent(event, it) } ?: return
            }
            is LivingDropsEvent -> {
                (event.source.entity as? LivingEntity)?.let { passEvent(event, it) } ?: return
            }
            else -> {
                passEvent(event, event.entityLiving)
            }
        }
    }

    @SubscribeEvent(priority = EventPriority.LOWEST)
    fun autoInjectHarvest(event : AutoInjectHarvest) {
        if (!Charm.capture(event)) return
        passEvent(event, event.player)
    }

    @SubscribeEvent(priority = EventPriority.LOWEST)
    fun breakBlock(event : BlockEvent.BreakEvent) {
        if (!Charm.capture(event)) return
        passEvent(event, event.player)
    }

    @SubscribeEvent(priority = EventPriority.LOWEST)
    fun placeBlock(event : BlockEvent.EntityPlaceEvent) {
        if (!Charm.capture(event)) return
        (event.entity as? LivingEntity)?.let { passEvent(event, it) } ?: return
    }

    private fun passEvent(event: Event, entity: LivingEntity) {
        // A charm that cancels the event stops the second entity of a pair from being passed it.
        if (event.isCanceled) return

        val inv = entity.getRsmc().equipment.inventory
        val neck = inv.neck
        val hand = inv.hand
        val neckCharm = getCharm(neck)
        val handCharm = getCharm(hand)
        // Returns when neither slot has a charm; the same charm in both slots runs once for each.
        if (neckCharm == null && handCharm == null) return
        if (neckCharm != null) passCharm(entity, neck, neckCharm, event)
        // A neck charm that cancels the event keeps the hand charm from seeing it.
        if (event.isCanceled) return
        if (handCharm != null) passCharm(entity, hand, handCharm, event)
    }

    private fun passCharm(entity: LivingEntity, item: ItemStack, charm: Charm, event: Event) {
        // An empty stack skips its charm even when getCharm found one.
        if (!item.isEmpty) {
            charm.onEvent(entity, item, event)
        }
    }
}
