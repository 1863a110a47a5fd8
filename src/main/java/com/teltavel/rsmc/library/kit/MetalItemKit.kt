/*
 * Builds every item of one metal and gives each the stats and skill requirements that follow from
 * tierValue. Construction asks ItemLibrary to register every item, through factory lambdas held in
 * the private register object. The public getters resolve those registry objects on each read, so
 * they, the list properties and postInit may be used only after the item registry has filled. The
 * tier object feeds the three tools built by tool(). postInit then attaches equipment, weapon and
 * combat-type data to the built items.
 */
package com.teltavel.rsmc.library.kit

import com.teltavel.rsmc.block.HarvestTool
import com.teltavel.rsmc.block.harvestTool
import com.teltavel.rsmc.data.RSMCEquipmentSlot
import com.teltavel.rsmc.item.ItemArmor
import com.teltavel.rsmc.item.ItemCape
import com.teltavel.rsmc.item.ItemDecoratableMeleeWeapon
import com.teltavel.rsmc.item.ItemDecoratableProjectileLauncher
import com.teltavel.rsmc.item.ItemHammer
import com.teltavel.rsmc.item.ItemHoe
import com.teltavel.rsmc.item.ItemNail
import com.teltavel.rsmc.item.ItemThrown
import com.teltavel.rsmc.item.ItemTool
import com.teltavel.rsmc.item.ItemUndecoratableArmor
import com.teltavel.rsmc.item.ProjectileType
import com.teltavel.rsmc.item.equipment.DecoratedEquipmentRenderer
import com.teltavel.rsmc.item.equipment.EquipmentRenderer
import com.teltavel.rsmc.item.model.armor.ArmorModels
import com.teltavel.rsmc.item.model.armor.EquipmentRendererSet
import com.teltavel.rsmc.library.entity.EntityLibrary
import com.teltavel.rsmc.library.item.ItemLibrary
import com.teltavel.rsmc.library.item.colors.ArmorColor
import com.teltavel.rsmc.library.item.getProps
import com.teltavel.rsmc.library.itemgroup.ItemGroups
import com.teltavel.rsmc.library.tint
import com.teltavel.rsmc.skill.SkillBase
import com.teltavel.rsmc.skill.SkillRequirements
import com.teltavel.rsmc.skill.Skills
import com.teltavel.rsmc.skill.combat.combattype.CombatTypes
import com.teltavel.rsmc.skill.combat.equipment
import com.teltavel.rsmc.skill.combat.equipment.bonus.EquipmentStat
import com.teltavel.rsmc.skill.combat.equipment.bonus.EquipmentStats
import com.teltavel.rsmc.skill.combat.combatType
import com.teltavel.rsmc.skill.combat.weapon
import net.minecraft.world.InteractionHand
import net.minecraft.world.item.ArrowItem
import net.minecraft.world.item.Item
import net.minecraft.world.item.Tier
import net.minecraft.world.item.crafting.Ingredient
import net.minecraft.world.level.block.state.BlockState
import net.minecraftforge.registries.RegistryObject

/**
 * One metal: its bar, smithing parts, tools, weapons and armour. The weight is 1 / tierValue.
 * Smithing levels start at the kit's level (anvil recipes add up to 19), and wearing or wielding
 * needs (tierValue - 1) * 10 in Attack or Defence.
 */
class MetalItemKit(name: String, val tierValue: Double, val color: Int, armorModels: EquipmentRendererSet) : ItemKit(name, 1f / tierValue.toFloat()) {
    /**
     * Truncated toward zero: tier 1 gives 0, tier 2.5 gives 15.
     */
    val level = ((tierValue - 1) * 10).toInt()
    /**
     * Tier 2 gives 25.0.
     */
    val experience = tierValue * 12.5
    /**
     * Grows with the square of the tier: tier 2 gives 400 and tier 1.5 gives 225 after truncation.
     */
    val maxUses = (tierValue * tierValue * 100).toInt()
    /**
     * Same formula as level. postInit uses it for the Defence, Attack and Ranged requirements, and
     * the tool and hoe factories use it for their skill requirements.
     */
    private val usageLevel = ((tierValue - 1) * 10).toInt()
    /**
     * Truncates, so tier 2.9 gives harvest level 2.
     */
    private val harvestLevel = tierValue.toInt()

    /**
     * Its methods read bar, and so the register object, only when called. That lets it be declared
     * before register, but it must not be queried during construction.
     */
    private val tier = object : Tier {
        override fun m_6609_() = maxUses
        // Tier 1 gives 4f and tier 3 gives 8f.
        override fun m_6624_() = 2f + tierValue.toFloat() * 2f
        override fun m_6631_() = tierValue.toFloat()
        override fun m_6604_() = harvestLevel
        override fun m_6601_() = 10
        override fun m_6282_(): Ingredient = Ingredient.m_43929_(bar)
    }

