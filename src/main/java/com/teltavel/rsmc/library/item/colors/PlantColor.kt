/*
 * Tints a farming patch by the health of its plant, and otherwise uses the kit colour. If the
 * plant is dead it takes the dead colour, even when it is also diseased.
 */
package com.teltavel.rsmc.library.item.colors

import com.teltavel.rsmc.Colors
import com.teltavel.rsmc.block.tileentity.TileEntityFarming
import com.teltavel.rsmc.library.item.colors.delegated.BlockColorDelegate
import net.minecraft.core.BlockPos
import net.minecraft.world.level.BlockGetter
import net.minecraft.world.level.block.state.BlockState

/**
 * A planted patch shows its health: diseased and dead plants take the shared plant colours.
 */
class PlantColor(private val color: Int) : BlockColorDelegate {
    override fun getColor(state: BlockState, world: BlockGetter?, pos: BlockPos?, tintIndex: Int): Int {
        // When the block is drawn as an item, world and pos are null, so the chain gives null and
        // the kit colour is returned. Any other block entity at pos also falls back to the kit
        // colour.
        val farming = pos?.let { world?.m_7702_(it) } as? TileEntityFarming ?: return color
        return when {
            farming.isDead -> Colors.Plant.dead
            farming.isDiseased -> Colors.Plant.diseased
            else -> color
        }
    }
}
