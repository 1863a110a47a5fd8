/*
 * Registers a fixed set of compost boosters once, on first use of the object, and answers two
 * lookups. The first finds a booster by held item through a map. The second finds one by world
 * position, testing the registered boosters in registration order.
 */
package com.teltavel.rsmc.skill.farming.boosters

import com.teltavel.rsmc.library.item.ItemLibrary
import net.minecraft.core.BlockPos
import net.minecraft.world.item.Item
import net.minecraft.world.level.Level
import net.minecraft.world.level.block.Block

object PlantBoosters {
    /**
     * Kept in registration order, so findMatchingBooster returns the earliest booster from the
     * init list that matches.
     */
    private val boosters = ArrayList<PlantBooster>()

    private val compostBoosters = HashMap<Item,PlantBoosterCompost>()

    init {
        // add compost boosters
        addCompost(ItemLibrary.block_compost_normal.get(), 0.95, 0.95)
        addCompost(ItemLibrary.block_compost_super.get(), 1.0, 0.75)
        addCompost(ItemLibrary.block_compost_swift.get(), 0.9)
        addCompost(ItemLibrary.block_compost_potent.get(), 1.0, 0.5)
        addCompost(ItemLibrary.block_compost_rapid.get(), 0.8)
        addCompost(ItemLibrary.block_compost_immune.get(), 1.2, 0.0)
        addCompost(ItemLibrary.block_compost_mega.get(), 0.6, 1.5)
        addCompost(ItemLibrary.block_compost_ultra.get(), 0.8, 0.5)
    }

    /**
     * Growth and disease default to 1.0, so swift compost gets growth 0.9 and disease 1.0. A
     * second block with the same item would replace the map entry, while the list keeps both.
     */
    private fun addCompost(block: Block, growth: Double = 1.0, disease: Double = 1.0) {
        val booster = PlantBoosterCompost(block, growth, disease)
        boosters.add(booster)
        compostBoosters[block.m_5456_()] = booster
    }

    fun getCompostBooster(item: Item): PlantBoosterCompost? {
        return compostBoosters[item]
    }

    fun findMatchingBooster(world: Level, pos: BlockPos): PlantBooster? {
        for(booster in boosters) {
            if(booster.matches(world, pos)) {
                return booster
            }
        }
        return null
    }
}
