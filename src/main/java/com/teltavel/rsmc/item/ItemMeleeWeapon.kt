package com.teltavel.rsmc.item

import com.teltavel.rsmc.skill.combat.weaponDetails
import net.minecraft.core.BlockPos
import net.minecraft.world.InteractionHand
import net.minecraft.world.entity.EquipmentSlot
import net.minecraft.world.entity.LivingEntity
import net.minecraft.world.item.Item
import net.minecraft.world.item.ItemStack
import net.minecraft.world.level.Level
import net.minecraft.world.level.block.state.BlockState

/**
 * Adds durability cost for breaking blocks and picks the equipment slot from the weapon's
 * preferred hand.
 */
open class ItemMeleeWeapon(properties: Properties) : Item(properties) {

    override fun m_6813_(
        stack: ItemStack,
        world: Level,
        state: BlockState,
        pos: BlockPos,
        entityLiving: LivingEntity
    ): Boolean {
        // On the server, breaking a block costs 2 durability. Blocks with a destroy speed of zero
        // cost nothing. The method returns true in every case.
        if (!world.f_46443_ && state.m_60800_(world, pos) != 0.0f) {
            stack.m_41622_(2, entityLiving) { it.m_21166_(EquipmentSlot.MAINHAND) }
        }
        return true
    }

    override fun getEquipmentSlot(stack: ItemStack): EquipmentSlot? {
        // Returns null when the stack has no weapon details. Otherwise each hand maps to its
        // matching slot.
        return when (stack.weaponDetails?.preferredHand ?: return null) {
            InteractionHand.MAIN_HAND -> EquipmentSlot.MAINHAND
            InteractionHand.OFF_HAND -> EquipmentSlot.OFFHAND
        }
    }

}
