/*
 * Checks a 3 × 3 shape in which all nine positions one level above pos must be f_49990_. The eight
 * outer columns also need f_49990_ and f_50493_ at positions further down.
 */
package com.teltavel.rsmc.skill.farming.conditions.patches

import net.minecraft.core.BlockPos
import net.minecraft.world.item.ItemStack
import net.minecraft.world.level.LevelAccessor
import net.minecraft.world.level.block.Blocks

object SeaweedPatch : FarmingPatch{
    override val width = 3
    override val height = 3

    /**
     * Reuses the crop layout, so the grid shows only the dirt ring, not the f_49990_ blocks that
     * check requires.
     */
    override val layout: Array<Array<ItemStack>>
        get() = CropPatch.makeLayout()

    override fun check(world: LevelAccessor, pos: BlockPos): Boolean {
        for(x in -1 until 2) { for(z in -1 until 2) {
            val p = pos.m_142082_(x, 1, z)
            if(world.m_8055_(p).m_60734_() != Blocks.f_49990_) return false
            // The center column is tested only at the upper layer.
            if(x == 0 && z == 0) continue
            if(world.m_8055_(p.m_7495_()).m_60734_() != Blocks.f_49990_) return false
            if(world.m_8055_(p.m_6625_(2)).m_60734_() != Blocks.f_50493_) return false
        }}
        return true
    }
}
