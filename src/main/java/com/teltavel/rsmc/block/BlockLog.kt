/*
 * A log block that always drops one stack of itself and, when used with the right item, becomes a
 * fire. Use is sent to tryLightFire. It checks the held item, the block below and the four side
 * neighbours, the skill requirements and a per-player "lastFire" cooldown. It then posts a
 * MakeFireEvent that can cancel the lighting or change its cooldown. On success it places
 * woodKit.fire, marks the player as the fire's owner, damages the held item and applies the
 * requirements. When a player destroys the log, removeCompost runs before the base handling.
 */
package com.teltavel.rsmc.block

import com.teltavel.rsmc.block.behavior.BlockAnimateTick
import com.teltavel.rsmc.block.tileentity.TileEntityFire
import com.teltavel.rsmc.data.getCooldown
import com.teltavel.rsmc.data.getRsmc
import com.teltavel.rsmc.data.setCooldown
import com.teltavel.rsmc.event.skill.MakeFireEvent
import com.teltavel.rsmc.item.getStack
import com.teltavel.rsmc.item.sendMessage
import com.teltavel.rsmc.library.kit.WoodItemKit
import com.teltavel.rsmc.skill.SkillRequirements
import com.teltavel.rsmc.skill.Skills
import net.minecraft.core.BlockPos
import net.minecraft.world.InteractionHand
import net.minecraft.world.InteractionResult
import net.minecraft.world.entity.player.Player
import net.minecraft.world.item.ItemStack
import net.minecraft.world.item.Items
import net.minecraft.world.level.Level
import net.minecraft.world.level.block.state.BlockBehaviour
import net.minecraft.world.level.block.state.BlockState
import net.minecraft.world.level.material.FluidState
import net.minecraft.world.level.storage.loot.LootContext
import net.minecraft.world.phys.BlockHitResult
import net.minecraftforge.common.MinecraftForge

class BlockLog(
    properties: BlockBehaviour.Properties, particles: BlockAnimateTick,
    val lightRequirements: SkillRequirements,
    private val woodKit: WoodItemKit
) : BlockLogBase(properties, particles) {

    /**
     * The loot builder is ignored, so no loot table or tool changes the single stack from
     * getStack(this).
     */
    override fun m_7381_(state: BlockState, builder: LootContext.Builder): List<ItemStack> {
        return listOf(getStack(this))
    }

    /**
     * FAIL is returned only for the wrong held item. Every other result, including the failed
     * checks, returns SUCCESS even though nothing was lit.
     */
    fun tryLightFire(world: Level, pos: BlockPos, player: Player, hand: InteractionHand): InteractionResult {
        val itemInHand = player.m_21120_(hand)
        // Only Items.f_42409_ can light a log.
        if (itemInHand.m_41720_() != Items.f_42409_) {
            return InteractionResult.FAIL
        }
        if (!canLightFire(world, pos)) {
            player.sendMessage("info.log.cant_light", world)
            return InteractionResult.SUCCESS
        }

        if (!lightRequirements.checkAndNotify(player)) {
            return InteractionResult.SUCCESS
        }

        // Only fire the event once the cooldown has passed; start a new cooldown if nothing cancelled it
        val now = player.f_19853_.m_46467_()
        // The stored value is an absolute game time. With now = 1000 and a cooldown of 40, it
        // stores 1040, so lighting is blocked until m_46467_ reaches 1040.
        val event = if (player.getCooldown("lastFire") > now) {
            null
        } else {
            // The starting cooldown comes from the firemaking skill with 40 as its base. Listeners
            // may change fireEvent.cooldown, and the value read after posting is the one stored.
            val fireEvent = MakeFireEvent(
                player, world, pos,
                player.getRsmc().skills.getSkill(Skills.FIREMAKING).getCooldown(40L)
            )
            // A true result from post means a listener cancelled the event, so no cooldown is
            // started and nothing is lit.
            if (MinecraftForge.EVENT_BUS.post(fireEvent)) {
                null
            } else {
                player.setCooldown("lastFire", now + fireEvent.cooldown)
                fireEvent
            }
        }
        if (event == null) {
            return InteractionResult.SUCCESS
        }

        // The fire replaces the log at the same position, with flag 2.
        world.m_7731_(pos, woodKit.fire.m_49966_(), 2)
        val fire = world.m_7702_(pos)
        // The owner is set only when the block entity now at pos is a TileEntityFire.
        if (fire is TileEntityFire) {
            fire.setOwner(player)
        }

        // The item loses one point of damage. The callback passes hand to m_21190_ on the player.
        itemInHand.m_41622_(1, player) { it.m_21190_(hand) }

        // The fire and item damage happen whatever f_46443_ is, but requirements are applied only
        // when it is false.
        if (!world.f_46443_) {
            lightRequirements.applyAll(player)
        }

        return InteractionResult.SUCCESS
    }

    override fun m_6227_(
        state: BlockState,
        world: Level,
        pos: BlockPos,
        player: Player,
        hand: InteractionHand,
        hit: BlockHitResult,
    ): InteractionResult {
        return tryLightFire(world, pos, player, hand)
    }

    override fun onDestroyedByPlayer(
        state: BlockState,
        level: Level,
        pos: BlockPos,
        player: Player,
        willHarvest: Boolean,
        fluid: FluidState?
    ): Boolean {
        removeCompost(level, pos)
        return super.onDestroyedByPlayer(state, level, pos, player, willHarvest, fluid)
    }

    companion object {
        private fun canLightFire(world: Level, pos: BlockPos): Boolean {
            // The block below must pass m_76333_ on its material, or the log cannot be lit.
            if (!world.m_8055_(pos.m_7495_()).m_60767_().m_76333_()) {
                return false
            }
            // Any BlockLog or BlockFire beside the log, of any kit, stops it from being lit, so
            // fires cannot sit next to other logs or fires.
            if (isLogOrFire(world, pos.m_142125_())) {
                return false
            }
            if (isLogOrFire(world, pos.m_142126_())) {
                return false
            }
            if (isLogOrFire(world, pos.m_142127_())) {
                return false
            }
            if (isLogOrFire(world, pos.m_142128_())) {
                return false
            }
            return true
        }

        private fun isLogOrFire(world: Level, pos: BlockPos): Boolean {
            val block = world.m_8055_(pos).m_60734_()
            return block is BlockLog || block is BlockFire
        }
    }
}
