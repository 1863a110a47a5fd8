/*
 * Each pouch stack gets its own SimpleContainer of [size] slots, exposed as an item handler
 * capability and saved with the stack as a list tag. Using the pouch on the server opens
 * ContainerItemInventory on that same handler. The insert rule in isItemValid is shared by the
 * container's slot check and the ItemInventoryProvider contract.
 */
package com.teltavel.rsmc.item

import com.teltavel.rsmc.container.ContainerItemInventory
import com.teltavel.rsmc.library.item.ItemLibrary

import net.minecraft.core.Direction
import net.minecraft.nbt.CompoundTag
import net.minecraft.nbt.ListTag
import net.minecraft.server.level.ServerPlayer
import net.minecraft.world.InteractionHand
import net.minecraft.world.InteractionResultHolder
import net.minecraft.world.SimpleContainer
import net.minecraft.world.SimpleMenuProvider
import net.minecraft.world.entity.player.Player
import net.minecraft.world.item.Item
import net.minecraft.world.item.ItemStack
import net.minecraft.world.level.Level
import net.minecraftforge.common.capabilities.Capability
import net.minecraftforge.common.capabilities.ICapabilityProvider
import net.minecraftforge.common.capabilities.ICapabilitySerializable
import net.minecraftforge.common.util.LazyOptional
import net.minecraftforge.items.CapabilityItemHandler
import net.minecraftforge.items.IItemHandler
import net.minecraftforge.items.wrapper.InvWrapper
import net.minecraftforge.network.NetworkHooks

/**
 * An essence pouch: [size] slots of one essence each. The player's inventory
 * reaches into it, so essence goes in and is used from it as if it were loose.
 */
class ItemPouch(properties: Properties, private val size: Int) : Item(properties), ItemInventoryProvider {

    /**
     * The pouch may be reached from any slot of any inventory, so its essence always counts as the
     * player's own.
     */
    override fun isItemAccessible(player: Player, stack: ItemStack, slot: Int, inventory: IItemHandler) = true

    /**
     * Only rune essence passes, whatever the slot index.
     */
    override fun isItemValid(slot: Int, stack: ItemStack) = stack.item == ItemLibrary.item_rune_essence.get()

    override fun initCapabilities(stack: ItemStack, nbt: CompoundTag?): ICapabilityProvider {
        val items = object : SimpleContainer(size) {
            override fun m_6893_() = 1

            // Slot inserts defer to isItemValid, so the container and the interface apply one
            // rule.
            override fun m_7013_(slot: Int, stack: ItemStack) = isItemValid(slot, stack)
        }
        // The wrapper and the save code share the one container, so what goes in through the
        // handler is what gets written.
        val handler = LazyOptional.of<IItemHandler> { InvWrapper(items) }
        // Saved with the stack, so the essence stays in the pouch.
        return object : ICapabilitySerializable<ListTag> {
            override fun <T> getCapability(cap: Capability<T>, side: Direction?): LazyOptional<T> =
                if (cap == CapabilityItemHandler.ITEM_HANDLER_CAPABILITY) handler.cast() else LazyOptional.empty()

            /**
             * Every slot is written in order, empty ones included, so list index i always matches
             * slot i.
             */
            override fun serializeNBT() = ListTag().apply { (0 until items.containerSize).forEach { add(items.getItem(it).save(CompoundTag())) } }

            /**
             * Each entry goes back into the slot of the same index.
             */
            override fun deserializeNBT(nbt: ListTag) = nbt.forEachIndexed { i, tag -> items.setItem(i, ItemStack.of(tag as CompoundTag)) }
        }
    }

    override fun use(world: Level, player: Player, hand: InteractionHand): InteractionResultHolder<ItemStack> {
        val stack = player.getItemInHand(hand)
        if (player is ServerPlayer) {
            // This relies on the capability from initCapabilities being attached to the stack.
            val handler = stack.getCapability(CapabilityItemHandler.ITEM_HANDLER_CAPABILITY).resolve().get()
            NetworkHooks.openGui(player, SimpleMenuProvider({ id, inv, _ -> ContainerItemInventory(id, inv, stack, handler, this) }, stack.hoverName)) {
                // The hand goes to the client so the menu there can find the same pouch stack.
                it.writeEnum(hand)
            }
        }
        return InteractionResultHolder.success(stack)
    }
}
