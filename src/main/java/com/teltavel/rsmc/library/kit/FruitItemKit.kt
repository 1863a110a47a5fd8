/*
 * Builds a fruit tree kit: a seed, a fruit, an optional liquid item, a pickable plant with full
 * and picked leaf blocks, and a world feature that grows the tree on common logs. Level,
 * experience and catch weight come from tierValue, and all tints come from FruitColors. The drop
 * providers read seed and harvest back through this kit, so they depend on registration being
 * done.
 */
package com.teltavel.rsmc.library.kit

import com.teltavel.rsmc.FruitColors
import com.teltavel.rsmc.block.BlockHarvestLeaves
import com.teltavel.rsmc.block.behavior.farming.LeavesPickDropProvider
import com.teltavel.rsmc.block.behavior.farming.LeavesSeedDropProvider
import com.teltavel.rsmc.item.ItemSeed
import com.teltavel.rsmc.library.feature.FeatureLibrary
import com.teltavel.rsmc.library.item.ItemFactories
import com.teltavel.rsmc.library.item.ItemLibrary
import com.teltavel.rsmc.library.item.colors.PlantColor
import com.teltavel.rsmc.library.item.getProps
import com.teltavel.rsmc.library.itemgroup.ItemGroups
import com.teltavel.rsmc.library.tint
import com.teltavel.rsmc.skill.farming.data.FruitTreeData
import com.teltavel.rsmc.world.BlockGenerator
import net.minecraft.world.item.Item

/**
 * A fruit tree: common logs with fruit leaves that are picked by hand. A fruit with a liquid
 * (coconut) also gives that liquid for potions.
 */
class FruitItemKit(name: String, val tierValue: Double, val color: FruitColors, hasLiquid: Boolean = false) : ItemKit(name, 1f / tierValue.toFloat()), HarvestProvider {
    /**
     * tierValue 1 gives level 0, and 3 gives 20.
     */
    val level = ((tierValue - 1) * 10).toInt()
    /**
     * Gives 15 experience a tier, against 10 for berries, so tier 2 gives 30.
     */
    val experience = tierValue * 15.0

    private val register = object {
        val seed = ItemLibrary.seed("item_fruit_seed_$name", color.primary)
        val harvest = ItemLibrary.item("item_fruit_$name") { Item(ItemGroups.farming.getProps()).tint(color.primary, color.secondary) }
        // The liquid item is registered only when hasLiquid is true. Otherwise the entry stays
        // null and the liquid getter throws.
        val liquid = if (hasLiquid) ItemLibrary.item("item_liquid_$name") { Item(ItemGroups.herblore.getProps()).tint(color.primary) } else null
    }

    override val seed: ItemSeed get() = register.seed.get()
    override val harvest: Item get() = register.harvest.get()
    /**
     * Throws for a fruit without a liquid.
     */
    val liquid: Item get() = register.liquid!!.get()

    /**
     * The seed provider gets 20 here, where berry bushes pass 10.
     */
    val plants = PickablePlant(
        level, experience, LeavesPickDropProvider(1, this), LeavesSeedDropProvider(20, this),
        "farming_fruit_tree_$name", "fruit_leaves_$name", "fruit_leaves_${name}_picked", PlantColor(color.primary),
        ::BlockHarvestLeaves, ::PickedLeaves, pickableLeafProperties, ItemFactories.plantProperties
    ) { full, picked ->
        full?.tint(layers(*color.leaves, color.primary))
        // Full leaves place the fruit colour just after the leaf colours: with two leaf colours,
        // the fruit sits at index 2. Picked leaves list only the leaf colours, so that index falls
        // back to -1 and the fruit layer vanishes.
        picked?.tint(layers(*color.leaves))
    }

    private val feature_ = FeatureLibrary.register("fruit_tree_$name") {
        // The tree uses common logs, like the berry bush, but passes 4, 1, 2 where the bush passes
        // 0, 0, 1.
        KitTreeFeature(ItemLibrary.kit_wood_common.log, plants.full.get(), 4, 1, 2)
    }
    val feature: BlockGenerator get() = feature_.get()

    /**
     * Builds a new FruitTreeData on every read.
     */
    val plantData get() = FruitTreeData(this)

    /**
     * All post-setup work for this kit is delegated to the plant.
     */
    override fun postInit() = plants.postInit()
}
