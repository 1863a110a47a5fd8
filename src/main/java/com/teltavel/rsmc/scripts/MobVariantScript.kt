/*
 * Base script of per-entity hooks: each gets the entity as self, often another entity and the
 * world, plus the triggering event or render data. Paired hooks such as onAttack and onAttacked,
 * onDamage and onDamaged, and onKill and onKilled share one event type per pair. The Unit hooks do
 * nothing by default, selectSpell returns null and usesMagic is false.
 */
package com.teltavel.rsmc.scripts

import com.teltavel.rsmc.event.CombatDamageEvent
import com.teltavel.rsmc.event.HitChanceEvent
import com.teltavel.rsmc.plugins.api.script.BaseScript
import com.teltavel.rsmc.scripting.EntityWrapper
import com.teltavel.rsmc.scripting.WorldWrapper
import com.mojang.blaze3d.vertex.PoseStack
import net.minecraftforge.event.entity.living.LivingDeathEvent
import net.minecraftforge.event.entity.living.LivingEvent.LivingUpdateEvent
import net.minecraftforge.event.entity.player.PlayerInteractEvent.EntityInteract
import net.minecraftforge.event.entity.player.PlayerInteractEvent.EntityInteractSpecific
import net.minecraftforge.event.entity.player.PlayerInteractEvent.RightClickBlock
import net.minecraftforge.event.world.BlockEvent.BreakEvent
import net.minecraftforge.event.world.BlockEvent.EntityPlaceEvent
import java.util.Random

//Entity scripts
open class MobVariantScript : BaseScript() {
    /**
     * Both attack hooks take a HitChanceEvent, while the damage hooks below take a
     * CombatDamageEvent instead.
     */
    open fun onAttack(self : EntityWrapper, other : EntityWrapper, world : WorldWrapper, event : HitChanceEvent) { }
    open fun onAttacked(self : EntityWrapper, other : EntityWrapper, world : WorldWrapper, event : HitChanceEvent) { }

    open fun onDamage(self : EntityWrapper, other : EntityWrapper, world : WorldWrapper, event : CombatDamageEvent) { }
    open fun onDamaged(self : EntityWrapper, other : EntityWrapper, world : WorldWrapper, event : CombatDamageEvent) { }

    open fun onKill(self : EntityWrapper, other : EntityWrapper, world : WorldWrapper, event : LivingDeathEvent) { }
    open fun onKilled(self : EntityWrapper, other : EntityWrapper, world : WorldWrapper, event : LivingDeathEvent) { }

    /**
     * Picks a spell name using the given Random; the default null picks no name.
     */
    open fun selectSpell(self : EntityWrapper, other : EntityWrapper, world : WorldWrapper, random: Random) : String? { return null }

    /**
     * Unlike the paired hooks, the update and block hooks get no other entity.
     */
    open fun onUpdate(self : EntityWrapper, world : WorldWrapper, event : LivingUpdateEvent) { }

    open fun onRightClickBlock(self : EntityWrapper, world : WorldWrapper, event : RightClickBlock) { }

    open fun onBreakBlock(self : EntityWrapper, world : WorldWrapper, event : BreakEvent) { }
    open fun onPlaceBlock(self : EntityWrapper, world : WorldWrapper, event : EntityPlaceEvent) { }

    open fun onEntityInteract(self : EntityWrapper, other : EntityWrapper, world : WorldWrapper, event : EntityInteract) { }
    open fun onEntityInteractSpecific(self : EntityWrapper, other : EntityWrapper, world : WorldWrapper, event : EntityInteractSpecific) { }

    /**
     * Gets a PoseStack, a Float ticks value and the screen width and height instead of an event.
     */
    open fun onRenderHud(self : EntityWrapper, world : WorldWrapper, poses : PoseStack, ticks : Float, screenWidth : Int, screenHeight : Int) { }

    /**
     * Takes only the entity, with no world or event, unlike the other hooks.
     */
    open fun onSpawn(self: EntityWrapper) { }

    /**
     * An open val, so a subclass turns it on by overriding it rather than setting it.
     */
    open val usesMagic = false
}
