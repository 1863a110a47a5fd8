/*
 * Builds one gem tier from a name, a tier value and a tint colour: it registers a storage block,
 * three crafting items, a slayer gem and a seven-piece magic armor set, all tinted with that
 * colour. The level, experience, durability and wear requirement all derive from tierValue. The
 * registry entries are created when the kit is constructed, while the public getters resolve them
 * later. postInit then uses those getters to set item values, a construction entry, equipment
 * stats and guides, so it must run only once the registry entries exist.
 */
package com.teltavel.rsmc.library.kit

import com.teltavel.rsmc.data.RSMCEquipmentSlot
import com.teltavel.rsmc.item.ItemArmor
import com.teltavel.rsmc.item.ItemCape
import com.teltavel.rsmc.item.ItemDecoratableMeleeWeapon
import com.teltavel.rsmc.item.ItemSlayerGem
import com.teltavel.rsmc.item.data.value.ItemValues
import com.teltavel.rsmc.item.equipment.DecoratedEquipmentRenderer
import com.teltavel.rsmc.item.getStack
import com.teltavel.rsmc.item.getValue
import com.teltavel.rsmc.item.model.armor.ArmorModels
import com.teltavel.rsmc.item.setValue
import com.teltavel.rsmc.library.item.ItemFactories
import com.teltavel.rsmc.library.item.ItemLibrary
import com.teltavel.rsmc.library.item.colors.ArmorColor
import com.teltavel.rsmc.library.item.getProps
import com.teltavel.rsmc.library.itemgroup.ItemGroups
import com.teltavel.rsmc.library.tint
import com.teltavel.rsmc.plugins.api.data.builtin
import com.teltavel.rsmc.skill.SkillRequirements
import com.teltavel.rsmc.skill.Skills
import com.teltavel.rsmc.skill.combat.equipment
import com.teltavel.rsmc.skill.combat.combatType
import com.teltavel.rsmc.skill.combat.weapon
import com.teltavel.rsmc.skill.combat.combattype.CombatTypes
import com.teltavel.rsmc.skill.construction.Constructions
import com.teltavel.rsmc.skill.guide.ItemGuide
import com.teltavel.rsmc.skill.guide.plugin.Guides
import com.teltavel.rsmc.skill.slayer.SlayerGemData

import kotlin.math.ceil

import net.minecraft.client.model.HumanoidModel
import net.minecraft.network.chat.TranslatableComponent
import net.minecraft.world.InteractionHand
import net.minecraft.world.item.Item
import net.minecraft.world.level.block.Block
import net.minecraftforge.registries.RegistryObject

class GemItemKit(name: String, val tierValue: Double, val color: Int, val rune: () -> Item, maxDamageOverride: Int? = null) : ItemKit(name, 1f / tierValue.toFloat()), ArmorSetProvider {

    /**
     * Level grows with tier squared: tierValue 2.0 gives (3 × 2) − 2 = 4, and 3.0 gives 12 − 2 =
     * 10; it gates the slayer gem, construction and slayer guide.
     */
    val level = (((tierValue + 1) * tierValue).toInt()) - 2
    /**
     * For tierValue 2.0 this is 6 × 3 + 10 = 28; the construction entry multiplies it by 10.
     */
    val experience = ((tierValue + 1) * tierValue) * 3 + 10

    val slayerGemData = SlayerGemData(tierValue)
    /**
     * Without an override, tierValue 2.0 gives 4 × 2 × 50 = 400 uses.
     */
    private val maxUses = maxDamageOverride ?: ((tierValue + 2) * tierValue * 50).toInt()

    /**
     * Defence and Magic level needed to wear the set: tierValue 1.0 gives 0, 2.0 gives 7, 3.0
     * gives 15.
     */
    private val usageLevel = ((tierValue - 1) * 7.5).toInt()

