/*
 * Potion script that raises one skill's level on the consuming entity by an amount scaled from
 * that skill's current level. Both consuming and describing resolve the Skill from the entity's
 * rsmc data and compute the same boost, so the tooltip and the effect agree.
 */
package com.teltavel.rsmc.plugins.builtin.potions.scripts

import com.teltavel.rsmc.magic.potion.PotionEffectInstance
import com.teltavel.rsmc.plugins.api.script.BuiltinScript
import com.teltavel.rsmc.scripting.EntityWrapper
import com.teltavel.rsmc.scripting.WorldWrapper
import com.teltavel.rsmc.scripts.PotionScript
import com.teltavel.rsmc.scripts.wrapped.BooleanMessage
import com.teltavel.rsmc.skill.Skill
import com.teltavel.rsmc.skill.SkillBase
import com.teltavel.rsmc.skill.Skills
import kotlin.math.floor
import net.minecraft.network.chat.Component
import net.minecraft.network.chat.TextComponent
import net.minecraft.network.chat.TranslatableComponent

@BuiltinScript
class BoostSkill(private val skillBase: SkillBase) : PotionScript() {

    /**
     * Looks the skill up by name. An unknown name makes the lookup return null, and the !! then
     * throws NullPointerException at construction.
     */
    constructor(skill: String) : this(Skills[skill]!!)

    override fun onConsume(instance: PotionEffectInstance, consumer: EntityWrapper, world: WorldWrapper): BooleanMessage {
        val skill = this.getSkill(consumer) ?: return BooleanMessage(false, TextComponent("You are not a living entity!"))
        val boost = this.getBoost(instance, skill)

        skill.boostLevel(boost.toInt())

        return BooleanMessage(true, null)
    }

    override fun getDescription(instance: PotionEffectInstance, consumer: EntityWrapper): Component? {
        val skill = this.getSkill(consumer) ?: return null
        val boost = this.getBoost(instance, skill)

        return TranslatableComponent("Temporarily raises %s by $boost", skillBase.displayName)
    }

    private fun getSkill(consumer: EntityWrapper): Skill? {
        return consumer.rsmcData?.skills?.get(skillBase)
    }

    /**
     * Example: current level 50, dynamic potency 0.1 and static potency 3 give floor(5.0) + 3 =
     * 8.0. onConsume truncates this with toInt, while the description prints the Double as 8.0.
     */
    private fun getBoost(instance: PotionEffectInstance, skill: Skill): Double {
        return floor(skill.currentLevel * instance.dynamicPotency) + instance.staticPotency
    }
}
