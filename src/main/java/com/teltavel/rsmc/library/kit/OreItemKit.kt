/*
 * Builds one ore tier from a tier value, deriving mining level, experience, harvest level and
 * hardness from it, and registers a tinted ore block and ore item through the private Register.
 * The block drops the ore item and sometimes a gem. postInit adds a Mining break requirement, and
 * getPlacedFeature turns vein size, count and height into a placed ore feature.
 */
package com.teltavel.rsmc.library.kit

import com.teltavel.rsmc.RSMCConfig
import com.teltavel.rsmc.item.getStack
import com.teltavel.rsmc.library.feature.FeatureLibrary
import com.teltavel.rsmc.library.item.GuideHelper
import com.teltavel.rsmc.library.item.ItemFactories
import com.teltavel.rsmc.library.item.ItemLibrary
import com.teltavel.rsmc.library.item.getProps
import com.teltavel.rsmc.library.itemgroup.ItemGroups
import com.teltavel.rsmc.library.tint
import com.teltavel.rsmc.skill.Skills
import net.minecraft.core.Holder
import net.minecraft.data.worldgen.features.FeatureUtils
import net.minecraft.data.worldgen.features.OreFeatures
import net.minecraft.data.worldgen.placement.PlacementUtils
import net.minecraft.world.item.Item
import net.minecraft.world.item.ItemStack
import net.minecraft.world.level.block.Block
import net.minecraft.world.level.levelgen.VerticalAnchor
import net.minecraft.world.level.levelgen.feature.Feature
import net.minecraft.world.level.levelgen.feature.configurations.OreConfiguration
import net.minecraft.world.level.levelgen.placement.HeightRangePlacement
import net.minecraft.world.level.levelgen.placement.PlacedFeature
import java.util.Random

class OreItemKit(
  name: String,
  tierValue: Double,
  color: Int,
  val maxVein: Int,
  val maxHeight: Int,
  val count: Int,
  val smeltingTicks: Int,
  config: RSMCConfig.Ores.Config,
) : ItemKit(name, 1f / tierValue.toFloat()) {
  /**
   * For tierValue 2.0: level = (1 * 15) = 15, experience = 35.0, harvest = 1, hardness = 6f, and
   * ItemKit receives 0.5f. A tierValue of 1.0 gives level 0 and harvest 0.
   */
  val level = ((tierValue - 1) * 15).toInt()
  val experience = tierValue * 17.5

  private val harvest = tierValue.toInt() - 1
  private val hardness = tierValue.toFloat() * 3f

  /**
   * This must stay below harvest and hardness, because Register reads both while it is being
   * constructed. Moving it above them would pass their values before they are set.
   */
  private val register = Register(name, this, config, color)

  val block get() = register.block.get()
  val item get() = register.item.get()

  override fun postInit() {
    GuideHelper.addBreakRequirementWithGuide(
      block,
      Skills.MINING,
      level,
      experience,
      "ore",
    )
  }

  /**
   * Every read calls getPlacedFeature again, building the feature anew under the same rsmc_ore_
   * name each time.
   */
  val placedFeature get() = getPlacedFeature(materialName, block, maxVein, count, maxHeight)

  companion object {
    // Both ore targets place the same block default state. maxVein is the vein size, and the
    // height range ends at maxHeight.
    fun getPlacedFeature(
      materialName: String,
      block: Block,
      maxVein: Int,
      count: Int,
      maxHeight: Int
    ): Holder<PlacedFeature> = PlacementUtils.m_206509_(
      "rsmc_ore_$materialName",
      FeatureUtils.m_206488_(
        "rsmc_ore_$materialName",
        Feature.f_65731_,
        OreConfiguration(
          listOf(
            OreConfiguration.m_161021_(
              OreFeatures.f_195072_,
              block.m_49966_(),
            ),
            OreConfiguration.m_161021_(
              OreFeatures.f_195073_,
              block.m_49966_(),
            ),
          ),
          maxVein,
          0.5f
        )
      ),
      FeatureLibrary.commonOrePlacement(
        count,
        HeightRangePlacement.m_191692_(VerticalAnchor.m_158921_(), VerticalAnchor.m_158922_(maxHeight)),
      ),
    )
  }


  private class Register(name: String, kit: OreItemKit, config: RSMCConfig.Ores.Config, color: Int) {
    /**
     * The drop lambda reads item, which is declared below, only when the lambda runs, and that
     * happens after Register has finished initialising.
     */
    val block = ItemFactories.oreBlock(
      "block_ore_$name",
      kit.harvest,
      config,
      kit.hardness,
      color
    ) { rand: Random ->
      val out = mutableListOf<ItemStack>(item.get().getStack())
      // 1 in 50 chance of an extra uncut gem
      if (rand.nextInt(50) == 0)
        // If the weighted pick returns null, the drop falls back to the opal kit's uncut gem.
        out += (ItemLibrary.gemKits.getWeightedRandom(rand) ?: ItemLibrary.kit_opal).uncut_gem.getStack()

      return@oreBlock out
    }

    val item = ItemLibrary.item("item_ore_$name") {
      val item = Item(getProps(ItemGroups.smithing))
      item.tint(0xffffff, color)
    }
  }
}
