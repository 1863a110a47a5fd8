package com.teltavel.rsmc.skill

import com.teltavel.rsmc.skill.combat.equipment.bonus.EquipmentStat
import com.teltavel.rsmc.skill.guide.SkillGuide
import com.teltavel.rsmc.skill.guide.SkillOverviewGuide
import com.mojang.blaze3d.systems.RenderSystem
import com.mojang.blaze3d.vertex.PoseStack
import net.minecraft.client.gui.GuiComponent
import net.minecraft.network.chat.Component
import net.minecraft.network.chat.TranslatableComponent
import net.minecraft.resources.ResourceLocation
import net.minecraft.world.entity.LivingEntity
import net.minecraftforge.api.distmarker.Dist
import net.minecraftforge.api.distmarker.OnlyIn

/**
 * One skill. [statIndex] is its place in Skills, which also fixes its cell in the skills screen,
 * three to a row. [colors] are its primary and secondary colours.
 */
open class SkillBase(
    override val name: String,
    override val statIndex: Int,
    val colors: Pair<Int, Int>
) : EquipmentStat {
    override val displayName: Component = TranslatableComponent("skill.$name")

    val skillGuide = SkillGuide()

    val coordinates: Pair<Int, Int>
        get() = statIndex % 3 to statIndex / 3

    private val icon = ResourceLocation("rsmc", "textures/gui/skills/$name.png")

    init {
        skillGuide.addGuide(SkillOverviewGuide(this, "guide.$name.description"))
    }

    fun newSkill() = Skill(this)

    /**
     * Runs after every change of experience, whether or not the level moved.
     */
    open fun onLevelChange(previous: Int, current: Int, entity: LivingEntity) {}

    @OnlyIn(Dist.CLIENT)
    fun render(poses: PoseStack, x: Int, y: Int) {
        RenderSystem.m_157456_(0, icon)
        GuiComponent.m_93133_(poses, x, y, 0f, 0f, 16, 16, 16, 16)
    }
}
