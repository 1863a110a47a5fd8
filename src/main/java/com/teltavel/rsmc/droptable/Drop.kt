/*
 * Holds one drop entry: the provider builds items within the min–max count, and attached scripts
 * gate eligibility and run on use.
 */
package com.teltavel.rsmc.droptable

import com.teltavel.rsmc.droptable.provider.DropProvider
import com.teltavel.rsmc.scripts.DropScript
import net.minecraft.world.item.ItemStack

class Drop(
    val provider: DropProvider,
    val min: Int = 1,
    val max: Int = min,
    private val scripts: List<DropScript> = emptyList(),
) {

    /**
     * Every script must pass, so a drop with no scripts is always valid.
     */
    fun isValid(context: DropTableContext): Boolean = scripts.all { it.isValid(context) }

    fun onUse(context: DropTableContext) = scripts.forEach { it.onUse(context) }

    fun getItems(context: DropTableContext): Collection<ItemStack> = provider.getItems(context, min, max)

}
