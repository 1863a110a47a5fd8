/*
 * Keeps an InventoryEquipment and a chosen FightingStyle, and combines them with the entity's own
 * items to total equipment stats, gather passive effects and apply damage. Stats come from each
 * item's equipmentDetails and count only when its requirements let the entity access it; held
 * weapons go through getHandStat, which halves positive values outside their preferred hand. The
 * inventory is saved as a nested tag under "equipment" and the style by name under
 * "fightingStyle", and readFromNBT reads those same keys back.
 */
package com.teltavel.rsmc.data

import com.teltavel.rsmc.container.inventory.InventoryEquipment
import com.teltavel.rsmc.container.inventory.read
import com.teltavel.rsmc.container.inventory.write
import com.teltavel.rsmc.skill.combat.equipmentDetails
import com.teltavel.rsmc.skill.combat.passiveEffect
import com.teltavel.rsmc.skill.combat.weaponDetails
import com.teltavel.rsmc.skill.combat.equipment.bonus.EquipmentStat
import com.teltavel.rsmc.skill.combat.equipment.passive.PassiveEffect
import com.teltavel.rsmc.skill.combat.fightingstyle.FightingStyle
import com.teltavel.rsmc.skill.combat.fightingstyle.FightingStyles

import net.minecraft.nbt.CompoundTag
import net.minecraft.world.InteractionHand
import net.minecraft.world.entity.EquipmentSlot
import net.minecraft.world.entity.LivingEntity
import net.minecraft.world.item.ItemStack

class Equipment(parent: RSMCData) {

    val inventory = InventoryEquipment(parent)

    var fightingStyle: FightingStyle = FightingStyles.controlled

    /**
     * The list holds the HEAD, CHEST, LEGS and FEET stacks plus the cape, gloves, neck and hand
     * slots of the inventory, with ammo appended last only when includeAmmo is set; it leaves out
     * the stacks held by the entity.
     */
    private fun getWornItems(entity: LivingEntity, includeAmmo: Boolean): Array<ItemStack> {
        val basics = arrayOf(
            entity.m_6844_(EquipmentSlot.HEAD),
            entity.m_6844_(EquipmentSlot.CHEST),
            entity.m_6844_(EquipmentSlot.LEGS),
            entity.m_6844_(EquipmentSlot.FEET),
            inventory.cape,
            inventory.gloves,
            inventory.neck,
            inventory.hand,
        )
        val list = basics.toMutableList()
        if (includeAmmo) {
            list.add(inventory.ammo)
        }
        return list.toTypedArray()
    }

    /**
     * Adds the stacks from m_21205_ and m_21206_ after the worn items; passives use this list, so
     * each held item counts once with no hand preference.
     */
    private fun getEquippedItems(entity: LivingEntity, includeAmmo: Boolean): Array<ItemStack> {
        val worn = getWornItems(entity, includeAmmo)
        val hand = arrayOf(entity.m_21205_(), entity.m_21206_())
        return worn + hand
    }

    fun getTotalWorn(entity: LivingEntity, stat: EquipmentStat, includeAmmo: Boolean): Int {
        // Held items are summed through getHandStat, not getEquippedItems, so the preferred-hand
        // rule applies; a held item without weaponDetails adds 0.
        return getWornItems(entity, includeAmmo).sumOf { getStat(entity, stat, it) } +
                getHandStat(entity, stat, InteractionHand.MAIN_HAND) +
                getHandStat(entity, stat, InteractionHand.OFF_HAND)
    }

    /**
     * Ammo is left out here; mapNotNull drops items without a passiveEffect, and the rest add
     * their getStatBoost for this target.
     */
    fun getPassiveStatBoost(entity: LivingEntity, target: LivingEntity, stat: EquipmentStat) =
        getEquippedItems(entity, false).mapNotNull { it.passiveEffect }.sumOf { it.getStatBoost(entity, target, stat) }

    fun triggerPassive(entity: LivingEntity, block: (PassiveEffect) -> Unit) {
        val stacks = getEquippedItems(entity, false)
        stacks.mapNotNull { it.passiveEffect }.forEach(block)
    }

