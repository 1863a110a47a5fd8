/*
 * Builds one herb variety from a name, tier value and tint color. Constructing the kit registers
 * its farming block, crop, seed, clean and grimy items, and world feature through a private holder
 * object, and the public properties read those registered objects. Skill levels and experience
 * scale with the tier. postInit then adds break requirements, herblore mixing, guide entries and
 * item values.
 */
package com.teltavel.rsmc.library.kit

import com.teltavel.rsmc.Colors
import com.teltavel.rsmc.block.BlockCrop
import com.teltavel.rsmc.block.HarvestTool
import com.teltavel.rsmc.block.behavior.farming.PlantHarvestDropProvider
import com.teltavel.rsmc.block.harvestTool
import com.teltavel.rsmc.item.ItemHerb
import com.teltavel.rsmc.item.ItemHerbGrimy
import com.teltavel.rsmc.item.ItemSeed
import com.teltavel.rsmc.item.stack
import com.teltavel.rsmc.item.value
import com.teltavel.rsmc.item.data.value.ItemValues
import com.teltavel.rsmc.library.feature.FeatureLibrary
import com.teltavel.rsmc.library.item.GuideHelper
import com.teltavel.rsmc.library.item.ItemFactories
import com.teltavel.rsmc.library.item.ItemLibrary
import com.teltavel.rsmc.library.item.colors.PlantColor
import com.teltavel.rsmc.library.item.getProps
import com.teltavel.rsmc.library.itemgroup.ItemGroups
import com.teltavel.rsmc.library.renderType
import com.teltavel.rsmc.library.tint
import com.teltavel.rsmc.plugins.api.data.builtin
import com.teltavel.rsmc.skill.BreakRequirements
import com.teltavel.rsmc.skill.SkillRequirements
import com.teltavel.rsmc.skill.Skills
import com.teltavel.rsmc.skill.farming.data.HerbData
import com.teltavel.rsmc.skill.herblore.data.HerbloreData
import com.teltavel.rsmc.skill.herblore.data.PotionMixin
import com.teltavel.rsmc.world.feature.PlantFeature
import net.minecraft.client.renderer.RenderType
import net.minecraft.world.level.block.Block
import net.minecraft.world.level.levelgen.feature.Feature
import net.minecraft.world.level.levelgen.feature.configurations.NoneFeatureConfiguration

/**
 * The weight given to the base kit is the inverse of the tier, so higher tiers get smaller
 * weights: a tier of 2.0 gives 0.5, and a tier of zero gives an infinite float weight.
 */
class HerbItemKit(name: String,
                  val tierValue: Double,
                  val color: Int) : ItemKit(name, 1f / tierValue.toFloat()), HarvestProvider {

    /**
     * All three values are derived from the tier. For a tier of 2.0, level is (2.0 - 1.0) * 8 = 8,
     * experience is 16.0 and featureChance is 16. The level is truncated, and a tier of 1.0 gives
     * level 0.
     */
    val level = ((tierValue - 1.0) * 8).toInt()
    val experience = tierValue * 8.0
    val featureChance = (tierValue * 8.0).toInt()

    /**
     * This holder is initialized during construction, after level and experience are set. The
     * lambdas that read those values therefore see final numbers.
     */
    private val register = object {
        val plantColor = PlantColor(color)

        val farming = ItemFactories.farming("block_farming_herb_$name", plantColor, ItemFactories.plantProperties, null)

        // Breaking the crop needs the same farming level and experience as the herb. Its drops
        // come from this kit acting as the HarvestProvider, which supplies the seed and the grimy
        // harvest.
        val plant = ItemLibrary.block("block_herb_$name", ItemGroups.farming) {
            BlockCrop(
                ItemFactories.plantProperties, SkillRequirements().require(
                    Skills.FARMING,
                    level,
                    experience
                ), PlantHarvestDropProvider(5, 3, this@HerbItemKit)
            ).harvestTool(HarvestTool.Type.AXE).tint(color).renderType { RenderType.cutout() }
        }

        val seed = ItemLibrary.seed("item_herb_seed_$name", color)
        val clean = ItemLibrary.item("item_herb_$name") {
            ItemHerb(getProps(ItemGroups.herblore), this@HerbItemKit).tint(color)
        }
        val harvest = ItemLibrary.item("item_grimy_$name"){
            ItemHerbGrimy(getProps(ItemGroups.herblore), SkillRequirements().require(
                Skills.HERBLORE,
                level,
                experience
            ), this@HerbItemKit).tint(color, 0xFFFFFF, Colors.Metal.bronze)
        }
        // The feature is given the plant registry handle rather than the resolved block.
        val feature = FeatureLibrary.register("herb_$name") { PlantFeature(plant) }
    }

    /**
     * Each getter calls get() on its handle every time it is accessed instead of caching the
     * result. plantData also builds a new HerbData on each access.
     */
    val farming: Block get() = register.farming.get()
    val plant: BlockCrop get() = register.plant.get()
    override val seed: ItemSeed get() = register.seed.get()
    val clean: ItemHerb get() = register.clean.get()
    override val harvest: ItemHerbGrimy get() = register.harvest.get()
    val feature: PlantFeature get() = register.feature.get()
    val plantData get() = HerbData(this)

    val firemakingRequirements = SkillRequirements().require(Skills.FIREMAKING, level, experience)

    /**
     * Runs after registration, when the getters can resolve. It ties the plant's break requirement
     * to the same farming level and experience as the crop.
     */
    override fun postInit() {
        BreakRequirements.builtin {
            set(plant.m_5456_(), SkillRequirements().require(Skills.FARMING, level, experience))
        }

        // Mixing experience scales at 50 per tier and the later argument at 0.01 per tier, so a
        // tier of 2.0 gives 100.0 and 0.02.
        HerbloreData.addHerb(clean, PotionMixin(SkillRequirements().require(
            Skills.HERBLORE,
            level,
            tierValue * 50.0
        ), 0, tierValue * 0.01, color))

        // The grimy herb gets a cleaning guide from its own requirements. The clean herb gets a
        // firemaking guide from firemakingRequirements.
        GuideHelper.addItemGuidesFromRequirements(harvest.stack, harvest.requirements, "herblore.cleaning")
        GuideHelper.addItemGuidesFromRequirements(clean.stack, firemakingRequirements, "firemaking.herbs")

        // Grimy herbs are worth a quarter of the seed, clean herbs 90% of the grimy ones
        ItemValues.addMapper {
            // The order matters here. The clean value is derived from the value just assigned to
            // harvest, so swapping these lines would base it on the earlier value.
            harvest.value = seed.value / 4
            clean.value = harvest.value * 9 / 10
        }
    }

}
