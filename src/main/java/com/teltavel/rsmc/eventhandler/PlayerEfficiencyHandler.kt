/*
 * Controls block breaking and placing for players who are not in creative mode. It checks tool
 * harvesting and efficiency, the player's POH status, skill requirements and construction nails.
 * Break-speed events run three checks in order, and each one is skipped once an earlier one has
 * cancelled. Before a block is placed, a right-click checks the location, the place requirements
 * and the off-hand nails. After placement, a ConstructionEvent is posted, the nails are consumed
 * and the place requirement is applied. A failed check cancels the Forge event, and the messages
 * sent here go only on the client side.
 */
package com.teltavel.rsmc.eventhandler

import com.teltavel.rsmc.event.skill.ConstructionEvent
import com.teltavel.rsmc.item.EfficiencyProvider
import com.teltavel.rsmc.item.getBreakRequirement
import com.teltavel.rsmc.item.getPlaceRequirement
import com.teltavel.rsmc.library.item.ItemLibrary
import com.teltavel.rsmc.skill.SkillRequirements
import com.teltavel.rsmc.skill.construction.ConstructionData
import com.teltavel.rsmc.skill.construction.getConstruction
import com.teltavel.rsmc.util.inventory.InventoryManager
import com.teltavel.rsmc.util.inventory.PlayerInventoryManager
import com.teltavel.rsmc.world.poh.POHStatus

import net.minecraft.Util
import net.minecraft.core.BlockPos
import net.minecraft.network.chat.TranslatableComponent
import net.minecraft.world.InteractionHand
import net.minecraft.world.entity.LivingEntity
import net.minecraft.world.entity.player.Player
import net.minecraft.world.item.ItemStack
import net.minecraft.world.level.Level
import net.minecraftforge.common.MinecraftForge
import net.minecraftforge.event.entity.player.PlayerEvent
import net.minecraftforge.event.entity.player.PlayerInteractEvent
import net.minecraftforge.event.world.BlockEvent
import net.minecraftforge.eventbus.api.Event
import net.minecraftforge.eventbus.api.SubscribeEvent

object PlayerEfficiencyHandler {
	/**
	 * While this is true, checkAgainstOverworld returns true for every status, so NOT_POH never
	 * stops construction.
	 */
	private const val ALLOW_BUILDING_OUTSIDE_POH = true
	@SubscribeEvent
	fun breakSpeed(event: PlayerEvent.BreakSpeed) {
		// The order matters: first the harvest check, then the tool modifier, then location and
		// requirements.
		if (!event.isCanceled)
			preventHarvestIfUnable(event)
		if (!event.isCanceled)
			checkTool(event)
		if (!event.isCanceled)
			tryBreakBlock(event)
	}

	@SubscribeEvent
	fun postPlace(event: BlockEvent.EntityPlaceEvent) {
		if (event.isCanceled) return
		val player: Player = event.entity as? Player ?: return
		if (player.isCreative) return
		val pohStatus = POHStatus.getPOHStatus(player)
		if (!checkAgainstOverworld(pohStatus)) return
		val block = event.state.block
		val data = getConstruction(block) ?: return
		applyConstruction(player, event.pos, data)
		getPlaceRequirement(block)?.applyAll(player)
	}


	private fun checkAgainstOverworld(status: POHStatus) = when {
		ALLOW_BUILDING_OUTSIDE_POH -> true
		status == POHStatus.NOT_POH -> false
		else -> true
	}

	/**
	 * The getter builds a new array and calls get() on each registry entry every time it is read.
	 */
	private val constructionExceptions
		get() = arrayOf(
			ItemLibrary.block_poh_teleporter.get(),
			ItemLibrary.block_bank_deposit.get(),
		)

	@SubscribeEvent
	fun prePlace(event: PlayerInteractEvent.RightClickBlock) {
		if (event.isCanceled) return
		val world = event.world
		// This checks the clicked block, not the held item, so clicking these blocks skips every
		// placement check below.
		if (world.getBlockState(event.pos).block in constructionExceptions) return
		val player: Player = event.entity as? Player ?: return
		if (player.isCreative) return
		val pohStatus = POHStatus.getPOHStatus(player)
		if (!canBuildHere(pohStatus, player, world, event)) return
		val block = event.itemStack.item
		val requirements = getPlaceRequirement(block)
		if (!hasRequirements(player, world, requirements, event)) return
		if (!checkAgainstOverworld(pohStatus)) return
		val data = getConstruction(block) ?: return
		// This is the only cancel made directly in this method, because the helpers above cancel
		// the event themselves.
		if (!canApplyConstruction(player, world, data)) {
			event.isCanceled = true
			return
		}
	}