    // Registry entries for every block and item of this gem tier
    private val register = object {
        val storage_block = ItemFactories.translucentStorageBlock("block_${name}", ItemGroups.crafting, color)

        private val craftingItemProps = Item.Properties().m_41491_(ItemGroups.crafting)

        val uncut_gem = ItemLibrary.item("item_uncut_${name}") { Item(craftingItemProps).tint(color) }
        val gem = ItemLibrary.item("item_gem_${name}") { Item(craftingItemProps).tint(color) }
        val gemscale = ItemLibrary.item("item_gemscale_${name}") { Item(craftingItemProps).tint(color) }
        val slayer_gem = ItemLibrary.item("item_slayer_${name}") {
            ItemSlayerGem(ItemGroups.magic.getProps(), SkillRequirements().require(Skills.SLAYER, level), name).tint(color)
        }

        // Object fields initialize in declaration order, so these props and the colour are set
        // before the armor entries below that use them.
        private val magicArmorProps = ItemGroups.magicArmor.getProps().m_41503_(maxUses)
        private val armorColor = ArmorColor(color)

        val boots = armor("item_boots_${name}", RSMCEquipmentSlot.FEET, "gemscale_main") { ArmorModels.Generic.boots  }
        val legs = armor("item_robe_${name}", RSMCEquipmentSlot.LEGS, "gemscale_legs") { ArmorModels.Generic.legs  }
        val chest = armor("item_raiment_${name}", RSMCEquipmentSlot.CHEST, "gemscale_main") { ArmorModels.Generic.body }
        val hood = armor("item_hood_${name}", RSMCEquipmentSlot.HEAD, "gemscale_main") { ArmorModels.Generic.head  }
        val gloves = armor("item_gloves_${name}", RSMCEquipmentSlot.GLOVES, "gemscale_gloves") { ArmorModels.Generic.gloves }
        // gem.get() is called inside the factory lambda, so the gem entry must resolve before the
        // bulwark, mantle and armor pieces are created.
        val bulwark = ItemLibrary.item("item_bulwark_${name}") { ItemDecoratableMeleeWeapon(magicArmorProps, gem.get()).tint(armorColor) }
        val mantle = ItemLibrary.item("item_mantle_${name}") { ItemCape(magicArmorProps, gem.get(), "gemscale_cape").tint(armorColor) }

        // Shared factory for the five worn pieces; they differ only in slot, texture path and
        // model supplier.
        private fun armor(name: String, slot: RSMCEquipmentSlot, path: String, model: () -> HumanoidModel<*>) : RegistryObject<ItemArmor> {
            return ItemLibrary.item(name) {
                ItemArmor(magicArmorProps, slot, gem.get(), DecoratedEquipmentRenderer(path, model)).tint(armorColor)
            }
        }
    }

    /**
     * Each accessor calls get() on its registry object every time, so it works only after
     * registration has filled that entry.
     */
    val storage_block: Block get() = register.storage_block.get()

    val uncut_gem: Item get() = register.uncut_gem.get()

    val gem: Item get() = register.gem.get()

    val gemscale: Item get() = register.gemscale.get()

    val slayer_gem: ItemSlayerGem get() = register.slayer_gem.get()

    val boots: ItemArmor get() = register.boots.get()

    val legs: ItemArmor get() = register.legs.get()

    val chest: ItemArmor get() = register.chest.get()

    val hood: ItemArmor get() = register.hood.get()

    val gloves: ItemArmor get() = register.gloves.get()

    val bulwark: ItemDecoratableMeleeWeapon get() = register.bulwark.get()

    val mantle: ItemCape get() = register.mantle.get()



    /**
     * The bulwark and mantle count as part of the set alongside the five worn pieces.
     */
    override val armorSet get() = ArmorSet(boots, legs, chest, hood, gloves, bulwark, mantle)

    val armorItems get() = arrayOf<Item>(boots, legs, chest, hood, gloves, bulwark, mantle)

