package com.teltavel.rsmc.item

import net.minecraft.world.item.ItemStack

/**
 * An item that attacks on right-click. The attack time, in ticks, is the cooldown after each
 * attack.
 */
interface RightClickAttackProvider {
    fun getAttackTime(stack: ItemStack): Long
}
