/*
 * Implements an altar block that, on main-hand use, either turns rune essence into runes or
 * charges an uncharged orb, depending on whether essence is held in either hand. Both paths check
 * skill requirements and fire a cooldown-gated event, RuneCraftEvent or ChargeOrbEvent, whose
 * values set the final amounts. Both return early on the client and change the inventory only on
 * the server. The number of crafted runes grows with Runecrafting level, through a base multiplier
 * per levelForMultiple levels plus a random bonus roll per essence.
 */
package com.teltavel.rsmc.block

import com.teltavel.rsmc.data.rsmc
import com.teltavel.rsmc.data.useCooldown
import com.teltavel.rsmc.data.useEventCooldown
import com.teltavel.rsmc.event.skill.ChargeOrbEvent
import com.teltavel.rsmc.event.skill.RuneCraftEvent
import com.teltavel.rsmc.item.RuneSaver
import com.teltavel.rsmc.item.sendMessage
import com.teltavel.rsmc.item.stack
import com.teltavel.rsmc.library.item.ItemLibrary
import com.teltavel.rsmc.library.kit.RuneItemKit
import com.teltavel.rsmc.skill.SkillRequirements
import com.teltavel.rsmc.skill.Skills
import com.teltavel.rsmc.skill.combat.equipmentDetails
import com.teltavel.rsmc.util.inventory.PlayerInventoryManager

import java.util.Random

import kotlin.math.floor
import kotlin.math.min

import net.minecraft.Util
import net.minecraft.core.BlockPos
import net.minecraft.network.chat.TranslatableComponent
import net.minecraft.world.InteractionHand
import net.minecraft.world.InteractionResult
import net.minecraft.world.entity.player.Player
import net.minecraft.world.item.Item
import net.minecraft.world.item.ItemStack
import net.minecraft.world.level.BlockGetter
import net.minecraft.world.level.Level
import net.minecraft.world.level.block.Block
import net.minecraft.world.level.block.state.BlockState
import net.minecraft.world.phys.BlockHitResult
import net.minecraft.world.phys.shapes.CollisionContext
import net.minecraft.world.phys.shapes.Shapes
import net.minecraft.world.phys.shapes.VoxelShape

