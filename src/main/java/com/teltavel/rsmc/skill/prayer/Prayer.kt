package com.teltavel.rsmc.skill.prayer

import com.teltavel.rsmc.skill.SkillRequirements
import com.teltavel.rsmc.util.NamedObject

import net.minecraft.ChatFormatting
import net.minecraft.network.chat.Component
import net.minecraft.network.chat.TextComponent
import net.minecraft.network.chat.TranslatableComponent
import net.minecraft.resources.ResourceLocation

/**
 * A prayer that an entity can activate or deactivate that gives combat boosts.
 *
 * @param name The name of the prayer.
 * @param requirements The skill requirements to enable the prayer.
 * @param drain How much prayer is drained.
 * @param behavior What combat actions this prayer influence
 * @param overhead Whether this is an overhead prayer.
 */
class Prayer(
    override val name: String,
    val requirements: SkillRequirements,
    val drain: Double,
    val behavior: PrayerBehavior,
    val overhead: Boolean = false,
) : NamedObject {
    /* Display info. */
    val displayName = TranslatableComponent("prayer.$name.name")
    /**
     * Translation keys come from name: a prayer named "x" uses "prayer.x.name" and
     * "prayer.x.desc".
     */
    val description = TranslatableComponent("prayer.$name.desc")
    /**
     * Icon is "textures/gui/prayer/x.png" in the rsmc namespace for name "x".
     */
    val prayerIcon = ResourceLocation("rsmc", "textures/gui/prayer/$name.png")
    /**
     * Tooltip lines are the display name in blue, then the description in gray.
     */
    val tooltip = arrayListOf<Component>(
            TextComponent("").m_7220_(displayName).m_130940_(ChatFormatting.BLUE),
            TextComponent("").m_7220_(description).m_130940_(ChatFormatting.GRAY)
        )
}
