/*
 * Gathers the PlantData of every kit in ItemLibrary into one list when the object is first used.
 * Callers then look up a plant by its seed item or its planted block.
 */
package com.teltavel.rsmc.skill.farming.data

import com.teltavel.rsmc.library.item.ItemLibrary
import net.minecraft.world.item.Item
import net.minecraft.world.level.block.Block

object PlantDatas {

    /**
     * Filled in the order crops, herbs, berries, fruit, wood and then seaweed.
     */
    private val datas = ArrayList<PlantData>()

    init {

        ItemLibrary.cropKits.forEach { datas.add(it.plantData) }
        ItemLibrary.herbKits.forEach { datas.add(it.plantData) }
        ItemLibrary.berryKits.forEach { datas.add(it.plantData) }
        ItemLibrary.fruitKits.forEach { datas.add(it.plantData) }
        ItemLibrary.woodKits.forEach { datas.add(it.plantData) }
        datas.add(ItemLibrary.seaweed.plantData)

    }

    /**
     * When two entries share a seed, the earliest in the list wins. The result is null when none
     * match.
     */
    fun findMatchingPlant(seed: Item): PlantData? {
        return datas.firstOrNull { it.seed == seed }
    }

    /**
     * Matches by block the same way and returns null for a block no plant uses.
     */
    fun findMatchingPlant(block: Block): PlantData? {
        return datas.firstOrNull { it.block == block }
    }


}
