/*
 * Equippable item with no decoration support. canEquip first defers to the base Item rule, then
 * applies the stack's equip requirements to living entities. The mod slot is mapped to a vanilla
 * EquipmentSlot through its parent.
 */
package com.teltavel.rsmc.item

import com.teltavel.rsmc.data.RSMCEquipmentSlot
import com.teltavel.rsmc.item.equipment.EquipmentRenderer
import com.teltavel.rsmc.item.equipment.EquippableItem
import com.teltavel.rsmc.skill.combat.equipmentDetails
import net.minecraft.world.entity.Entity
import net.minecraft.world.entity.EquipmentSlot
import net.minecraft.world.entity.LivingEntity
import net.minecraft.world.item.Item
import net.minecraft.world.item.Item.Properties
import net.minecraft.world.item.ItemStack

open class ItemUndecoratableArmor(
    properties: Properties,
    override val equipmentSlot: RSMCEquipmentSlot,
    override val equipmentRenderer: EquipmentRenderer
) : Item(properties), EquippableItem {
    override fun canEquip(stack: ItemStack, armorType: EquipmentSlot, entity: Entity): Boolean {
        if (!super.canEquip(stack, armorType, entity)) {
            return false
        }

        // Entities that are not living skip the requirement check once super allows them.
        if (entity !is LivingEntity) {
            return true
        }

        // A stack with no equipmentDetails, or no requirements, can be equipped freely.
        val requirements = stack.equipmentDetails?.getEquipRequirements(stack) ?: return true

        return requirements.canAccess(entity)
    }

    /**
     * The stack is ignored, so every stack of this item reports the same slot.
     */
    override fun getEquipmentSlot(stack: ItemStack?): EquipmentSlot? =
        equipmentSlot.parent

}
