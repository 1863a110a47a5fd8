package com.teltavel.rsmc.item

import com.teltavel.rsmc.skill.SkillRequirements
import com.teltavel.rsmc.skill.Skills
import net.minecraft.world.InteractionResult
import net.minecraft.world.entity.EntityType
import net.minecraft.world.item.Item
import net.minecraft.world.item.ItemStack
import net.minecraft.world.item.context.UseOnContext

/**
 * Bones left by a creature. Each stack carries the Prayer experience it gives and the creature it
 * came from; it is sacrificed on an altar or buried like other bones.
 */
class ItemRemains(properties: Properties) : Item(properties), RequirementProvider {
    override fun onItemUseFirst(stack: ItemStack, context: UseOnContext): InteractionResult {
        return ItemBonesLegacy.sacrifice(getRequirements(stack), context)
    }

    /**
     * No level is needed; each bone gives the stored experience.
     */
    override fun getRequirements(stack: ItemStack): SkillRequirements =
        SkillRequirements().reward(Skills.PRAYER, stack.m_41783_()?.m_128459_(KEY_EXPERIENCE) ?: 0.0)

    fun getItem(experience: Double, entityType: EntityType<*>): ItemStack = stack {
        m_128347_(KEY_EXPERIENCE, experience)
        m_128359_(KEY_ENTITY, entityType.registryName.toString())
    }

    companion object {
        private const val KEY_EXPERIENCE = "experience"
        private const val KEY_ENTITY = "entity"
    }
}