    /**
     * Initializers run in declaration order during construction. The Properties fields must stay
     * above the vals that use them, and bar must stay the first registration, since the later
     * factories call bar.get().
     */
    private val register = object {
        // Each group's Properties is built once here and passed to every item of that group. The
        // combat, skilling and melee-armour ones carry maxUses through m_41503_.
        private val smithing = ItemGroups.smithing.getProps()
        private val weaponProps = ItemGroups.combat.getProps().m_41503_(maxUses)
        private val toolProps = ItemGroups.skilling.getProps().m_41503_(maxUses)
        private val armorProps = ItemGroups.meleeArmor.getProps().m_41503_(maxUses)
        private val armorColor = ArmorColor(color)

        // Registry names take the form item_<name>_<materialName>. Parts are tinted with the raw
        // colour int rather than with ArmorColor.
        private fun part(name: String) = ItemLibrary.item("item_${name}_$materialName") { Item(smithing).tint(color) }
        // Like the tool and armour factories, this calls bar.get() only when the registry runs the
        // lambda, not when weapon() is called.
        private fun weapon(name: String) = ItemLibrary.item("item_${name}_$materialName") { ItemDecoratableMeleeWeapon(weaponProps, bar.get()).tint(armorColor) }
        // Pieces with a plain decorated renderer can be trimmed; others (dragon) cannot.
        private fun armor(name: String, slot: RSMCEquipmentSlot, renderer: EquipmentRenderer) = ItemLibrary.item("item_${name}_$materialName") {
            (if (renderer is DecoratedEquipmentRenderer) ItemArmor(armorProps, slot, bar.get(), renderer)
            else ItemUndecoratableArmor(armorProps, slot, renderer)).tint(armorColor)
        }
        // The block predicate is true only when the block's harvestTool type equals this tool's
        // type. A block with no harvestTool gives null, which never matches.
        private fun tool(name: String, type: HarvestTool.Type, skill: SkillBase) = ItemLibrary.item("item_${name}_$materialName") {
            ItemTool(tier, toolProps, HarvestTool(type, harvestLevel), bar.get(), SkillRequirements().require(skill, usageLevel)) { state: BlockState ->
                state.m_60734_().harvestTool?.type == type
            }.tint(armorColor)
        }

        val bar = part("bar")
        val links = part("links")
        val arrowhead = part("arrowhead")
        val unfinished_bolt = part("unfinished_bolt")
        val dart_tip = part("dart_tip")
        val javelin_head = part("javelin_head")
        val limbs = part("limbs")
        val burner = part("burner")
        val statuette = part("statuette")
        val range = part("range")
        // Thrown knives fly as the plain projectile entity, tinted with the metal.
        val throwing_knife = ItemLibrary.item("item_throwing_knife_$materialName") {
            // Uses the combat Properties without m_41503_, unlike weaponProps.
            ItemThrown(ItemGroups.combat.getProps(), color, 24L) { EntityLibrary.arrow.get() }.tint(color)
        }
        val nails = ItemLibrary.item("item_nails_$materialName") { ItemNail(smithing, harvestLevel).tint(color) }
        // Takes two tint values: white first, then the metal colour.
        val arrow = ItemLibrary.item("item_arrow_$materialName") { ArrowItem(ItemGroups.combat.getProps()).tint(0xFFFFFF, color) }
        val bolt = ItemLibrary.item("item_bolt_$materialName") { Item(ItemGroups.combat.getProps()).tint(color) }
        val crossbow = ItemLibrary.item("item_crossbow_$materialName") {
            // The float grows by half the tier: tier 2 gives 3f.
            ItemDecoratableProjectileLauncher(weaponProps, ProjectileType.BOLT, 2f + tierValue.toFloat() / 2f, 60L).tint(armorColor)
        }

        // Shield and defender are registered as melee weapons here, but postInit gives them
        // off-hand roles.
        val dagger = weapon("dagger")
        val mace = weapon("mace")
        val sword = weapon("sword")
        val scimitar = weapon("scimitar")
        val battleaxe = weapon("battleaxe")
        val warhammer = weapon("warhammer")
        val greatsword = weapon("greatsword")
        val claw = weapon("claw")
        val defender = weapon("defender")
        val shield = weapon("shield")

        // The spade's requirement is Farming, not Mining.
        val pickaxe = tool("pickaxe", HarvestTool.Type.PICKAXE, Skills.MINING)
        val hatchet = tool("hatchet", HarvestTool.Type.AXE, Skills.WOODCUTTING)
        val spade = tool("spade", HarvestTool.Type.SHOVEL, Skills.FARMING)
        // The hoe uses neither the tier object nor a block predicate; it needs only Farming at
        // usageLevel.
        val hoe = ItemLibrary.item("item_hoe_$materialName") {
            ItemHoe(toolProps, bar.get(), SkillRequirements().require(Skills.FARMING, usageLevel)).tint(armorColor)
        }
        // The hammer gets harvestLevel and no skill requirement.
        val hammer = ItemLibrary.item("item_hammer_$materialName") { ItemHammer(toolProps, harvestLevel).tint(armorColor) }

        val boots = armor("boots", RSMCEquipmentSlot.FEET, armorModels.boots)
        val helmet = armor("helmet", RSMCEquipmentSlot.HEAD, armorModels.helm)
        val full_helmet = armor("full_helmet", RSMCEquipmentSlot.HEAD, armorModels.full_helm)
        val chainmail = armor("chainmail", RSMCEquipmentSlot.CHEST, armorModels.chainmail)
        val chestplate = armor("chestplate", RSMCEquipmentSlot.CHEST, armorModels.platebody)
        val platelegs = armor("platelegs", RSMCEquipmentSlot.LEGS, armorModels.platelegs)
        val plateskirt = armor("plateskirt", RSMCEquipmentSlot.LEGS, armorModels.skirt)
        // Built directly with a DecoratedEquipmentRenderer instead of through armor(), so it
        // always becomes an ItemArmor.
        val gauntlets = ItemLibrary.item("item_gauntlets_$materialName") { ItemArmor(armorProps, RSMCEquipmentSlot.GLOVES, bar.get(), DecoratedEquipmentRenderer("metal_gloves") { ArmorModels.Generic.gloves }).tint(armorColor) }
        val platecape = ItemLibrary.item("item_platecape_$materialName") { ItemCape(armorProps, bar.get(), "metal_cape").tint(armorColor) }
    }

