/*
 * Registers one barrows set of head, body, legs and weapon as soon as the kit is built. Item names
 * come from the kit name. Getters resolve the registry entries, and postInit then gives the set
 * its wear requirements, stats and combat type. equipToEntity and hasFullSet check the same four
 * slots against the same four items, so an entity that has just been equipped passes the full-set
 * check.
 */
package com.teltavel.rsmc.library.kit

import com.teltavel.rsmc.data.RSMCEquipmentSlot
import com.teltavel.rsmc.item.ItemMeleeWeapon
import com.teltavel.rsmc.item.ItemUndecoratableArmor
import com.teltavel.rsmc.item.equipment.DecoratedEquipmentRenderer
import com.teltavel.rsmc.item.stack
import com.teltavel.rsmc.library.item.ItemLibrary
import com.teltavel.rsmc.library.item.getProps
import com.teltavel.rsmc.library.itemgroup.ItemGroups
import com.teltavel.rsmc.skill.SkillBase
import com.teltavel.rsmc.skill.Skills
import com.teltavel.rsmc.skill.combat.combatType
import com.teltavel.rsmc.skill.combat.combattype.CombatType
import com.teltavel.rsmc.skill.combat.equipment
import com.teltavel.rsmc.skill.combat.weapon
import net.minecraft.client.model.HumanoidModel
import net.minecraft.world.InteractionHand
import net.minecraft.world.entity.EquipmentSlot
import net.minecraft.world.entity.LivingEntity
import net.minecraft.world.item.Item

/**
 * One barrows brother's set: head, body, legs and weapon, all level 70. The set's passive effect
 * (skill.combat.equipment.passive.barrows) needs all four worn.
 */
class BarrowsItemKit(
    name: String,
    private val type: CombatType,
    private val skill: SkillBase,
    private val attackTime: Long,
    model: () -> HumanoidModel<*>,
    weaponFactory: (Item.Properties) -> Item,
) : ItemKit(name, 1f) {
    /**
     * The anonymous object makes the registration calls while the kit is constructed. The public
     * getters below call get() on its entries, so they can only be read once registration has
     * finished.
     */
    private val register = object {
        // All four items share one Properties, placed in the combat tab and capped at MAX_USES
        // (5000).
        private val props = ItemGroups.combat.getProps().m_41503_(MAX_USES)

        // For a kit named "a", the piece "head" registers "item_head_a" and renders from the path
        // "barrows_a".
        private fun armor(piece: String, slot: RSMCEquipmentSlot) = ItemLibrary.item("item_${piece}_$name") {
            ItemUndecoratableArmor(props, slot, DecoratedEquipmentRenderer("barrows_$name", model))
        }

        val head = armor("head", RSMCEquipmentSlot.HEAD)
        val body = armor("body", RSMCEquipmentSlot.CHEST)
        val legs = armor("legs", RSMCEquipmentSlot.LEGS)
        // weaponFactory chooses the weapon's class, for example melee below. It receives the same
        // shared props as the armour.
        val weapon = ItemLibrary.item("item_weapon_$name") { weaponFactory(props) }
    }

    val head: Item get() = register.head.get()
    val body: Item get() = register.body.get()
    val legs: Item get() = register.legs.get()
    val weapon: Item get() = register.weapon.get()

    /**
     * Replaces the entity's head, chest, legs and main hand with a fresh set.
     */
    fun equipToEntity(entity: LivingEntity) {
        // Whatever the entity held in these four slots is overwritten. Its other slots are left
        // alone.
        entity.m_8061_(EquipmentSlot.HEAD, head.stack)
        entity.m_8061_(EquipmentSlot.CHEST, body.stack)
        entity.m_8061_(EquipmentSlot.LEGS, legs.stack)
        entity.m_8061_(EquipmentSlot.MAINHAND, weapon.stack)
    }

    /**
     * Only the item types are compared, so stack size and wear do not matter. An empty slot never
     * matches, and a missing weapon in the main hand fails the check.
     */
    fun hasFullSet(entity: LivingEntity): Boolean =
        entity.m_6844_(EquipmentSlot.HEAD).m_41720_() == head &&
            entity.m_6844_(EquipmentSlot.CHEST).m_41720_() == body &&
            entity.m_6844_(EquipmentSlot.LEGS).m_41720_() == legs &&
            entity.m_6844_(EquipmentSlot.MAINHAND).m_41720_() == weapon

    override fun postInit() {
        // LEVEL / 10.0 gives a tier of 7.0. The set therefore gets the stats of a tier-7 set of
        // this combat type.
        val stats = StatHelper(LEVEL / 10.0, type)
        // All three armour pieces need Defence 70 to wear.
        val wear = arrayOf(Skills.DEFENCE to LEVEL)
        head.equipment(wear, stats.headStats)
        body.equipment(wear, stats.chestStats)
        legs.equipment(wear, stats.legsStats)
        // The weapon needs the kit's own skill at 70. Its accuracy and power stats for the combat
        // type are both 70.
        weapon.weapon(arrayOf(skill to LEVEL), attackTime, true, InteractionHand.MAIN_HAND,
            mapOf(type.accuracy.stat to LEVEL, type.power.stat to LEVEL))
        // Tags all four items with this kit's combat type.
        listOf(head, body, legs, weapon).forEach { it.combatType = type }
    }

    companion object {
        const val LEVEL = 70
        const val MAX_USES = 5000

        /**
         * Melee barrows weapons, which break blocks like other melee weapons.
         */
        val melee: (Item.Properties) -> Item = ::ItemMeleeWeapon
    }
}
