/*
 * Routes Forge and mod events for living entities to the MobVariant attached to an involved
 * entity, if there is one. Each subscriber reads the entity's data through getRsmc and checks its
 * variant; when a variant is set, it wraps the entity and its level in scripting wrappers and
 * calls the matching variant hook with the original event. Hit-chance, damage and death events go
 * through private helpers that call the attacker's variant first and then the target's, so both
 * hooks share one event object. Block and interaction events reach only the acting entity's
 * variant, and most of those subscribers skip creative-mode players.
 */
package com.teltavel.rsmc.eventhandler

import com.teltavel.rsmc.data.getRsmc
import com.teltavel.rsmc.event.CombatDamageEvent
import com.teltavel.rsmc.event.HitChanceEvent
import com.teltavel.rsmc.mobvariant.MobVariant
import com.teltavel.rsmc.scripting.EntityWrapper
import com.teltavel.rsmc.scripting.WorldWrapper
import com.teltavel.rsmc.scripting.getWrapped
import net.minecraft.world.InteractionHand
import net.minecraft.world.entity.LivingEntity
import net.minecraft.world.entity.player.Player
import net.minecraftforge.event.entity.living.LivingDeathEvent
import net.minecraftforge.event.entity.living.LivingEvent.LivingUpdateEvent
import net.minecraftforge.event.entity.player.PlayerInteractEvent.EntityInteract
import net.minecraftforge.event.entity.player.PlayerInteractEvent.EntityInteractSpecific
import net.minecraftforge.event.entity.player.PlayerInteractEvent.RightClickBlock
import net.minecraftforge.event.world.BlockEvent.BreakEvent
import net.minecraftforge.event.world.BlockEvent.EntityPlaceEvent
import net.minecraftforge.eventbus.api.SubscribeEvent

/**
 * The event bus calls the subscriber methods, so the compiler sees no direct callers for them.
 */
@Suppress("unused")
object MobVariantEventHandler {
    @SubscribeEvent
    fun onHitChance(event: HitChanceEvent) {
        val attacker = event.attacker
        val target = event.entityLiving
        mobVariantAttack(attacker, target, event)
    }
    @SubscribeEvent
    fun onDamage(event: CombatDamageEvent) {
        val attacker = event.attacker
        val target = event.entityLiving
        mobVariantDamage(attacker, target, event)
    }
    @SubscribeEvent
    fun onDeath(event: LivingDeathEvent) {
        // If the damage source has no entity, or the entity is not living, the method returns, so
        // neither the kill hook nor the killed hook runs.
        val attacker = event.source.entity as? LivingEntity?:return
        val target = event.entityLiving
        mobVariantKill(attacker, target, event)
    }
    @SubscribeEvent
    fun onUpdate(event: LivingUpdateEvent) {
        val entity = event.entityLiving
        val mobRsmc = getRsmc(entity)
        val variant = mobRsmc.variant
        if(variant != null) {
            val wrappedEntity = getWrapped(entity)
            val world = entity.level
            variant.onUpdate(wrappedEntity, WorldWrapper(world), event)
        }
    }
    @SubscribeEvent
    fun onRightClickBlock(event: RightClickBlock) {
        // Forge fires this event once for each hand, so keeping only the main hand stops one click
        // from calling the variant hook twice.
        if(event.hand != InteractionHand.MAIN_HAND)
            return
        val player = event.player
        val rsmc = getRsmc(player)
        val variant = rsmc.variant
        if(variant != null) {
            val wrappedEntity = getWrapped(player)
            val world = player.level
            variant.onRightClickBlock(wrappedEntity, WorldWrapper(world), event)
        }
    }
    @SubscribeEvent
    fun onBreakBlock(event: BreakEvent) {
        val player = event.player
        // Creative-mode players never reach their variant's block-break hook.
        if(player.isCreative)
            return
        val rsmc = getRsmc(player)
        val variant = rsmc.variant
        if(variant != null) {
            val wrappedEntity = getWrapped(player)
            val world = player.level
            variant.onBreakBlock(wrappedEntity, WorldWrapper(world), event)
        }
    }
    @SubscribeEvent
    fun onBlockPlace(event: EntityPlaceEvent) {
        // The placing entity can be absent or non-living, for example a block placed by a
        // non-living entity, and both cases return early.
        val entity = event.entity as? LivingEntity ?: return
        // Only creative players are filtered out here, so non-player living entities always reach
        // their variant's hook.
        if((entity as? Player)?.isCreative == true)
            return
        val rsmc = getRsmc(entity)
        val variant = rsmc.variant
        if(variant != null) {
            val wrappedEntity = getWrapped(entity)
            val world = entity.level
            variant.onPlaceBlock(wrappedEntity, WorldWrapper(world), event)
        }
    }
    @SubscribeEvent
    fun onEntityInteract(event: EntityInteract) {
        val player = event.player
        if(player.isCreative)
            return
        val other = event.target
        val rsmc = getRsmc(player)
        val variant = rsmc.variant
        if(variant != null) {
            val wrappedEntity = getWrapped(player)
            val wrappedOther = getWrapped(other)
            // The world comes from the event rather than from the player's level, unlike the block
            // handlers above.
            variant.onEntityInteract(wrappedEntity, wrappedOther, WorldWrapper(event.world), event)
        }
    }
    @SubscribeEvent
    fun onEntityInteractSpecific(event: EntityInteractSpecific) {
        val player = event.player
        if(player.isCreative)
            return
        val other = event.target
        val rsmc = getRsmc(player)
        val variant = rsmc.variant
        if(variant != null) {
            val wrappedEntity = getWrapped(player)
            val wrappedOther = getWrapped(other)
            variant.onEntityInteractSpecific(wrappedEntity, wrappedOther, WorldWrapper(event.world), event)
        }
    }

