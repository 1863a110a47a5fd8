package com.teltavel.rsmc.item

import com.teltavel.rsmc.skill.SkillRequirements
import net.minecraft.world.item.ItemStack

/**
 * An item whose use needs, and rewards, the skill requirements of its stack.
 */
interface RequirementProvider {
    fun getRequirements(stack: ItemStack): SkillRequirements
}
