/*
 * Gathers one rune type's blocks, items and ruins feature, and derives its skill numbers from a
 * single tier value. Blocks, items and the feature are set up in the private register object. Each
 * public getter calls get() on its entry there every time it is read, so the getters are meant for
 * use after registration has filled those entries. addBiomeFeatures adds the ruins to matching
 * biomes as they load. postInit adds skill guide entries and a value mapper that ties talisman and
 * orb value to rune value.
 */
package com.teltavel.rsmc.library.kit

import com.teltavel.rsmc.RSMCConfig
import com.teltavel.rsmc.block.BlockRuneAltar
import com.teltavel.rsmc.block.BlockRuneAltarRuins
import com.teltavel.rsmc.block.BlockRuneWisp
import com.teltavel.rsmc.item.ItemTalisman
import com.teltavel.rsmc.item.stack
import com.teltavel.rsmc.item.value
import com.teltavel.rsmc.item.data.value.ItemValues
import com.teltavel.rsmc.library.feature.FeatureLibrary
import com.teltavel.rsmc.library.item.ItemLibrary
import com.teltavel.rsmc.library.item.getProps
import com.teltavel.rsmc.library.itemgroup.ItemGroups
import com.teltavel.rsmc.library.renderType
import com.teltavel.rsmc.library.tint
import com.teltavel.rsmc.skill.SkillBase
import com.teltavel.rsmc.skill.SkillRequirements
import com.teltavel.rsmc.skill.Skills
import com.teltavel.rsmc.skill.guide.ItemGuide
import com.teltavel.rsmc.world.gen.feature.RuneAltarRuinsFeature
import com.teltavel.rsmc.world.runecrafting.RunecraftingDimensionData
import net.minecraft.client.renderer.RenderType
import net.minecraft.data.worldgen.features.FeatureUtils
import net.minecraft.data.worldgen.placement.PlacementUtils
import net.minecraft.network.chat.TranslatableComponent
import net.minecraft.resources.ResourceKey
import net.minecraft.world.item.Item
import net.minecraft.world.item.ItemStack
import net.minecraft.world.level.biome.Biome
import net.minecraft.world.level.block.SoundType
import net.minecraft.world.level.block.state.BlockBehaviour.Properties
import net.minecraft.world.level.levelgen.GenerationStep
import net.minecraft.world.level.levelgen.feature.Feature
import net.minecraft.world.level.levelgen.feature.configurations.NoneFeatureConfiguration
import net.minecraft.world.level.levelgen.placement.InSquarePlacement
import net.minecraft.world.level.levelgen.placement.RarityFilter
import net.minecraft.world.level.material.Material
import net.minecraftforge.event.world.BiomeLoadingEvent

class RuneItemKit(name: String, val tierValue: Double, val color: Int, val biomes: Array<ResourceKey<Biome>>, val dimensionData: RunecraftingDimensionData, val reductionChance: Float) : ItemKit(name, 1f / tierValue.toFloat()) {
    /**
     * Triangular number of the tier minus one, truncated: tier 1 gives 1*2/2-1 = 0, tier 4 gives
     * 4*5/2-1 = 9, tier 2.5 gives 4.375 truncated to 4, minus 1 = 3.
     */
    val level = (tierValue * (tierValue + 1) / 2).toInt() - 1
    /**
     * Tier 1 gives 5.0 and tier 4 gives 6.5.
     */
    val exp = tierValue * 0.5 + 4.5
    /**
     * Tier 1 gives 0 and tier 4 gives 12.
     */
    val usageLevel = ((tierValue - 1) * 4).toInt()
    /**
     * Tier 1 gives 11 and tier 4 gives 26. The altar receives it, and multipleRuneGuides uses it
     * as the level step between guides.
     */
    private val multipleLevel = (tierValue * tierValue).toInt() + 10

    val ruins: BlockRuneAltarRuins get() = register.ruins.get()
    val altar: BlockRuneAltar get() = register.altar.get()
    val wisp: BlockRuneWisp get() = register.wisp.get()
    val rune: Item get() = register.rune.get()
    val talisman: ItemTalisman get() = register.talisman.get()
    val orb: Item get() = register.orb.get()
    val feature: Feature<NoneFeatureConfiguration> get() = register.feature.get()

    private val register = object {
        val ruins = ItemLibrary.block("block_rune_altar_ruins_$name", ItemGroups.runecrafting) { BlockRuneAltarRuins(RUNE_ALTAR_RUINS_PROPERTIES) }
        // The altar gets a runecrafting requirement at level with exp, and a magic requirement at
        // the same level with level + 10 as its second value. It also receives the kit itself.
        val altar = ItemLibrary.block("block_rune_altar_$name", ItemGroups.runecrafting) {
            BlockRuneAltar(
                RUNE_ALTAR_PROPERTIES,
                SkillRequirements().require(Skills.RUNECRAFTING, level, exp),
                multipleLevel,
                SkillRequirements().require(Skills.MAGIC, level, level + 10.0),
                this@RuneItemKit
            ).renderType { RenderType.m_110463_() }
        }
        val wisp = ItemLibrary.block("block_wisp_$name", ItemGroups.runecrafting) {
            val properties = Properties.m_60939_(Material.f_164532_).m_60913_(-1f, 10000f).m_60953_ { 15 }.m_60910_()
            // The kit's color goes both into the constructor and into tint.
            BlockRuneWisp(properties, color).tint(color)
        }
        val rune = ItemLibrary.item("item_rune_$name") { Item(getProps(ItemGroups.runecrafting)) }
        val talisman = ItemLibrary.item("item_talisman_$name") { ItemTalisman(getProps(ItemGroups.runecrafting), this@RuneItemKit) }
        val orb = ItemLibrary.item("item_orb_$name") { Item(getProps(ItemGroups.runecrafting)) }
        val feature = FeatureLibrary.register("rune_altar_ruins_$name") { RuneAltarRuinsFeature(this@RuneItemKit) }
    }

