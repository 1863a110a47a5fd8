/*
 * Implements a world recipe that fires when a player holding one item uses it on one block type
 * while meeting skill requirements, then grants results and consumes inputs.
 */
package com.teltavel.rsmc.recipe.world

import com.teltavel.rsmc.skill.SkillRequirements
import com.teltavel.rsmc.util.inventory.PlayerInventoryManager
import net.minecraft.core.BlockPos
import net.minecraft.world.entity.player.Player
import net.minecraft.world.item.Item
import net.minecraft.world.item.ItemStack
import net.minecraft.world.level.Level
import net.minecraft.world.level.block.Block

class SimpleWorldRecipe (private val requirements: SkillRequirements, private val target: Block, private val heldItem: Item,
                         private val inputs: Array<ItemStack>, private val results: () -> Array<ItemStack>
) : WorldRecipe {
    /**
     * All three checks run before any change, so a false return leaves the player untouched and
     * WorldRecipes can move on to the next recipe.
     */
    override fun apply(world: Level, pos: BlockPos, stack: ItemStack, player: Player): Boolean {
        if (!requirements.canAccess(player)) return false
        if (world.m_8055_(pos).m_60734_() != target) return false
        if (stack.m_41720_() != heldItem) return false
        requirements.applyAll(player)
        val inv = PlayerInventoryManager(player)
        // results is a function, so each use builds new stacks rather than handing out shared
        // ones.
        results().forEach { inv.addItem(it) }
        inputs.forEach { inv.consumeItem(it) }
        return true
    }
}
