/*
 * Builds one tier of leather gear from a tier value and a colour. The tier has a hide and a
 * leather crafting item plus a seven-piece ranged set: boots, legs, chest, cowl, vambrace, buckler
 * and cloak. Every item is registered through ItemLibrary.item inside a private object, and public
 * getters resolve the registered instances. postInit runs after registration. It sets the
 * leather's value from the hide's value, gives every piece skill requirements, stats and the
 * ranged combat type, and adds guide entries. Level, experience, durability and usage level are
 * all derived from tierValue.
 */
package com.teltavel.rsmc.library.kit

import com.teltavel.rsmc.data.RSMCEquipmentSlot
import com.teltavel.rsmc.item.ItemArmor
import com.teltavel.rsmc.item.ItemCape
import com.teltavel.rsmc.item.ItemDecoratableMeleeWeapon
import com.teltavel.rsmc.item.getValue
import com.teltavel.rsmc.item.setValue
import com.teltavel.rsmc.item.data.value.ItemValues
import com.teltavel.rsmc.item.equipment.DecoratedEquipmentRenderer
import com.teltavel.rsmc.item.model.armor.ArmorModels
import com.teltavel.rsmc.library.item.ItemLibrary
import com.teltavel.rsmc.library.item.colors.ArmorColor
import com.teltavel.rsmc.library.itemgroup.ItemGroups
import com.teltavel.rsmc.library.tint
import com.teltavel.rsmc.plugins.api.data.builtin
import com.teltavel.rsmc.skill.Skills
import com.teltavel.rsmc.skill.combat.equipment
import com.teltavel.rsmc.skill.combat.combatType
import com.teltavel.rsmc.skill.combat.weapon
import com.teltavel.rsmc.skill.combat.combattype.CombatTypes
import com.teltavel.rsmc.skill.guide.plugin.Guides

import net.minecraft.client.model.HumanoidModel
import net.minecraft.resources.ResourceKey
import net.minecraft.world.InteractionHand
import net.minecraft.world.item.Item
import net.minecraft.world.level.biome.Biome

/**
 * The parent kit receives the reciprocal of the tier value; tierValue 2.0 passes 0.5f.
 */