    fun addBiomeFeatures(event: BiomeLoadingEvent) {
        val type = RSMCConfig.runeAltarGenerationType.get()
        // Returns unless one of the kit's biome keys matches the loading biome's name, so no other
        // biome gets these ruins. The config value above is read even when this returns.
        if (!biomes.any { it.m_135782_() == event.name }) return

        // The id comes from materialName, so each kit registers its own configured and placed
        // entries.
        val configured = FeatureUtils.m_206485_("rune_altar_ruins_$materialName", feature)
        // PRESET leaves out the RarityFilter. Every other type adds one built from
        // runeRuinsChance.
        val placed = when (type) {
            RuneAltarRuinsFeature.GenerationType.PRESET -> PlacementUtils.m_206513_("rune_altar_ruins_$materialName", configured, InSquarePlacement.m_191715_(), PlacementUtils.f_195353_)
            else -> PlacementUtils.m_206513_("rune_altar_ruins_$materialName", configured, InSquarePlacement.m_191715_(), RarityFilter.m_191900_(RSMCConfig.runeRuinsChance.get()), PlacementUtils.f_195353_)
        }
        event.generation.m_204201_(GenerationStep.Decoration.SURFACE_STRUCTURES, placed)
    }

    /**
     * Adds a guide at the kit's level, with keys built from the skill name and category. The
     * stack's name is the translation argument, and a translated name for each biome key's path is
     * appended.
     */
    private fun addGuide(category: String, stack: ItemStack, skill: SkillBase) {
        skill.skillGuide.addGuide(
            ItemGuide(
                level,
                stack,
                TranslatableComponent("guide.${skill.name}.$category.notification", stack.m_41786_()),
                TranslatableComponent("guide.${skill.name}.$category.description", stack.m_41786_()),
                *biomes.map { TranslatableComponent(it.m_135782_().m_135815_()) }.toTypedArray()
            ),
            "guide.${skill.name}.$category.category"
        )
    }

    override fun postInit() {
        addGuide("runes", rune.stack, Skills.RUNECRAFTING)
        multipleRuneGuides()
        addGuide("orbs", orb.stack, Skills.MAGIC)
        // Talisman is 10 runes. Orb is 90% of an uncharged orb plus 32 runes and 4 cosmic runes.
        // For example, with rune 2, cosmic 5 and uncharged orb 46, runeCost is 64 + 20 = 84, and
        // the orb is (46 + 84) * 9 / 10 = 117.
        ItemValues.addMapper {
            talisman.value = rune.value * 10
            val runeCost = rune.value * 32 + ItemLibrary.kit_cosmic.rune.value * 4
            orb.value = (ItemLibrary.item_orb_uncharged.get().value + runeCost) * 9 / 10
        }
    }

    private fun multipleRuneGuides() {
        // Integer division caps guide levels at 300. For multipleLevel 11 this gives 27 guides, at
        // levels 11 to 297. For 26 it gives 11 guides, at levels 26 to 286.
        val guideCount = 300 / multipleLevel
        for (i in 1..guideCount) {
            // Guide i shows i + 1 runes, so with multipleLevel 11 the stacks run from 2 up to 28.
            val stack = rune.stack(i + 1)
            // This local shadows the kit's level property and holds the i-th multiple of
            // multipleLevel.
            val level = multipleLevel * i
            Skills.RUNECRAFTING.skillGuide.addGuide(ItemGuide(
                level,
                stack,
                TranslatableComponent("guide.runecrafting.multiple_runes.notification", i + 1, stack.m_41786_()),
                TranslatableComponent("guide.runecrafting.multiple_runes.description", i + 1, stack.m_41786_())
            ), "guide.runecrafting.multiple_runes.category")
        }
    }

    companion object {
        /**
         * Differs from RUNE_ALTAR_PROPERTIES only by the added m_60953_ { 15 } call, the same call
         * the wisp's properties make.
         */
        private val RUNE_ALTAR_RUINS_PROPERTIES = Properties.m_60939_(Material.f_76278_).m_60953_ { 15 }.m_60918_(SoundType.f_56742_).m_60913_(-1f, 10000f).m_60955_()
        private val RUNE_ALTAR_PROPERTIES = Properties.m_60939_(Material.f_76278_).m_60918_(SoundType.f_56742_).m_60913_(-1f, 10000f).m_60955_()
    }
}
