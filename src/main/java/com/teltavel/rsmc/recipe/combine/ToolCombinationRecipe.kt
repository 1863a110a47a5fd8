/*
 * A recipe where a tool item is applied to a target item and gives a fixed output if the player
 * meets the skill requirements. Matching checks only which items are used, and completing the
 * recipe uses up one target and wears the tool.
 */
package com.teltavel.rsmc.recipe.combine

import com.teltavel.rsmc.skill.SkillRequirements
import com.teltavel.rsmc.util.inventory.InventoryManager
import net.minecraft.world.InteractionHand
import net.minecraft.world.entity.player.Player
import net.minecraft.world.item.ItemStack

class ToolCombinationRecipe(
    private val requirements: SkillRequirements,
    tool: ItemStack,
    input: ItemStack,
    output: ItemStack,
    override val craftTime: Long
) : CombinationRecipe
{
    override val inputs: Pair<ItemStack,ItemStack> = tool to input
    override val outputs: Array<ItemStack> = arrayOf(output)

    override fun canPlayerAccess(active: ItemStack, passive: ItemStack, player: Player): Boolean
        = requirements.canAccess(player)

    // Compares items only, so the counts and tags on the stacks do not affect matching.
    private fun isTarget(stack: ItemStack) : Boolean = stack.m_41720_() == inputs.second.m_41720_()
    private fun isTool(stack: ItemStack) : Boolean = stack.m_41720_() == inputs.first.m_41720_()

    override fun matches(active: ItemStack, passive: ItemStack, inventory: InventoryManager) : Boolean
        = isTool(active) && isTarget(passive)


    // Each call maps the stored outputs through m_41777_ instead of returning the stored array
    // itself.
    override fun getCraftingResult(
        active: ItemStack,
        passive: ItemStack,
        inventory: InventoryManager,
        player: Player
    ): Array<ItemStack>
        = outputs.map { it.m_41777_() }.toTypedArray()

    override fun onRecipeCompleted(active: ItemStack, passive: ItemStack, inventory: InventoryManager, player: Player) {
        // One target is used per craft. m_41622_ takes one unit from the tool, and its callback
        // calls m_21190_ for the main hand.
        passive.m_41764_(passive.m_41613_() - 1)
        active.m_41622_(1, player) {
            it.m_21190_(InteractionHand.MAIN_HAND)
        }
        // Requirements are applied only when the level's f_46443_ flag is false.
        if(!player.f_19853_.f_46443_) {
            requirements.applyAll(player)
        }
    }
}
