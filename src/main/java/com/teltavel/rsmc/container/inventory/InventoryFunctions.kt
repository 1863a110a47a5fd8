/*
 * Saves and loads slot contents as an "Items" NBT list, places the player's inventory slots in a
 * menu grid, and wraps stacks by whether their tag holds a "Count" entry. `Container` and
 * `IItemHandler` share one private writer and one private reader, and each passes its own slot
 * getter or setter. A list written by `write` is read back by `read` through the same "Slot" and
 * "Items" keys.
 */
package com.teltavel.rsmc.container.inventory

import com.teltavel.rsmc.container.itemstack.RealStack
import com.teltavel.rsmc.container.itemstack.VirtualStack
import com.teltavel.rsmc.container.itemstack.WrappedStack
import net.minecraft.nbt.CompoundTag
import net.minecraft.nbt.ListTag
import net.minecraft.world.Container
import net.minecraft.world.entity.player.Inventory
import net.minecraft.world.inventory.Slot
import net.minecraft.world.item.ItemStack
import net.minecraftforge.items.IItemHandler

/**
 * Spacing between neighbouring slot positions, applied to both x and y offsets.
 */
const val SLOT_SIZE = 18

fun Container.write(nbt: CompoundTag) {
    write(this, nbt, containerSize, Container::getItem)
}

fun IItemHandler.write(nbt: CompoundTag) {
    write(this, nbt, slots, IItemHandler::getStackInSlot)
}

/**
 * Only non-empty stacks are saved, each with its slot index. If every slot is empty, no "Items"
 * key is written, so any earlier value under that key in `nbt` stays.
 */
private fun <T> write(inv: T, nbt: CompoundTag, size: Int, getStackInSlot: (inv: T, slot: Int) -> ItemStack) {
    val list = ListTag()
    for (i in 0 until size) {
        val item = getStackInSlot(inv, i)
        if (!item.isEmpty) {
            val itemNBT = CompoundTag()
            itemNBT.putInt("Slot", i)
            item.save(itemNBT)
            list.add(itemNBT)
        }
    }
    if (!list.isEmpty()) {
        nbt.put("Items", list)
    }
}

/**
 * The three main rows take inventory indices 9 to 35: row 0, column 0 is 9, and row 2, column 8 is
 * 9 + 8 + 18 = 35. The hotbar takes indices 0 to 8, drawn 58 below `yOffset`, which is 4 past the
 * three rows (3 × 18 = 54).
 */
fun addPlayerSlots(playerInventory: Inventory, xOffset: Int, yOffset: Int, addSlot: (Slot) -> Slot) {
    // Main Player Inventory
    for (j in 0..2) {
        for (i in 0..8) {
            addSlot(Slot(playerInventory, 9 + i + j * 9, xOffset + i * SLOT_SIZE, yOffset + j * SLOT_SIZE))
        }
    }
    // Hotbar
    for (i in 0..8) {
        addSlot(Slot(playerInventory, i, xOffset + i * SLOT_SIZE, yOffset + 58))

    }
}

/**
 * Hands back the stored stack object itself and leaves EMPTY in the slot.
 */
fun Container.removeStackFromSlot(index: Int): ItemStack {
    val ret = getItem(index)
    setItem(index, ItemStack.EMPTY)
    return ret
}

fun Container.read(nbt: CompoundTag) {
    read(this, nbt, containerSize, Container::setItem)
}

fun IItemHandler.read(nbt: CompoundTag) {
    read(this, nbt, slots, IItemHandler::setStackInSlot)
}

/**
 * Type 10 picks compound entries. Slots outside 0 until size are skipped, and slots absent from
 * the list are left as they were, not cleared.
 */
private fun <T> read(inv: T, nbt: CompoundTag, size: Int, putStack: (inv: T, slot: Int, Stack: ItemStack) -> Unit) {
    val list = nbt.getList("Items", 10)
    list.map { it as CompoundTag }.forEach {
        val slot = it.getInt("Slot")
        if (slot in 0 until size){
            val stack = ItemStack.of(it)
            putStack(inv, slot, stack)
        }
    }
}

/**
 * A "Count" key in the stack's own tag selects `VirtualStack`; otherwise `RealStack`.
 */
val ItemStack.wrapped: WrappedStack
    get() = if (tag?.contains("Count") == true) VirtualStack(this) else RealStack(this)

/**
 * Both functions take one `ItemStack` on the JVM, so distinct `JvmName`s keep their signatures
 * from clashing.
 */
@JvmName("getWrappedOf")
fun ItemStack.getWrapped(): WrappedStack = wrapped

@JvmName("wrap")
fun getWrapped(stack: ItemStack): WrappedStack = stack.wrapped

/**
 * Returns `this` unchanged unless the tag has "Count". Otherwise it returns a copy without that
 * key, and sets the copy's tag to null when nothing else is left in it.
 */
fun ItemStack.getWithoutCountTag(): ItemStack {
    if (isEmpty) return this
    val tag = tag ?: return this
    if (!tag.contains("Count")) return this

    val copy = this.copy()
    val copyTag = copy.tag ?: return copy

    copyTag.remove("Count")

    if (copyTag.isEmpty) {
        copy.tag = null
    }

    return copy
}
