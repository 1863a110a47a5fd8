/*
 * Registers a crop's blocks and items while the kit is built. These are a patch block tinted by
 * plant health, the crop block with its Farming requirement and harvest drops, a seed, a harvest
 * item, and a feature that places the crop in the world. The getters below resolve those registry
 * entries, so they work only after registration.
 */
package com.teltavel.rsmc.library.kit

import com.teltavel.rsmc.block.BlockCrop
import com.teltavel.rsmc.block.behavior.farming.PlantHarvestDropProvider
import com.teltavel.rsmc.item.ItemSeed
import com.teltavel.rsmc.library.feature.FeatureLibrary
import com.teltavel.rsmc.library.item.ItemFactories
import com.teltavel.rsmc.library.item.ItemLibrary
import com.teltavel.rsmc.library.item.colors.PlantColor
import com.teltavel.rsmc.library.item.getProps
import com.teltavel.rsmc.library.itemgroup.ItemGroups
import com.teltavel.rsmc.library.renderType
import com.teltavel.rsmc.library.tint
import com.teltavel.rsmc.skill.SkillRequirements
import com.teltavel.rsmc.skill.Skills
import com.teltavel.rsmc.skill.farming.data.CropData
import com.teltavel.rsmc.world.BlockGenerator
import com.teltavel.rsmc.world.feature.PlantFeature
import net.minecraft.client.renderer.RenderType
import net.minecraft.world.item.Item
import net.minecraft.world.level.block.Block
import net.minecraft.world.level.material.FluidState

/**
 * A crop grown from seed on a farming patch, also found wild. An underwater crop (seaweed) passes
 * the fluid its patch holds.
 */
class CropItemKit(name: String, val tierValue: Double, val color: Int, fluidState: FluidState? = null) : ItemKit(name, 1f / tierValue.toFloat()), HarvestProvider {
    /**
     * Tier 1 needs level 0 and tier 2 needs 10.
     */
    val level = ((tierValue - 1) * 10).toInt()
    /**
     * tierValue 1.5 gives 15 experience.
     */
    val experience = tierValue * 10.0
    /**
     * tierValue 1 gives 4 phases. 2.5 gives 5, because toInt drops the fraction.
     */
    val phases = 3 + tierValue.toInt()

    private val register = object {
        // fluidState stays null for land crops and is passed through unchanged.
        val farming = ItemFactories.farming("block_farming_crop_$name", PlantColor(color), ItemFactories.plantProperties, fluidState)
        val plant = ItemLibrary.block("block_crop_$name", ItemGroups.farming) {
            // The requirement reuses level and experience, so tier 2 needs Farming 10 and gives 20
            // experience. The drop provider gets the kit through this@CropItemKit, because a plain
            // this here would be the register object.
            BlockCrop(ItemFactories.plantProperties, SkillRequirements().require(Skills.FARMING, level, experience),
                PlantHarvestDropProvider(3, 2, this@CropItemKit)).tint(color).renderType { RenderType.m_110463_() }
        }
        val seed = ItemLibrary.seed("item_crop_seed_$name", color)
        val harvest = ItemLibrary.item("item_crop_$name") { Item(ItemGroups.farming.getProps()).tint(color) }
        // PlantFeature receives the registry entry, not the block itself, so the block is resolved
        // later.
        val feature = FeatureLibrary.register("crop_$name") { PlantFeature(plant) }
    }

    /**
     * Reading any of these getters before registration finishes fails in get().
     */
    val farming: Block get() = register.farming.get()
    val plant: BlockCrop get() = register.plant.get()
    override val seed: ItemSeed get() = register.seed.get()
    override val harvest: Item get() = register.harvest.get()
    val feature: BlockGenerator get() = register.feature.get()

    /**
     * Builds a new CropData on every read.
     */
    val plantData get() = CropData(this)
}
