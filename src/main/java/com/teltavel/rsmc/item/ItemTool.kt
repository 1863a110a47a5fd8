/*
 * Digging tool whose block handling depends on a HarvestTool and an isEffective predicate. The
 * speed and drop checks work together: blocks that declare a harvestTool are judged only by
 * harvestTool.matches. Other blocks use isEffective first and the DiggerItem defaults after it.
 * getEfficiencyModifier also checks the skill requirements. Hitting a target costs 2 durability
 * and breaking a block costs 1.
 */
package com.teltavel.rsmc.item

import com.teltavel.rsmc.block.HarvestTool
import com.teltavel.rsmc.block.harvestTool
import com.teltavel.rsmc.skill.SkillRequirements
import net.minecraft.core.BlockPos
import net.minecraft.world.entity.EquipmentSlot
import net.minecraft.world.entity.LivingEntity
import net.minecraft.world.item.DiggerItem
import net.minecraft.world.item.Item
import net.minecraft.world.item.Item.Properties
import net.minecraft.world.item.ItemStack
import net.minecraft.world.item.Tier
import net.minecraft.world.level.Level
import net.minecraft.world.level.block.state.BlockState

class ItemTool(
    tier: Tier,
    properties: Properties,
    private val harvestTool: HarvestTool,
    private val baseItem: Item,
    val requirements: SkillRequirements,
    private val isEffective: (BlockState) -> Boolean
) : DiggerItem(
    0.0f,
    0.0f,
    tier,
    harvestTool.type.tag,
    properties
), EfficiencyProvider, DecoratableItem {
    override fun getBaseItem(stack: ItemStack): Item {
        return baseItem
    }

    /**
     * For an effective block the speed is the tier's m_6624_ value, whatever the block's tag says.
     */
    override fun m_8102_(stack: ItemStack, state: BlockState): Float =
        if (isEffective(state)) {
            m_43314_().m_6624_()
        } else {
            super.m_8102_(stack, state)
        }

    /**
     * A declared harvestTool overrides everything else, so the tier and isEffective are ignored
     * for such blocks.
     */
    override fun isCorrectToolForDrops(stack: ItemStack, state: BlockState): Boolean {
        val requiredTool = state.m_60734_().harvestTool

        return if (requiredTool == null) {
            if (isEffective(state)) {
                return true
            }

            return super.isCorrectToolForDrops(stack, state)
        } else {
            harvestTool.matches(requiredTool)
        }
    }

    /**
     * Returns -1 when requirements fail or the declared tool does not match. It returns 1 when the
     * tool matches or the block declares no tool.
     */
    override fun getEfficiencyModifier(entity: LivingEntity, stack: ItemStack, state: BlockState): Float {
        if (!requirements.checkAndNotify(entity)) {
            return -1.0f
        }

        val requiredTool = state.m_60734_().harvestTool ?: return 1.0f

        return if (harvestTool.matches(requiredTool)) {
            1.0f
        } else {
            -1.0f
        }
    }

    override fun m_7579_(stack: ItemStack, target: LivingEntity, attacker: LivingEntity): Boolean {
        // The lambda runs when the stack breaks, passing the main hand slot to m_21166_.
        stack.m_41622_(2, attacker) { it.m_21166_(EquipmentSlot.MAINHAND) }
        return true
    }

    override fun m_6813_(
        stack: ItemStack,
        world: Level,
        state: BlockState,
        pos: BlockPos,
        entityLiving: LivingEntity
    ): Boolean {
        // When f_46443_ is true the method returns early without taking any durability.
        if (world.f_46443_) {
            return true
        }

        // A block whose m_60800_ is exactly 0 costs no durability.
        if (state.m_60800_(world, pos) != 0.0f) {
            stack.m_41622_(1, entityLiving) { it.m_21166_(EquipmentSlot.MAINHAND) }
        }

        return true
    }

}
