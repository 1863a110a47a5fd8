/*
 * Sources of item stacks for a drop. getItemsRepeated rolls a repeat count and concatenates that
 * many block results.
 */
package com.teltavel.rsmc.droptable.provider

import com.teltavel.rsmc.droptable.DropTableContext
import net.minecraft.world.item.ItemStack

interface DropProvider {
    fun getItems(context: DropTableContext, min: Int, max: Int): Collection<ItemStack>

    companion object {
        inline fun getItemsRepeated(
            context: DropTableContext,
            min: Int,
            max: Int,
            block: () -> Collection<ItemStack>
        ): Collection<ItemStack> = buildList {
            // The upper bound is exclusive, so adding 1 makes max reachable: min 1 and max 3 give
            // 1, 2 or 3 repeats. min must not exceed max.
            val times = context.random.nextInt(min, max + 1)

            repeat(times) {
                addAll(block())
            }
        }
    }
}