	private fun preventHarvestIfUnable(event: PlayerEvent.BreakSpeed) {
		if (!event.player.hasCorrectToolForDrops(event.state)) {
			event.isCanceled = true
		}
	}

	private fun checkTool(event: PlayerEvent.BreakSpeed) {
		val player: LivingEntity = event.entityLiving
		val main = player.mainHandItem
		if (main.isEmpty) return
		val tool = main.item as? EfficiencyProvider ?: return
		val block = event.state
		// Example: with originalSpeed 4 and modifier 1.5, the new speed is 6.
		val modifier = tool.getEfficiencyModifier(player, main, block)
		if (modifier < 0) {
			event.isCanceled = true
		}
		event.newSpeed = event.originalSpeed * modifier
	}

	/**
	 * Nothing follows the requirement check, so this method acts only through the cancel done by
	 * its helpers.
	 */
	private fun tryBreakBlock(event: PlayerEvent.BreakSpeed) {
		val player = event.player
		if (player.isCreative) return
		val world = player.level
		val pohStatus = POHStatus.getPOHStatus(player)
		if (!canBuildHere(pohStatus, player, world, event)) return
		val block = event.state.block
		val requirements = getBreakRequirement(block)
		if (!hasRequirements(player, world, requirements, event)) return
	}


	private fun hasRequirements(
		player: Player,
		world: Level,
		requirements: SkillRequirements?,
		event: Event
	): Boolean {
		// A block with no requirements is never restricted.
		if (requirements == null) return true
		// When checkAndNotify returns false, the event is cancelled and false is returned.
		if (requirements.checkAndNotify(player)) return true
		event.isCanceled = true
		return false
	}

	private fun canBuildHere(
		pohStatus: POHStatus,
		player: Player,
		world: Level,
		event: Event
	): Boolean {
		// Any status other than NOT_POH or OWNER is refused, and the event is cancelled.
		if (pohStatus == POHStatus.NOT_POH) return true //Allowing player to build in world
		if (pohStatus == POHStatus.OWNER) return true //Can always build in his POH
		if (world.isClientSide) player.sendMessage(TranslatableComponent("info.poh.no_building"), Util.NIL_UUID)
		event.isCanceled = true
		return false
	}


	private fun canApplyConstruction(
		player: Player,
		world: Level,
		data: ConstructionData
	): Boolean {
		// The nail type is taken from the off hand. A null count means the held item is not a nail
		// this block accepts.
		val nails = player.getItemInHand(InteractionHand.OFF_HAND)
		val requiredNails = data.getNailCount(nails.item)
		if (requiredNails == null) {
			if (world.isClientSide) player.sendMessage(TranslatableComponent("info.construction.need_nails"), Util.NIL_UUID)
			return false
		}
		// A required count of zero or less passes without checking the inventory.
		if (!hasNails(requiredNails, nails, PlayerInventoryManager(player))) {
			if (world.isClientSide) player.sendMessage(TranslatableComponent("info.construction.need_nails"), Util.NIL_UUID)
			return false
		}
		return true
	}

	private fun applyConstruction(
		player: Player,
		pos: BlockPos,
		data: ConstructionData
	) {
		val nails = player.getItemInHand(InteractionHand.OFF_HAND)
		val requiredNails = data.getNailCount(nails.item) ?: return
		// Other listeners may change the nail count. For example, if 3 nails are required and a
		// listener sets the count to 0, nothing is consumed.
		val event = ConstructionEvent(player, player.level, pos, requiredNails)
		MinecraftForge.EVENT_BUS.post(event)
		if (event.nails <= 0) return
		val inv = PlayerInventoryManager(player)
		// The number consumed is the possibly changed event.nails, not requiredNails.
		inv.consumeItem(nails, event.nails)
	}

	private fun hasNails(
		requiredNails: Int,
		nails: ItemStack,
		inv: InventoryManager
	) = when {
		// When more than zero nails are needed, the inventory must hold at least that many of the
		// off-hand item.
		requiredNails <= 0 -> true
		else -> inv.hasItem(nails, requiredNails)
	}
}