class BlockRuneAltar(
    properties: Properties,
    private val craftingRequirement: SkillRequirements,
    private val levelForMultiple: Int,
    private val chargingRequirement: SkillRequirements,
    val runeKit: RuneItemKit
) : Block(properties) {

    companion object {
        /**
         * Each charged orb costs 32 of the kit's rune and 4 cosmic runes, and these values are
         * passed into ChargeOrbEvent as starting amounts.
         */
        const val ORB_MAIN_RUNE = 32
        const val ORB_COSMIC_RUNE = 4

        /**
         * The outline reaches half a block past each side, covering 2x1x2 blocks centred on the
         * altar.
         */
        private val SHAPE = Shapes.box(-0.5, .0, -0.5, 1.5, 1.0, 1.5)
    }

    override fun getShape(state: BlockState, world: BlockGetter, pos: BlockPos, context: CollisionContext): VoxelShape {
        return SHAPE
    }

    override fun use(state: BlockState, world: Level, pos: BlockPos, player: Player, hand: InteractionHand, hit: BlockHitResult): InteractionResult {
        if (hand != InteractionHand.MAIN_HAND) return InteractionResult.FAIL
        val stack = getActiveEssence(player)

        // Essence in either hand selects crafting; otherwise the main-hand item goes to chargeOrb,
        // where it may lower rune costs or carry equip requirements.
        return if (stack.item == ItemLibrary.item_rune_essence.get()) {
            craftRunes(world, player)
        } else {
            chargeOrb(world, player, stack)
        }
    }

    /**
     * Prefers essence in the main hand, then the off hand, and otherwise returns the main-hand
     * stack, even if that stack is empty.
     */
    private fun getActiveEssence(player: Player) = player.run {
        val mainHandItem = getItemInHand(InteractionHand.MAIN_HAND)
        if (mainHandItem.item == ItemLibrary.item_rune_essence.get()) return@run mainHandItem
        val offHandItem = getItemInHand(InteractionHand.OFF_HAND)
        if (offHandItem.item == ItemLibrary.item_rune_essence.get()) return@run offHandItem
        mainHandItem
    }

    /**
     * The cosmic amount is added rather than put, so a kit whose rune is the cosmic rune gets one
     * entry: with 32 and 4 that entry is 36 cosmic runes.
     */
    private fun getChargingRunes(main: Int, cosmic: Int): MutableMap<Item, Int> {
        val mainRune = runeKit.rune
        val cosmicRune = ItemLibrary.kit_cosmic.rune
        return hashMapOf(mainRune to main).also {
            it[cosmicRune] = (it[cosmicRune] ?: 0) + cosmic
        }
    }


    private fun chargeOrb(world: Level, player: Player, stack: ItemStack): InteractionResult {
        val inventory = PlayerInventoryManager(player)
        val unchargedOrb = ItemLibrary.item_orb_uncharged.get().stack

        // Don't spam
        if (!inventory.hasItem(unchargedOrb)) {
            // When useCooldown returns true the message is skipped, so repeated clicks without an
            // orb stay silent.
            if (player.useCooldown("lastFailureNotify", 80)) return InteractionResult.FAIL
            player.sendMessage("info.charging.need_orb", world)
            return InteractionResult.FAIL
        }

        if (!chargingRequirement.checkAndNotify(player)) return InteractionResult.FAIL

        // If the item has equipment requirements, we should check those, too.
        if (stack.item
                .equipmentDetails
                ?.getEquipRequirements(stack)
                ?.checkAndNotify(player) == false) return InteractionResult.FAIL

        val runeCost = getChargingRunes(ORB_MAIN_RUNE, ORB_COSMIC_RUNE)

        // Starts as one stack per cost key, and a held RuneSaver may edit this list before the
        // checks and the final consumption.
        val necessaryRunes = runeCost.keys.map(Item::stack).toMutableList().also {
            (stack.item as? RuneSaver)?.reduceRunes(stack, player, it)
        }

        necessaryRunes.forEach { necessaryRune ->
            val requiredCount = runeCost[necessaryRune.item] ?: return@forEach
            if (!inventory.hasItem(necessaryRune, requiredCount)) {
                // Only the client sends the missing-rune message; both sides return FAIL.
                if (world.isClientSide) {
                    player.sendMessage(TranslatableComponent("info.charging.need_runes", necessaryRune.hoverName), Util.NIL_UUID)
                }
                return InteractionResult.FAIL
            }
        }

        // A null result from useEventCooldown aborts charging with FAIL.
        val event = player.useEventCooldown("lastOrbCharge") {
            ChargeOrbEvent(
                player,
                1,
                ORB_MAIN_RUNE,
                ORB_COSMIC_RUNE,
                player.rsmc.skills.getSkill(Skills.MAGIC).getCooldown(80)
            )
        } ?: return InteractionResult.FAIL

        // The client stops here after the same checks as the server; the inventory changes below
        // happen on the server only.
        if (world.isClientSide) return InteractionResult.SUCCESS

        // Cost
        chargingRequirement.applyAll(player)


        inventory.addItem(runeKit.orb.stack(event.chargedOrb))
        inventory.consumeItem(unchargedOrb)

        // Final rune cost as settled by the event.
        val finalRuneCost = getChargingRunes(event.otherRunes, event.cosmicRunes)
        // Only runes still present in necessaryRunes are consumed.
        necessaryRunes.forEach { inventory.consumeItem(it, finalRuneCost[it.item] ?: return@forEach) }
        (stack.item as? RuneSaver)?.apply {
            // Each charge costs a held RuneSaver 1 durability.
            stack.hurtAndBreak(1, player) { it.broadcastBreakEvent(InteractionHand.MAIN_HAND) }
        }

        return InteractionResult.SUCCESS
    }

    /**
     * Computed as floor(level / levelForMultiple) + 1. For example, level 25 with levelForMultiple
     * 11 gives 3.
     */
    private fun getBaseMultiplier(player: Player) = floor(
        player.rsmc.skills.getSkill(Skills.RUNECRAFTING).effectiveLevel / levelForMultiple.toDouble()
    ).toInt() + 1

    /**
     * Returns the chance of one extra rune per essence, rising linearly from 0 at the current
     * breakpoint toward 0.5 at the next. At level 25 with levelForMultiple 11, the breakpoints are
     * 22 and 33 and the chance is 0.5*3/11, about 0.14. Below levelForMultiple, the lower
     * breakpoint is craftingRequirement.getLevel() instead.
     */
    private fun getPartialChance(player: Player): Double {
        val level = player.rsmc.skills.getSkill(Skills.RUNECRAFTING).effectiveLevel
        val baseMultiplier = getBaseMultiplier(player)
        val predictedNextBreakpoint = if (level < levelForMultiple) levelForMultiple else baseMultiplier * levelForMultiple
        val currentBreakpoint = if (level < levelForMultiple) craftingRequirement.getLevel() else predictedNextBreakpoint - levelForMultiple
        return .5 * (level - currentBreakpoint) / (predictedNextBreakpoint - currentBreakpoint)
    }

    /**
     * Gives baseMultiplier runes per essence plus one random roll per essence, so 10 essence at
     * multiplier 3 yields 30 to 40 runes.
     */
    private fun getAmountOfRunes(essence: Int, player: Player, rand: Random): Int {
        val baseMultiplier = getBaseMultiplier(player)
        var amountOfRunes = baseMultiplier * essence
        val partialChance = getPartialChance(player)
        repeat(essence) {
            if (rand.nextDouble() < partialChance) amountOfRunes++
        }


        return amountOfRunes
    }

    private fun craftRunes(world: Level, player: Player): InteractionResult {

        if (!craftingRequirement.checkAndNotify(player)) return InteractionResult.FAIL

        val essenceStack = ItemLibrary.item_rune_essence.get().stack
        val inventory = PlayerInventoryManager(player)

        // Talisman Use
        val essencePresent = inventory.getCount(essenceStack)
        val talismanStack = runeKit.talisman.stack
        // Talisman mode needs crouching, at least 64 essence and the kit's talisman, and it raises
        // the batch factor from 4 to 64.
        val hasTalisman = player.isCrouching && essencePresent >= 64 && inventory.hasItem(talismanStack)

        val talismanPower = if (hasTalisman) 64 else 4

        // Fire the craft event, respecting the cooldown.
        val event = player.useEventCooldown("lastRuneCraft") {
            // The requested amount is (level / 20 + 1) * talismanPower in integer math: level 45
            // gives 12 essence, or 192 with a talisman.
            RuneCraftEvent(
                player,
                runeKit.rune.stack,
                (player.rsmc.skills.get(Skills.RUNECRAFTING).effectiveLevel / 20 + 1) * talismanPower,
                player.rsmc.skills.getSkill(Skills.RUNECRAFTING).getCooldown(80)
            )
        } ?: return InteractionResult.FAIL

        if (world.isClientSide) return InteractionResult.SUCCESS

        // Never uses more essence than the player holds, whatever amount the event asks for.
        val lowestAmount = min(inventory.getCount(essenceStack), event.amount)
        craftingRequirement.applyAll(player, lowestAmount)

        var craftedRunes = getAmountOfRunes(lowestAmount, player, world.random)
        // Output is added in stacks of at most 64, so 150 runes become stacks of 64, 64 and 22.
        while (craftedRunes > 0) {
            val stack = runeKit.rune.stack(min(craftedRunes, 64))
            craftedRunes -= stack.count
            inventory.addItem(stack)
        }

        // Essence is removed only after the runes have been added.
        inventory.consumeItem(essenceStack, lowestAmount)

        return InteractionResult.SUCCESS
    }


}