    private fun damageArmor(
        amount: Int,
        entity: LivingEntity,
        slotType: EquipmentSlot
    ) = entity.m_6844_(slotType).m_41622_(amount, entity) {
        it.m_21166_(slotType)
    }

    fun damageArmor(
        amount: Int,
        entity: LivingEntity,
    ) {
        damageArmor(amount, entity, EquipmentSlot.HEAD)
        damageArmor(amount, entity, EquipmentSlot.CHEST)
        damageArmor(amount, entity, EquipmentSlot.LEGS)
        damageArmor(amount, entity, EquipmentSlot.FEET)
        // The cape and gloves have no EquipmentSlot of their own, so their callbacks pass CHEST
        // and both InteractionHand values to m_21166_ and m_21190_.
        inventory.cape.m_41622_(amount, entity) {
            it.m_21166_(EquipmentSlot.CHEST)
        }
        inventory.gloves.m_41622_(amount, entity) {
            it.m_21190_(InteractionHand.MAIN_HAND)
            it.m_21190_(InteractionHand.OFF_HAND)
        }
    }

    fun damageHeldItems(
        amount: Int,
        entity: LivingEntity,
        hand: InteractionHand
    ) {
        val stack = entity.m_21120_(hand)
        stack.m_41622_(amount, entity) { player ->
            player.m_21190_(hand)
        }
        val otherHand = if (hand == InteractionHand.MAIN_HAND) InteractionHand.OFF_HAND else InteractionHand.MAIN_HAND
        // The other hand's stack receives the same amount only when it has weaponDetails.
        entity.m_21120_(otherHand).takeIf { it.weaponDetails != null }?.let {
            it.m_41622_(amount, entity) { player ->
                player.m_21190_(otherHand)
            }
        }
    }

    private fun getStat(
        entity: LivingEntity,
        stat: EquipmentStat,
        item: ItemStack
    ): Int {
        // An item without equipmentDetails, or whose requirements fail canAccess for this entity,
        // contributes 0.
        val equipment = item.equipmentDetails ?: return 0
        if (!equipment.getEquipRequirements(item).canAccess(entity)) {
            return 0
        }
        return equipment[stat, item]
    }

    private fun getHandStat(entity: LivingEntity, stat: EquipmentStat, hand: InteractionHand): Int {
        val item = entity.m_21120_(hand)
        val weapon = item.weaponDetails ?: return 0
        val statValue = getStat(entity, stat, item)
        // Negative values are never halved, so a penalty counts in full in either hand: a stat of
        // 7 gives 7 in the preferred hand and 3 in the other, while -4 gives -4 in both.
        return if (statValue < 0) {
            statValue
        } else if (weapon.preferredHand == hand) {
            statValue
        } else {
            statValue / 2
        }
    }

    fun writeToNBT(nbt: CompoundTag) {
        nbt.writeToNBT(inventory, KEY_INVENTORY, InventoryEquipment::write)
        nbt.m_128359_(KEY_FIGHTING_STYLE, fightingStyle.name)
    }

    fun readFromNBT(nbt: CompoundTag) {
        inventory.read(nbt.m_128469_(KEY_INVENTORY))
        fightingStyle = FightingStyles.getFightingStyle(nbt.m_128461_(KEY_FIGHTING_STYLE))
    }

    fun cycleFightingStyle(direction: Int) {
        fightingStyle = fightingStyle.cycle(direction)
    }

    /**
     * Writes into a fresh CompoundTag and stores it under key, and readFromNBT fetches that same
     * key with m_128469_.
     */
    private inline fun <T> CompoundTag.writeToNBT(t: T, key: String, write: (T, CompoundTag) -> Unit) {
        val tag = CompoundTag()
        write(t, tag)
        m_128365_(key, tag)
    }

    companion object {
        private const val KEY_INVENTORY = "equipment"
        private const val KEY_FIGHTING_STYLE = "fightingStyle"
    }
}
