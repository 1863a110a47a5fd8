/*
 * Turns a used bird nest into an empty nest plus one random seed on the server and consumes the
 * used nest; on the client it only reports success.
 */
package com.teltavel.rsmc.item

import com.teltavel.rsmc.library.item.ItemLibrary
import com.teltavel.rsmc.library.kit.KitSystem
import com.teltavel.rsmc.library.kit.SeedProvider
import com.teltavel.rsmc.util.inventory.PlayerInventoryManager

import kotlin.random.asKotlinRandom

import net.minecraft.world.InteractionHand
import net.minecraft.world.InteractionResultHolder
import net.minecraft.world.entity.player.Player
import net.minecraft.world.item.Item
import net.minecraft.world.item.ItemStack
import net.minecraft.world.level.Level

class ItemBirdNest(properties: Properties) : Item(properties) {

    override fun use(world: Level, player: Player, hand: InteractionHand): InteractionResultHolder<ItemStack> {
        val stack = player.getItemInHand(hand)

        if (world.isClientSide) {
            return stack.success
        }

        // Each of the five kit systems is picked with equal chance, however many kits it holds,
        // and then one kit is drawn inside it. The cast requires that kit to be a SeedProvider.
        val kit = seedKits.random(world.random.asKotlinRandom()).getRandom(world.random) as SeedProvider
        val nest = ItemLibrary.item_empty_nest.get().stack
        val seed = kit.seed.stack

        val inv = PlayerInventoryManager(player)
        inv.addItem(nest)
        inv.addItem(seed)
        inv.consumeItem(stack, 1)

        return stack.success
    }

    companion object {
        /**
         * The order of entries does not change the odds, since the pick is uniform over the array.
         */
        private val seedKits: Array<KitSystem<*>> = arrayOf(
            ItemLibrary.cropKits,
            ItemLibrary.herbKits,
            ItemLibrary.berryKits,
            ItemLibrary.fruitKits,
            ItemLibrary.woodKits,
        )
    }
}
