package com.teltavel.rsmc.item

import net.minecraft.world.entity.LivingEntity
import net.minecraft.world.item.ItemStack

/**
 * Attack provider that reduces the runes used by its caster itself
 */
interface RuneSaver : RightClickAttackProvider {
    fun reduceRunes(stack: ItemStack, caster: LivingEntity, runes: MutableList<ItemStack>)
    /**
     * Null is allowed for a rune.
     */
    fun getRuneTextColor(stack: ItemStack, rune: ItemStack): Int?
}
