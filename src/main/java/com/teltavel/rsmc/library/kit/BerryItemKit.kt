/*
 * Builds a berry bush kit: a seed, a berry item, a pickable plant with full and picked leaf
 * blocks, and a world feature that grows the bush on common logs. Level, experience and catch
 * weight all come from tierValue. The full leaves take the wood colour plus the berry colour, and
 * picked leaves take the wood colour alone. layers and pickableLeafProperties are internal, so
 * other kits in this module can share them.
 */
package com.teltavel.rsmc.library.kit

import com.teltavel.rsmc.Colors
import com.teltavel.rsmc.block.BlockHarvestLeaves
import com.teltavel.rsmc.block.behavior.farming.LeavesPickDropProvider
import com.teltavel.rsmc.block.behavior.farming.LeavesSeedDropProvider
import com.teltavel.rsmc.item.ItemSeed
import com.teltavel.rsmc.library.feature.FeatureLibrary
import com.teltavel.rsmc.library.item.ItemFactories
import com.teltavel.rsmc.library.item.ItemLibrary
import com.teltavel.rsmc.library.item.colors.PlantColor
import com.teltavel.rsmc.library.item.colors.delegated.BlockColorDelegate
import com.teltavel.rsmc.library.item.getProps
import com.teltavel.rsmc.library.itemgroup.ItemGroups
import com.teltavel.rsmc.library.tint
import com.teltavel.rsmc.skill.farming.data.BushData
import com.teltavel.rsmc.world.BlockGenerator
import net.minecraft.world.item.Item
import net.minecraft.world.level.block.state.BlockBehaviour.Properties
import net.minecraft.world.level.material.Material

/**
 * Leaf-like block layers: tint index i takes colors[i], later indexes stay white.
 */
internal fun layers(vararg colors: Int) = BlockColorDelegate { _, _, _, index -> colors.getOrElse(index) { -1 } }

/**
 * Leaves of bushes and fruit trees, which are picked by hand.
 */
internal val pickableLeafProperties: Properties = Properties.m_60939_(Material.f_76274_).m_60978_(0.2f).m_60955_()

/**
 * A berry bush: picking a full bush gives berries and leaves it picked until it grows back.
 */
class BerryItemKit(name: String, val tierValue: Double, val color: Int) : ItemKit(name, 1f / tierValue.toFloat()), HarvestProvider {
    // tierValue 1 gives level 0, and 2.5 gives 15. toInt drops the fraction.
    val level = ((tierValue - 1) * 10).toInt()
    // tierValue 2 gives 20 experience.
    val experience = tierValue * 10.0
    // Every bush has 4 phases, whatever its tier.
    val phases = 4

    private val register = object {
        val seed = ItemLibrary.seed("item_bush_seed_$name", color)
        val harvest = ItemLibrary.item("item_berry_$name") { Item(ItemGroups.farming.getProps()).tint(color) }
    }

    override val seed: ItemSeed get() = register.seed.get()
    override val harvest: Item get() = register.harvest.get()

    // Both drop providers receive this kit as its HarvestProvider, so they reach seed and harvest
    // only through the getters above. This works only after registration.
    val plants = PickablePlant(
        level, experience, LeavesPickDropProvider(1, this), LeavesSeedDropProvider(10, this),
        "farming_bush_$name", "bush_$name", "bush_${name}_picked", PlantColor(color),
        ::BlockHarvestLeaves, ::PickedLeaves, pickableLeafProperties, ItemFactories.plantProperties
    ) { full, picked ->
        full?.tint(layers(Colors.Wood.common.second, color))
        // Full leaves draw index 0 as wood and index 1 as the berry colour. Picked leaves draw
        // only the wood at index 0, so index 1 falls back to -1 and the berry layer disappears.
        picked?.tint(layers(Colors.Wood.common.second))
    }

    // The feature lambda reads plants.full.get() only when the feature is built, so the leaf block
    // has to be registered by then.
    private val feature_ = FeatureLibrary.register("bush_$name") {
        KitTreeFeature(ItemLibrary.kit_wood_common.log, plants.full.get(), 0, 0, 1)
    }
    val feature: BlockGenerator get() = feature_.get()

    /**
     * Builds a new BushData on every read.
     */
    val plantData get() = BushData(this)

    // All post-setup work for this kit is delegated to the plant.
    override fun postInit() = plants.postInit()
}
