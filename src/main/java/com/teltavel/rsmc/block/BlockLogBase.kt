/*
 * A base for log blocks that carry the RotatedPillarBlock axis property and hand their particle
 * effects to a BlockAnimateTick. The axis is declared in m_7926_, set to Y by default in init, and
 * taken from the axis of context.m_43719_ when placed. m_6843_ swaps X and Z on quarter turns.
 */
package com.teltavel.rsmc.block

import com.teltavel.rsmc.block.behavior.BlockAnimateTick
import net.minecraft.core.BlockPos
import net.minecraft.core.Direction
import net.minecraft.world.item.context.BlockPlaceContext
import net.minecraft.world.level.Level
import net.minecraft.world.level.block.Block
import net.minecraft.world.level.block.RotatedPillarBlock
import net.minecraft.world.level.block.Rotation
import net.minecraft.world.level.block.state.BlockBehaviour
import net.minecraft.world.level.block.state.BlockState
import net.minecraft.world.level.block.state.StateDefinition
import java.util.Random

abstract class BlockLogBase(properties: BlockBehaviour.Properties, private val particles: BlockAnimateTick) :
    Block(properties) {

    init {
        // Until placement picks an axis, the default state stands on the Y axis.
        m_49959_(
            f_49792_.m_61090_().m_61124_(
                RotatedPillarBlock.f_55923_,
                Direction.Axis.Y
            )
        )
    }

    override fun m_7100_(stateIn: BlockState, worldIn: Level, pos: BlockPos, rand: Random) {
        particles.animateTick(stateIn, worldIn, pos, rand)
    }

    override fun m_6843_(state: BlockState, rot: Rotation): BlockState? {
        // A quarter turn swaps X and Z, and Y stays as it is. Other rotations return the state
        // unchanged, because a half turn maps each axis to itself.
        when (rot) {
            Rotation.COUNTERCLOCKWISE_90, Rotation.CLOCKWISE_90 -> when (state.m_61143_(
                RotatedPillarBlock.f_55923_
            )) {
                Direction.Axis.X -> return state.m_61124_(RotatedPillarBlock.f_55923_, Direction.Axis.Z)
                Direction.Axis.Z -> return state.m_61124_(RotatedPillarBlock.f_55923_, Direction.Axis.X)
                else -> return state
            }

            else -> return state
        }
    }

    override fun m_7926_(builder: StateDefinition.Builder<Block, BlockState>) {
        // The init default and the m_6843_ and m_5573_ calls all set f_55923_, so they depend on
        // it being declared here.
        builder.m_61104_(RotatedPillarBlock.f_55923_)
    }

    override fun m_5573_(context: BlockPlaceContext): BlockState? {
        // For example, a direction with an X axis gives a log lying along X.
        return this.m_49966_().m_61124_(RotatedPillarBlock.f_55923_, context.m_43719_().m_122434_())
    }
}
