/*
 * Adapts a script object to the MobVariantScript hooks. Each overridden hook packs its arguments
 * into a map keyed by name, passes that map through getArgs, and invokes the script function that
 * has the hook's own name. The combat and interaction hooks that involve two entities share
 * doCall. The single-entity hooks build their own maps, and the block hooks also pass the event
 * position as x, y and z. Only selectSpell reads the script's return value; every other hook
 * discards it. The wrapper holds no state beyond the script it was built with and the usesMagic
 * flag.
 */
package com.teltavel.rsmc.scripts.wrapped

import com.teltavel.rsmc.event.CombatDamageEvent
import com.teltavel.rsmc.event.HitChanceEvent
import com.teltavel.rsmc.plugins.api.script.InvocableScript
import com.teltavel.rsmc.plugins.api.script.polyString
import com.teltavel.rsmc.scripting.EntityWrapper
import com.teltavel.rsmc.scripting.WorldWrapper
import com.teltavel.rsmc.scripts.MobVariantScript
import com.mojang.blaze3d.vertex.PoseStack
import net.minecraftforge.event.entity.living.LivingDeathEvent
import net.minecraftforge.event.entity.living.LivingEvent.LivingUpdateEvent
import net.minecraftforge.event.entity.player.PlayerInteractEvent
import net.minecraftforge.event.world.BlockEvent
import java.util.Random

class WrappedMobVariantScript(private val script: InvocableScript) : MobVariantScript() {

    /**
     * This is evaluated once, when the wrapper is constructed, from whether the script contains
     * selectSpell. It is not rechecked afterwards.
     */
    override val usesMagic: Boolean = script.contains("selectSpell")

    /**
     * This hook and the seven below it go through doCall, so each sends exactly the keys self,
     * other, world and event to its script function.
     */
    override fun onAttack(self: EntityWrapper, other: EntityWrapper, world: WorldWrapper, event: HitChanceEvent) = doCall("onAttack", self, other, world, event)

    override fun onAttacked(self: EntityWrapper, other: EntityWrapper, world: WorldWrapper, event: HitChanceEvent) = doCall("onAttacked", self, other, world, event)

    override fun onDamage(self: EntityWrapper, other: EntityWrapper, world: WorldWrapper, event: CombatDamageEvent) = doCall("onDamage", self, other, world, event)

    override fun onDamaged(self: EntityWrapper, other: EntityWrapper, world: WorldWrapper, event: CombatDamageEvent) = doCall("onDamaged", self, other, world, event)

    override fun onKill(self: EntityWrapper, other: EntityWrapper, world: WorldWrapper, event: LivingDeathEvent) = doCall("onKill", self, other, world, event)

    override fun onKilled(self: EntityWrapper, other: EntityWrapper, world: WorldWrapper, event: LivingDeathEvent) = doCall("onKilled", self, other, world, event)

    override fun onEntityInteract(self: EntityWrapper, other: EntityWrapper, world: WorldWrapper, event: PlayerInteractEvent.EntityInteract) = doCall("onEntityInteract", self, other, world, event)

    override fun onEntityInteractSpecific(self: EntityWrapper, other: EntityWrapper, world: WorldWrapper, event: PlayerInteractEvent.EntityInteractSpecific) = doCall("onEntityInteractSpecific", self, other, world, event)

    /**
     * No event is passed here. Instead, the caller's Random instance reaches the script under the
     * key random, alongside the two entities and the world.
     */
    override fun selectSpell(self: EntityWrapper, other: EntityWrapper, world: WorldWrapper, random: Random): String? {
        val result = script("selectSpell", getArgs(mapOf(
            "self" to self,
            "other" to other,
            "world" to world,
            "random" to random
        )))
        // The result is whatever polyString makes of the script's return value, and it can be
        // null.
        return result.polyString
    }

    /**
     * There is no second entity here, so the map carries only self, world and event and cannot be
     * routed through doCall.
     */
    override fun onUpdate(self: EntityWrapper, world: WorldWrapper, event: LivingUpdateEvent) {
        script("onUpdate", getArgs(mapOf(
            "self" to self,
            "world" to world,
            "event" to event
        )))
    }

    /**
     * The clicked position is split into x, y and z entries, each taken from a separate call on
     * event.pos. The whole event is still passed under the key event.
     */
    override fun onRightClickBlock(self: EntityWrapper, world: WorldWrapper, event: PlayerInteractEvent.RightClickBlock) {
        script("onRightClickBlock", getArgs(mapOf(
            "self" to self,
            "world" to world,
            "x" to event.pos.m_123341_(),
            "y" to event.pos.m_123342_(),
            "z" to event.pos.m_123343_(),
            "event" to event
        )))
    }

    /**
     * This builds the same map shape as onRightClickBlock, with x, y and z taken from the broken
     * block's event position.
     */
    override fun onBreakBlock(self: EntityWrapper, world: WorldWrapper, event: BlockEvent.BreakEvent) {
        script("onBreakBlock", getArgs(mapOf(
            "self" to self,
            "world" to world,
            "x" to event.pos.m_123341_(),
            "y" to event.pos.m_123342_(),
            "z" to event.pos.m_123343_(),
            "event" to event
        )))
    }

    /**
     * This builds the same map shape as onRightClickBlock, with x, y and z taken from the
     * placement event's position.
     */
    override fun onPlaceBlock(self: EntityWrapper, world: WorldWrapper, event: BlockEvent.EntityPlaceEvent) {
        script("onPlaceBlock", getArgs(mapOf(
            "self" to self,
            "world" to world,
            "x" to event.pos.m_123341_(),
            "y" to event.pos.m_123342_(),
            "z" to event.pos.m_123343_(),
            "event" to event
        )))
    }

    /**
     * No event object exists for this hook. The pose stack, tick value and screen width and height
     * each reach the script as separate keys.
     */
    override fun onRenderHud(self: EntityWrapper, world: WorldWrapper, poses: PoseStack, ticks: Float, screenWidth: Int, screenHeight: Int) {
        script("onRenderHud", getArgs(mapOf(
            "self" to self,
            "world" to world,
                "poses" to poses,
                "ticks" to ticks,
                "screenWidth" to screenWidth,
                "screenHeight" to screenHeight
        )))
    }

    /**
     * Only the entity is passed, so the script's onSpawn receives no world or event.
     */
    override fun onSpawn(self: EntityWrapper) {
        script("onSpawn", getArgs(mapOf("self" to self)))
    }

    /**
     * This is shared by the eight two-entity hooks. Event is typed Any because those hooks pass a
     * HitChanceEvent, a CombatDamageEvent, a LivingDeathEvent or one of the two interact events.
     * Whatever the script returns is dropped.
     */
    private fun doCall(function: String, self: EntityWrapper, other: EntityWrapper, world: WorldWrapper, event: Any) {
        script(function, getArgs(mapOf(
            "self" to self,
            "other" to other,
            "world" to world,
            "event" to event
        )))
    }
}