    /**
     * Each read calls the registry object's get().
     */
    val bar: Item get() = register.bar.get()
    val links: Item get() = register.links.get()
    val arrowhead: Item get() = register.arrowhead.get()
    val unfinished_bolt: Item get() = register.unfinished_bolt.get()
    val dart_tip: Item get() = register.dart_tip.get()
    val javelin_head: Item get() = register.javelin_head.get()
    val limbs: Item get() = register.limbs.get()
    val burner: Item get() = register.burner.get()
    val statuette: Item get() = register.statuette.get()
    val range: Item get() = register.range.get()
    val throwing_knife: ItemThrown get() = register.throwing_knife.get()
    val nails: ItemNail get() = register.nails.get()
    val arrow: ArrowItem get() = register.arrow.get()
    val bolt: Item get() = register.bolt.get()
    val crossbow: ItemDecoratableProjectileLauncher get() = register.crossbow.get()
    val dagger: ItemDecoratableMeleeWeapon get() = register.dagger.get()
    val mace: ItemDecoratableMeleeWeapon get() = register.mace.get()
    val sword: ItemDecoratableMeleeWeapon get() = register.sword.get()
    val scimitar: ItemDecoratableMeleeWeapon get() = register.scimitar.get()
    val battleaxe: ItemDecoratableMeleeWeapon get() = register.battleaxe.get()
    val warhammer: ItemDecoratableMeleeWeapon get() = register.warhammer.get()
    val greatsword: ItemDecoratableMeleeWeapon get() = register.greatsword.get()
    val claw: ItemDecoratableMeleeWeapon get() = register.claw.get()
    val defender: ItemDecoratableMeleeWeapon get() = register.defender.get()
    val shield: ItemDecoratableMeleeWeapon get() = register.shield.get()
    val pickaxe: ItemTool get() = register.pickaxe.get()
    val hatchet: ItemTool get() = register.hatchet.get()
    val spade: ItemTool get() = register.spade.get()
    val hoe: ItemHoe get() = register.hoe.get()
    val hammer: ItemHammer get() = register.hammer.get()
    val boots: ItemUndecoratableArmor get() = register.boots.get()
    val helmet: ItemUndecoratableArmor get() = register.helmet.get()
    val full_helmet: ItemUndecoratableArmor get() = register.full_helmet.get()
    val chainmail: ItemUndecoratableArmor get() = register.chainmail.get()
    val chestplate: ItemUndecoratableArmor get() = register.chestplate.get()
    val platelegs: ItemUndecoratableArmor get() = register.platelegs.get()
    val plateskirt: ItemUndecoratableArmor get() = register.plateskirt.get()
    val gauntlets: ItemArmor get() = register.gauntlets.get()
    val platecape: ItemCape get() = register.platecape.get()

