/*
 * Registers a dragon's hide, its leather and three ranged armour pieces while the kit is built. In
 * postInit it gives the armour its wear requirements, ranged stats and combat type. The armour
 * pieces share one Properties, whose durability comes from tierValue, and one ArmorColor. Each
 * piece is built with the kit's leather item, so leather has to be registered before any armour
 * lambda runs.
 */
package com.teltavel.rsmc.library.kit

import com.teltavel.rsmc.data.RSMCEquipmentSlot
import com.teltavel.rsmc.item.ItemArmor
import com.teltavel.rsmc.item.equipment.DecoratedEquipmentRenderer
import com.teltavel.rsmc.item.model.armor.ArmorModels
import com.teltavel.rsmc.library.item.ItemLibrary
import com.teltavel.rsmc.library.item.colors.ArmorColor
import com.teltavel.rsmc.library.item.getProps
import com.teltavel.rsmc.library.itemgroup.ItemGroups
import com.teltavel.rsmc.library.tint
import com.teltavel.rsmc.skill.Skills
import com.teltavel.rsmc.skill.combat.combatType
import com.teltavel.rsmc.skill.combat.combattype.CombatTypes
import com.teltavel.rsmc.skill.combat.equipment
import net.minecraft.client.model.HumanoidModel
import net.minecraft.world.item.Item

/**
 * The hide a dragon family drops, its leather and the ranged armour made from it. Tier 2 needs
 * level 40 to wear.
 */
class DragonhideItemKit(name: String, val tierValue: Double, val color: Int) : ItemKit(name, 1f / tierValue.toFloat()) {
    /**
     * tierValue 2 gives level 40, and 1.5 gives 30.
     */
    val level = (tierValue * 20).toInt()
    /**
     * tierValue 2 gives 800 uses, and 1.5 gives 600.
     */
    private val maxUses = (tierValue * 400).toInt()

    private val register = object {
        private val armorProps = ItemGroups.rangedArmor.getProps().m_41503_(maxUses)
        // Tint index 0 gets the kit colour and index 1 gets the trim colour, or the kit colour
        // when the stack has no trim.
        private val armorColor = ArmorColor(color)

        val hide = ItemLibrary.item("item_dragonhide_$name") { Item(ItemGroups.crafting.getProps()).tint(color) }
        val leather = ItemLibrary.item("item_dragon_leather_$name") { Item(ItemGroups.crafting.getProps()).tint(color) }

        private fun armor(piece: String, slot: RSMCEquipmentSlot, path: String, model: () -> HumanoidModel<*>) =
            ItemLibrary.item("item_dragonhide_${piece}_$name") {
                // leather.get() runs when this item is created. That works only because leather is
                // declared and registered above the armour.
                ItemArmor(armorProps, slot, leather.get(), DecoratedEquipmentRenderer(path, model)).tint(armorColor)
            }

        val body = armor("body", RSMCEquipmentSlot.CHEST, "leather_main") { ArmorModels.Generic.body }
        val chaps = armor("chaps", RSMCEquipmentSlot.LEGS, "leather_legs") { ArmorModels.Generic.legs }
        val vambraces = armor("vambraces", RSMCEquipmentSlot.GLOVES, "leather_gloves") { ArmorModels.Generic.gloves }
    }

    val hide: Item get() = register.hide.get()
    val leather: Item get() = register.leather.get()
    val body: ItemArmor get() = register.body.get()
    val chaps: ItemArmor get() = register.chaps.get()
    val vambraces: ItemArmor get() = register.vambraces.get()

    override fun postInit() {
        // The tier goes straight to StatHelper, while BarrowsItemKit derives its tier from LEVEL /
        // 10.
        val stats = StatHelper(tierValue, CombatTypes.ranged)
        // Wearing any piece needs both Defence and Ranged at the kit level.
        val wear = arrayOf(Skills.DEFENCE to level, Skills.RANGED to level)
        body.equipment(wear, stats.chestStats)
        chaps.equipment(wear, stats.legsStats)
        // Vambraces take the glove stats because they fill the gloves slot.
        vambraces.equipment(wear, stats.gloveStats)
        // Tags all three pieces as ranged, the same type their stats were built for.
        listOf(body, chaps, vambraces).forEach { it.combatType = CombatTypes.ranged }
    }
}