    /**
     * The attacker's onAttack runs before the target's onAttacked, and both get the same event, so
     * any change the attacker's variant makes to the event is visible to the target's variant.
     */
    private fun mobVariantAttack(attacker: LivingEntity, target: LivingEntity, event: HitChanceEvent) {
        val wrappedAttacker = getWrapped(attacker)
        val wrappedTarget = getWrapped(target)
        // The world is always taken from the attacker's level, including when the target's hook
        // runs.
        val world = WorldWrapper(attacker.level)
        val attackerRsmc = getRsmc(attacker)
        val attackerVariant = attackerRsmc.variant
        if(attackerVariant != null) {
            attackerVariant.onAttack(wrappedAttacker, wrappedTarget, world, event)
        }
        val targetRsmc = getRsmc(target)
        val targetVariant = targetRsmc.variant
        if(targetVariant != null) {
            // The arguments are swapped so that each variant's own entity comes first: the target
            // is passed as the acting entity and the attacker as the other.
            targetVariant.onAttacked(wrappedTarget, wrappedAttacker, world, event)
        }
    }
    /**
     * This follows the same order as mobVariantAttack: onDamage for the attacker, then onDamaged
     * for the target, so both see the same CombatDamageEvent.
     */
    private fun mobVariantDamage(attacker: LivingEntity, target: LivingEntity, event: CombatDamageEvent) {
        val wrappedAttacker = getWrapped(attacker)
        val wrappedTarget = getWrapped(target)
        val world = WorldWrapper(attacker.level)
        val attackerRsmc = getRsmc(attacker)
        val attackerVariant = attackerRsmc.variant
        if(attackerVariant != null) {
            attackerVariant.onDamage(wrappedAttacker, wrappedTarget, world, event)
        }
        val targetRsmc = getRsmc(target)
        val targetVariant = targetRsmc.variant
        if(targetVariant != null) {
            targetVariant.onDamaged(wrappedTarget, wrappedAttacker, world, event)
        }
    }
    /**
     * This is reached only when onDeath found a living attacker, and onKill runs before the dying
     * target's onKilled.
     */
    private fun mobVariantKill(attacker: LivingEntity, target: LivingEntity, event: LivingDeathEvent) {
        val wrappedAttacker = getWrapped(attacker)
        val wrappedTarget = getWrapped(target)
        val world = WorldWrapper(attacker.level)
        val attackerRsmc = getRsmc(attacker)
        val attackerVariant = attackerRsmc.variant
        if(attackerVariant != null) {
            attackerVariant.onKill(wrappedAttacker, wrappedTarget, world, event)
        }
        val targetRsmc = getRsmc(target)
        val targetVariant = targetRsmc.variant
        if(targetVariant != null) {
            targetVariant.onKilled(wrappedTarget, wrappedAttacker, world, event)
        }
    }
    /**
     * This is a generic form of the three helpers above, where the caller passes the two variant
     * hooks as lambdas that take the variant first.
     */
    private fun <T> mobVariantEvent(
        attacker: LivingEntity,
        target: LivingEntity,
        event: T,
        attackHandler: (MobVariant, EntityWrapper, EntityWrapper, WorldWrapper, T) -> Unit,
        attackedHandler: (MobVariant, EntityWrapper, EntityWrapper, WorldWrapper, T) -> Unit
    ) {
        val wrappedAttacker = getWrapped(attacker)
        val wrappedTarget = getWrapped(target)
        val world = WorldWrapper(attacker.level)
        val attackerRsmc = getRsmc(attacker)
        val attackerVariant = attackerRsmc.variant
        if(attackerVariant != null) {
            attackHandler(attackerVariant, wrappedAttacker, wrappedTarget, world, event)
        }
        val targetRsmc = getRsmc(target)
        val targetVariant = targetRsmc.variant
        if(targetVariant != null) {
            // As in the specific helpers, the target's wrapper is passed first and the attacker's
            // second, so each handler gets its own entity in the leading position.
            attackedHandler(targetVariant, wrappedTarget, wrappedAttacker, world, event)
        }
    }
}
