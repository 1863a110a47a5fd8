/*
 * Defines the fire block. It creates a TileEntityFire, whose ServerTicker is given only on the
 * server, and it turns a right-click with cookable food into a batch cook. Cooking first checks
 * the recipe's skill requirements. It then takes a per-player cooldown through useEventCooldown,
 * which yields a CookItemEvent or null. The server rolls each item against the burn chance,
 * consumes the raw items, adds outputs for each success and gives experience per cooked item; the
 * client only reports the result.
 */
package com.teltavel.rsmc.block

import com.teltavel.rsmc.block.tileentity.TileEntityFire
import com.teltavel.rsmc.data.rsmc
import com.teltavel.rsmc.data.useEventCooldown
import com.teltavel.rsmc.event.skill.CookItemEvent
import com.teltavel.rsmc.library.tileentity.BlockEntityLibrary
import com.teltavel.rsmc.recipe.cooking.CookingRecipes
import com.teltavel.rsmc.skill.SkillRequirements
import com.teltavel.rsmc.skill.Skills
import com.teltavel.rsmc.util.inventory.PlayerInventoryManager
import kotlin.math.min
import net.minecraft.core.BlockPos
import net.minecraft.world.InteractionHand
import net.minecraft.world.InteractionResult
import net.minecraft.world.entity.player.Player
import net.minecraft.world.level.Level
import net.minecraft.world.level.block.Block
import net.minecraft.world.level.block.EntityBlock
import net.minecraft.world.level.block.entity.BlockEntity
import net.minecraft.world.level.block.entity.BlockEntityTicker
import net.minecraft.world.level.block.entity.BlockEntityType
import net.minecraft.world.level.block.state.BlockBehaviour
import net.minecraft.world.level.block.state.BlockState
import net.minecraft.world.phys.BlockHitResult

/**
 * A fire lit from a log. Raw food used on it is cooked; it burns out after a while.
 */
class BlockFire(properties: BlockBehaviour.Properties) : Block(properties), EntityBlock {

    override fun m_142194_(pos: BlockPos, state: BlockState): BlockEntity = TileEntityFire(pos, state)

    /**
     * The cast holds because type matched the fire entity type, so T is TileEntityFire.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : BlockEntity> m_142354_(level: Level, state: BlockState, type: BlockEntityType<T>): BlockEntityTicker<T>? =
        if (level.f_46443_ || type != BlockEntityLibrary.tile_entity_fire.get()) null
        else TileEntityFire.ServerTicker as BlockEntityTicker<T>

    override fun m_6227_(
        state: BlockState,
        world: Level,
        pos: BlockPos,
        player: Player,
        hand: InteractionHand,
        hit: BlockHitResult,
    ): InteractionResult {
        val held = player.m_21120_(hand)
        // When no recipe matches the held stack, PASS lets the click fall through to other
        // handling.
        val recipe = CookingRecipes.findMatchingRecipe(held) ?: return InteractionResult.PASS
        val requirements = SkillRequirements().require(recipe.requirements)
        // FAIL when the player lacks the recipe's requirements; no cooldown is taken then.
        if (!requirements.checkAndNotify(player)) return InteractionResult.FAIL

        // Cooks up to 1 + level / 10 of the held food at once, on a cooldown
        val cooking = player.rsmc.skills.getSkill(Skills.COOKING)
        // Null while "lastCook" is still cooling down. For example, cooking level 35 gives 1 + 35
        // / 10 = 1 + 3 = 4 attempts, using integer division.
        val event = player.useEventCooldown("lastCook") {
            CookItemEvent(player, recipe.noBurnLevel, 1 + cooking.effectiveLevel / 10, cooking.getCooldown(40L))
        } ?: return InteractionResult.FAIL

        // Both sides run the checks and the cooldown above, but only the server changes the
        // inventory.
        if (world.f_46443_) return InteractionResult.SUCCESS

        val inv = PlayerInventoryManager(player)
        val input = recipe.inputs.first()
        // Capped by how many of the input the player holds: 4 attempts with 2 raw items handles 2,
        // and 0 held means nothing is consumed or made.
        val amount = min(event.attempts, inv.getCount(input))
        // Uses the event's noBurn value, not the recipe's noBurnLevel directly.
        val burnChance = recipe.getBurnChance(cooking.effectiveLevel, event.noBurn)
        // An item cooks when a roll in [0, 1) is at least burnChance; with burnChance 0.25 over 4
        // items, about 3 cook on average.
        val cooked = (0 until amount).count { world.random.nextDouble() >= burnChance }

        // The whole amount is consumed, burnt items included.
        inv.consumeItem(input, amount)
        // Each cooked item adds every recipe output once.
        repeat(cooked) { recipe.outputs.forEach { inv.addItem(it.m_41777_()) } }
        // Experience is given per cooked item, so burnt items give none.
        requirements.applyAll(player, cooked)

        return InteractionResult.SUCCESS
    }
}
