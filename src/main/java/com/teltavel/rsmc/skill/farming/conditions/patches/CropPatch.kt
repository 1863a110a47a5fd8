/*
 * Defines the fixed 3 × 3 patch: the eight blocks around the center, one level below it, must be
 * dirt, and the center itself is ignored.
 */
package com.teltavel.rsmc.skill.farming.conditions.patches

import com.teltavel.rsmc.item.getStack
import net.minecraft.core.BlockPos
import net.minecraft.world.item.ItemStack
import net.minecraft.world.level.LevelAccessor
import net.minecraft.world.level.block.Blocks

object CropPatch : FarmingPatch {
    override val width = 3
    override val height = 3

    override fun check(world: LevelAccessor, pos: BlockPos): Boolean {
        for(i in -1 until 2) {
            for(k in -1 until 2) {
                if(i == 0 && k == 0) continue
                if(world.m_8055_(pos.m_142082_(i, -1, k)).m_60734_() != Blocks.f_50493_) return false
            }
        }
        return true
    }

    override val layout: Array<Array<ItemStack>>
        get() = makeLayout()

    /**
     * Entry 4 is the center (1 + 1 × 3) and holds the f_41583_ stack, while the other eight
     * entries share one dirt array. It is public because SeaweedPatch reuses it.
     */
    fun makeLayout(): Array<Array<ItemStack>> {
        val dirt = arrayOf(Blocks.f_50493_.getStack())
        return arrayOf(
            dirt,
            dirt,
            dirt,
            dirt,
            arrayOf(ItemStack.f_41583_),
            dirt,
            dirt,
            dirt,
            dirt,
        )
    }
}