    /**
     * Runs the value mapper, the construction entry, equipment setup and guides, all through the
     * getters above.
     */
    override fun postInit() {
        ItemValues.addMapper {
            // Values chain from the uncut gem: an uncut value of 100 gives gem 90, gemscale (90 ×
            // 0.9 / 4) = 20 after truncation, and storage block 810.
            gem.setValue((uncut_gem.getValue() * 0.9).toInt())
            gemscale.setValue((gem.getValue() * 0.9 / 4).toInt())
            storage_block.setValue(gem.getValue() * 9)
        }

        Constructions.builtin {
            // Uses experience × 10, and the material count is ceil(tierValue × 4): tierValue 1.5
            // gives 6, 2.0 gives 8.
            storage_block.addConstruction(level, experience * 10, "gems", ceil(tierValue * 4).toInt(), true)
        }

        registerEquipment()
        registerGuides()
    }

    private fun registerEquipment() {
        // usageLevel 7 scales stats by 0.7, and usageLevel 0 gives zero scale.
        val statScale = usageLevel / 10.0
        val helper = StatHelper(statScale, CombatTypes.magic)
        // Every item in the set uses the same Defence and Magic requirement. The bulwark is a
        // one-handed off-hand weapon with attack time 72 and shield stats.
        bulwark.weapon(arrayOf(Skills.DEFENCE to usageLevel,
            Skills.MAGIC to usageLevel),
            attackTime = 72,
            isTwo =  false,
            preferredHand = InteractionHand.OFF_HAND,
            stats = helper.shieldStats
        )
        boots.equipment(arrayOf(Skills.DEFENCE to usageLevel,
            Skills.MAGIC to usageLevel),
            stats = helper.bootStats
        )
        legs.equipment(arrayOf(Skills.DEFENCE to usageLevel,
            Skills.MAGIC to usageLevel),
            stats = helper.legsStats
        )
        chest.equipment(arrayOf(Skills.DEFENCE to usageLevel,
            Skills.MAGIC to usageLevel),
            stats = helper.chestStats
        )
        hood.equipment(arrayOf(Skills.DEFENCE to usageLevel,
            Skills.MAGIC to usageLevel),
            stats = helper.headStats
        )
        gloves.equipment(arrayOf(Skills.DEFENCE to usageLevel,
            Skills.MAGIC to usageLevel),
            stats = helper.gloveStats
        )
        mantle.equipment(arrayOf(Skills.DEFENCE to usageLevel,
            Skills.MAGIC to usageLevel),
            stats = helper.capeStats
        )
        // All seven items are tagged with the magic combat type, matching the stat helper's type.
        bulwark.combatType = CombatTypes.magic
        boots.combatType = CombatTypes.magic
        legs.combatType = CombatTypes.magic
        chest.combatType = CombatTypes.magic
        hood.combatType = CombatTypes.magic
        gloves.combatType = CombatTypes.magic
        mantle.combatType = CombatTypes.magic
    }

    private fun registerGuides() {
        Guides.builtin {
            // Guides are derived from the chest piece's requirements only, with the category and
            // material keys naming this gem.
            addItemGuidesFromRequirements(chest,
                "guide.armor.notification",
                "guide.armor.description",
                "guide.category.gemscale.armor",
                "guide.material.gem.${materialName}")
        }
        addSlayerGuide(slayer_gem)
    }

    /**
     * Both text components receive the gem stack's display name, and the guide unlocks at the
     * kit's level under the slayer skill's gem category.
     */
    private fun addSlayerGuide(item: Item) {
        val stack = item.getStack()
        val guide = ItemGuide(level, stack,
            TranslatableComponent("guide.slayer.gems.notification", stack.m_41786_()),
            TranslatableComponent("guide.slayer.gems.description", stack.m_41786_()))
        Skills.SLAYER.skillGuide.addGuide(guide, "guide.slayer.gems.category")
    }
}
