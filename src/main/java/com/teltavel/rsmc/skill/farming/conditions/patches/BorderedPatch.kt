/*
 * Describes a square farming patch whose side is 2 × patchSize + 1. One level below the center,
 * the outer ring must be construction prefab blocks and the inner area, except the center, must be
 * dirt. check tests the world against that shape, and layout rebuilds the same shape as a flat
 * grid of accepted stacks. Both rebuild the border list by scanning the whole block registry on
 * every call.
 */
package com.teltavel.rsmc.skill.farming.conditions.patches

import com.teltavel.rsmc.item.getStack
import com.teltavel.rsmc.skill.construction.getConstruction
import net.minecraft.core.BlockPos
import net.minecraft.world.item.ItemStack
import net.minecraft.world.level.LevelAccessor
import net.minecraft.world.level.block.Block
import net.minecraft.world.level.block.Blocks
import net.minecraftforge.registries.ForgeRegistries

class BorderedPatch(private val patchSize: Int) : FarmingPatch {
    companion object {
        private fun getBorderBlocks(): List<Block> {
            val result = ArrayList<Block>()
            ForgeRegistries.BLOCKS.values.forEach {
                if(it.getConstruction()?.prefab == true) {
                    result.add(it)
                }
            }
            return result
        }
    }

    /**
     * patchSize 2 gives a 5 × 5 patch.
     */
    override val width = patchSize * 2 + 1
    override val height = patchSize * 2 + 1

    override val layout: Array<Array<ItemStack>>
        get() = makeLayout()

    override fun check(world: LevelAccessor, pos: BlockPos): Boolean {
        val blocks = getBorderBlocks()
        for(i in -patchSize..patchSize) {
            // Each i tests one cell on each of the four sides, so corners are tested twice. Any
            // non-prefab cell returns false at once.
            if(!blocks.contains(world.m_8055_(pos.m_142082_(-patchSize, -1, i)).m_60734_())) return false
            if(!blocks.contains(world.m_8055_(pos.m_142082_(patchSize, -1, i)).m_60734_())) return false
            if(!blocks.contains(world.m_8055_(pos.m_142082_(i, -1, -patchSize)).m_60734_())) return false
            if(!blocks.contains(world.m_8055_(pos.m_142082_(i, -1, patchSize)).m_60734_())) return false
        }

        // With patchSize 1 the inner range holds only the center, which is skipped, so only the
        // ring is checked.
        val innerSize = patchSize - 1
        for(i in -innerSize..innerSize) {
            for(k in -innerSize..innerSize) {
                if(i == 0 && k == 0) continue
                if(world.m_8055_(pos.m_142082_(i, -1, k)).m_60734_() != Blocks.f_50493_) return false
            }
        }

        return true
    }

    /**
     * Maps grid coordinates to the flat index x + y * width that the layout contract uses.
     */
    private operator fun <T> MutableList<T>.set(x : Int, y : Int, t: T) = apply {
        set(x + y * width, t)
    }

    private fun makeLayout(): Array<Array<ItemStack>> {
        val dirt = arrayOf(Blocks.f_50493_.getStack())
        val border = getBorderBlocks().map { it.getStack() }.toTypedArray()

        // Cells never overwritten, including the center, keep the f_41583_ stack. For patchSize 2
        // that gives 16 border, 8 dirt and 1 center entry out of 25.
        val ret = MutableList(width * height) { arrayOf(ItemStack.f_41583_) }

        for(i in -patchSize..patchSize) {
            // All ring cells share one border array, so each ring cell accepts any prefab block.
            ret[0, i+patchSize] = border
            ret[2*patchSize, i+patchSize] = border
            ret[i+patchSize, 0] = border
            ret[i+patchSize, 2*patchSize] = border
        }

        val innerSize = patchSize - 1
        for(i in -innerSize..innerSize) {
            for(k in -innerSize..innerSize) {
                if(i == 0 && k == 0) continue
                ret[i+patchSize, k+patchSize] = dirt
            }
        }

        return ret.toTypedArray()
    }
}
