package com.teltavel.rsmc.library.item

import com.teltavel.rsmc.item.stack
import com.teltavel.rsmc.plugins.api.data.builtin
import com.teltavel.rsmc.skill.BreakRequirements
import com.teltavel.rsmc.skill.SkillBase
import com.teltavel.rsmc.skill.SkillRequirements
import com.teltavel.rsmc.skill.guide.ItemGuide
import net.minecraft.network.chat.TranslatableComponent
import net.minecraft.world.item.ItemStack
import net.minecraft.world.level.block.Block

object GuideHelper {
    /**
     * One guide per required skill, at that skill's level. The key names the translations, so
     * "herblore.cleaning" gives guide.herblore.cleaning.notification, .description and .category.
     */
    fun addItemGuidesFromRequirements(stack: ItemStack, requirements: SkillRequirements, key: String) {
        requirements.use { data ->
            val guide = ItemGuide(data.level, stack,
                TranslatableComponent("guide.$key.notification", stack.m_41786_()),
                TranslatableComponent("guide.$key.description", stack.m_41786_()))
            data.skillBase.skillGuide.addGuide(guide, "guide.$key.category")
        }
    }

    /**
     * Breaking the block needs the skill level and grants exp; the guide key is "<skill>.<key>",
     * e.g. "mining.ore".
     */
    fun addBreakRequirementWithGuide(block: Block, skill: SkillBase, level: Int, exp: Double, key: String) {
        val requirements = SkillRequirements().require(skill, level, exp)
        BreakRequirements.builtin {
            set(block.m_5456_(), requirements)
        }
        addItemGuidesFromRequirements(block.stack, requirements, "${skill.name}.$key")
    }
}
