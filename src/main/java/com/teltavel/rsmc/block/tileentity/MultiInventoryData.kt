/*
 * Holds one player's station state: a fixed-size container plus progress. write stores every slot
 * as a list, then progress, then subclass data through writeAdditional; read restores them in the
 * same order. Subclasses derive requiredProgress from their current recipe.
 */
package com.teltavel.rsmc.block.tileentity

import net.minecraft.nbt.CompoundTag
import net.minecraft.nbt.ListTag
import net.minecraft.world.Container
import net.minecraft.world.SimpleContainer
import net.minecraft.world.item.ItemStack

/**
 * One player's inventory and crafting progress at a station.
 */
abstract class MultiInventoryData(size: Int) {
    val inventory: Container = SimpleContainer(size)

    /**
     * Progress needed to finish the current craft; zero when there is none.
     */
    abstract val requiredProgress: Float

    var progress = 0f

    fun resetProgress() {
        progress = 0f
    }

    open fun writeAdditional(nbt: CompoundTag) {}

    open fun readAdditional(nbt: CompoundTag) {}

    fun write(): CompoundTag = CompoundTag().also { nbt ->
        val items = ListTag()
        // Empty slots are written too, so list index equals slot index.
        for (slot in 0 until inventory.m_6643_()) items.add(inventory.m_8020_(slot).m_41739_(CompoundTag()))
        nbt.m_128365_(KEY_ITEMS, items)
        nbt.m_128347_(KEY_PROGRESS, progress.toDouble())
        writeAdditional(nbt)
    }

    fun read(nbt: CompoundTag) {
        // Type 10 selects a list of compound tags; a missing key reads as an empty list.
        val items = nbt.getList(KEY_ITEMS, 10)
        // Only slots that are both saved and present are set; 3 saved entries in a size-4
        // container leave slot 3 as it was.
        for (slot in 0 until minOf(items.size, inventory.m_6643_())) inventory.m_6836_(slot, ItemStack.m_41712_(items.m_128728_(slot)))
        // A missing progress key reads as 0.
        progress = nbt.m_128459_(KEY_PROGRESS).toFloat()
        readAdditional(nbt)
    }

    companion object {
        private const val KEY_ITEMS = "items"
        private const val KEY_PROGRESS = "progress"
    }
}