    /**
     * Shop order: at most ten armour pieces, nine tools and nine weapons.
     */
    val armorItems: List<Item> get() = listOf(helmet, full_helmet, chainmail, chestplate, platelegs, plateskirt, boots, gauntlets, shield, platecape)
    val tools: List<Item> get() = listOf(pickaxe, hatchet, spade, hoe, hammer)
    /**
     * The shield is in armorItems rather than here, so the melee combat type still reaches it.
     */
    val weapons: List<Item> get() = listOf(dagger, sword, scimitar, mace, battleaxe, warhammer, greatsword, claw, defender)

    /**
     * With an armour scale of tier 2, a chestplate gets 3 * 2 * 10 = 60 defence and 12 accuracy.
     */
    override fun postInit() {
        val armor = StatHelper(tierValue, CombatTypes.melee)
        // Armour and the shield need Defence at usageLevel.
        val wear = arrayOf(Skills.DEFENCE to usageLevel)
        // Helmet and full helmet share head stats, the two chest pieces share chest stats and the
        // two leg pieces share legs stats.
        listOf(boots to armor.bootStats, helmet to armor.headStats, full_helmet to armor.headStats,
            chainmail to armor.chestStats, chestplate to armor.chestStats, platelegs to armor.legsStats,
            plateskirt to armor.legsStats, gauntlets to armor.gloveStats, platecape to armor.capeStats
        ).forEach { (item, stats) -> item.equipment(wear, stats) }
        // Worn in the off hand with a value of 72, and needs Defence rather than Attack. At tier 2
        // it gets 50 defence and 10 accuracy.
        shield.weapon(wear, 72, false, InteractionHand.OFF_HAND, armor.shieldStats)

        // Attack time in ticks, two-handed, and the weapon's share of the tier's accuracy and power.
        val wield = arrayOf(Skills.ATTACK to usageLevel)
        // At tier 2 the greatsword gets 5 * 2 * 5 = 50 accuracy and 7 * 2 * 3 = 42 power, and is
        // the only two-handed entry.
        listOf(
            Weapon(dagger, 32, false, 2, 1), Weapon(sword, 40, false, 3, 2), Weapon(scimitar, 40, false, 2, 3),
            Weapon(mace, 48, false, 2, 3), Weapon(claw, 32, false, 3, 1), Weapon(battleaxe, 56, false, 3, 4),
            Weapon(warhammer, 64, false, 2, 5), Weapon(greatsword, 72, true, 5, 7)
        ).forEach { w -> w.item.weapon(wield, w.attackTime, w.isTwo, InteractionHand.MAIN_HAND, meleeStats(w.accuracy, w.power)) }
        // With Kotlin's map plus, a key present in both maps keeps the value from meleeStats(1,
        // 0). At tier 2 that map adds 10 melee accuracy and 0 power.
        defender.weapon(wield, 48, false, InteractionHand.OFF_HAND, armor.shieldStats + meleeStats(1, 0))

        (armorItems + weapons).forEach { it.combatType = CombatTypes.melee }

        // Ranged items need Ranged at usageLevel.
        val aim = arrayOf(Skills.RANGED to usageLevel)
        // At tier 2 the knife gets 20 ranged accuracy and 6 ranged power.
        throwing_knife.weapon(aim, 24, false, InteractionHand.MAIN_HAND, rangedStats(2, 1))
        // Two-handed. At tier 2 it gets 40 accuracy and 18 power.
        crossbow.weapon(aim, 60, true, InteractionHand.MAIN_HAND, rangedStats(4, 3))
        // Set apart from the melee loop, so these two get the ranged combat type.
        listOf(throwing_knife, crossbow).forEach { it.combatType = CombatTypes.ranged }
    }

    /**
     * Both values truncate toward zero: at tier 1.5 a sword's (3, 2) becomes 22 accuracy and 9
     * power.
     */
    private fun meleeStats(accuracy: Int, power: Int): Map<EquipmentStat, Int> = mapOf(
        EquipmentStats.accuracyMelee to (accuracy * tierValue * 5).toInt(),
        EquipmentStats.powerMelee to (power * tierValue * 3).toInt(),
    )

    /**
     * Same formula as meleeStats, applied to the ranged stats.
     */
    private fun rangedStats(accuracy: Int, power: Int): Map<EquipmentStat, Int> = mapOf(
        EquipmentStats.accuracyRanged to (accuracy * tierValue * 5).toInt(),
        EquipmentStats.powerRanged to (power * tierValue * 3).toInt(),
    )

    /**
     * One row of the melee table in postInit. The Int literals there are accepted for attackTime
     * as Long.
     */
    private class Weapon(val item: Item, val attackTime: Long, val isTwo: Boolean, val accuracy: Int, val power: Int)
}