class LeatherItemKit(
    name: String,
    val tierValue: Double,
    val color: Int,
    val biomes: Array<ResourceKey<Biome>>,
    maxDamageOverride: Int? = null,
) : ItemKit(
    name, 1f / tierValue.toFloat()
), ArmorSetProvider {

    /**
     * Truncated toward zero: tierValue 1.55 gives 5.5, stored as 5. Tiers below 1 give a negative
     * level.
     */
    val level: Int = ((tierValue - 1) * 10).toInt()
    /**
     * Grows with the square of the tier: tierValue 2.0 gives 2*2*5+20 = 40.0.
     */
    val experience = (tierValue * tierValue * 5) + 20

    /**
     * An explicit override wins; otherwise tierValue 2.0 gives (2+2)*2*50 = 400 uses.
     */
    private val maxUses = maxDamageOverride ?: ((tierValue + 2) * tierValue * 50).toInt()
    /**
     * Shared by every piece as both its Defence and Ranged requirement. tierValue 2.0 gives 20/3 =
     * 6.67, truncated to 6, and tierValue 1.0 gives 0.
     */
    private val usageLevel = (((tierValue - 1) * 20) / 3).toInt()

    /**
     * Properties initialise in declaration order, so kebbit_leather is assigned before the pieces
     * below whose factories read it.
     */
    private val register = object {
        private val craftingItemProps = Item.Properties().m_41491_(ItemGroups.crafting)

        val kebbit_hide = ItemLibrary.item("item_hide_$name") {
            Item(craftingItemProps).tint(color)
        }

        val kebbit_leather = ItemLibrary.item("item_leather_$name") {
            Item(craftingItemProps).tint(color)
        }

        // All seven pieces share this one property object, so they share a durability of maxUses
        // and the ranged armour group.
        private val rangedArmorProps = Item.Properties().m_41491_(ItemGroups.rangedArmor).m_41503_(maxUses)
        private val armorColor = ArmorColor(color)

        // Each piece gets its slot, the kit's leather item, and a renderer built from a texture
        // path and a model supplier.
        private fun armor(name: String, slot: RSMCEquipmentSlot, path: String, model: () -> HumanoidModel<*>) = ItemLibrary.item(name) {
            ItemArmor(
                rangedArmorProps, slot, kebbit_leather.get(), DecoratedEquipmentRenderer(path, model)
            ).tint(armorColor)
        }

        val boots = armor("item_boots_$name", RSMCEquipmentSlot.FEET, "leather_main") { ArmorModels.Generic.boots }
        val legs = armor("item_legs_$name", RSMCEquipmentSlot.LEGS, "leather_legs") { ArmorModels.Generic.legs }
        val chest = armor("item_chest_$name", RSMCEquipmentSlot.CHEST, "leather_main") { ArmorModels.Generic.body }
        val cowl = armor("item_cowl_$name", RSMCEquipmentSlot.HEAD, "leather_main") { ArmorModels.Generic.head }
        val vambrace = armor("item_vambrace_$name", RSMCEquipmentSlot.GLOVES, "leather_gloves") { ArmorModels.Generic.gloves }

        val buckler = ItemLibrary.item("item_buckler_$name") {
            ItemDecoratableMeleeWeapon(
                rangedArmorProps, kebbit_leather.get()
            ).tint(armorColor)
        }

        val cloak = ItemLibrary.item("item_cloak_$name") {
            ItemCape(
                rangedArmorProps, kebbit_leather.get(), "leather_cape"
            ).tint(armorColor)
        }
    }

    /**
     * Each getter reads through the registration handle on every access instead of caching the
     * item.
     */
    val kebbit_hide: Item get() = register.kebbit_hide.get()
    val kebbit_leather: Item get() = register.kebbit_leather.get()
    val boots: ItemArmor get() = register.boots.get()
    val legs: ItemArmor get() = register.legs.get()
    val chest: ItemArmor get() = register.chest.get()
    val cowl: ItemArmor get() = register.cowl.get()
    val vambrace: ItemArmor get() = register.vambrace.get()
    val buckler: ItemDecoratableMeleeWeapon get() = register.buckler.get()
    val cloak: ItemCape get() = register.cloak.get()

    /**
     * Keep this piece order the same as in armorItems.
     */
    override val armorSet: ArmorSet get() = ArmorSet(boots, legs, chest, cowl, vambrace, buckler, cloak)
    /**
     * Same pieces in the same order as armorSet above.
     */
    val armorItems: Array<Item> get() = arrayOf(boots, legs, chest, cowl, vambrace, buckler, cloak)

    override fun postInit() {
        // Leather is worth 90% of the hide, truncated: a hide value of 25 gives 22.
        ItemValues.addMapper {
            kebbit_leather.setValue((kebbit_hide.getValue() * 0.9).toInt())
        }
        registerEquipment()
        registerGuides()
    }

    private fun registerEquipment() {
        // usageLevel 6 gives a stat scale of 0.6.
        val statScale = usageLevel / 10.0
        val helper = StatHelper(statScale, CombatTypes.ranged)

        // The buckler is registered as an off-hand weapon, while the other six pieces are plain
        // equipment. All seven use the same Defence and Ranged requirement.
        buckler.weapon(arrayOf(Skills.DEFENCE to usageLevel, Skills.RANGED to usageLevel), 72, false, InteractionHand.OFF_HAND,
            helper.shieldStats)
        boots.equipment(arrayOf(Skills.DEFENCE to usageLevel, Skills.RANGED to usageLevel), helper.bootStats)
        legs.equipment(arrayOf(Skills.DEFENCE to usageLevel, Skills.RANGED to usageLevel), helper.legsStats)
        chest.equipment(arrayOf(Skills.DEFENCE to usageLevel, Skills.RANGED to usageLevel), helper.chestStats)
        cowl.equipment(arrayOf(Skills.DEFENCE to usageLevel, Skills.RANGED to usageLevel), helper.headStats)
        vambrace.equipment(arrayOf(Skills.DEFENCE to usageLevel, Skills.RANGED to usageLevel), helper.gloveStats)
        cloak.equipment(arrayOf(Skills.DEFENCE to usageLevel, Skills.RANGED to usageLevel), helper.capeStats)
        // Every piece is marked ranged, which matches the ranged stats the helper produced above.
        buckler.combatType = CombatTypes.ranged
        boots.combatType = CombatTypes.ranged
        legs.combatType = CombatTypes.ranged
        chest.combatType = CombatTypes.ranged
        cowl.combatType = CombatTypes.ranged
        vambrace.combatType = CombatTypes.ranged
        cloak.combatType = CombatTypes.ranged
    }

    private fun registerGuides() {
        // Guide entries are derived from the chest piece's requirements only. The material key
        // uses the kit's materialName.
        Guides.builtin {
            addItemGuidesFromRequirements(
                this@LeatherItemKit.chest, "guide.armor.notification", "guide.armor.description",
                "guide.category.leather.armor", "guide.material.leather.${this@LeatherItemKit.materialName}")
        }
    }
}
