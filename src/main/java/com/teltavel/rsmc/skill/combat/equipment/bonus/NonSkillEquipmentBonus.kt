package com.teltavel.rsmc.skill.combat.equipment.bonus

import net.minecraft.network.chat.Component
import net.minecraft.network.chat.TranslatableComponent

/**
 * An equipment stat that is not a skill, such as melee accuracy.
 */
class NonSkillEquipmentBonus(key: String, index: Int) : EquipmentStat {
    override val name = key
    override val statIndex = index
    override val displayName: Component
        get() = TranslatableComponent("bonus.$name")
}
