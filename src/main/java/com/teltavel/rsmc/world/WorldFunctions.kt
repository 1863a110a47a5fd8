package com.teltavel.rsmc.world

import net.minecraft.core.BlockPos
import net.minecraft.core.Direction
import net.minecraft.core.Vec3i
import net.minecraft.world.level.Level
import net.minecraft.world.level.WorldGenLevel
import net.minecraft.world.level.block.state.BlockState
import net.minecraft.world.phys.Vec3
import net.minecraftforge.common.IPlantable

val Level.spawn: BlockPos
    get() {
        val levelData = m_6106_()
        return BlockPos(
            levelData.m_6789_(), levelData.m_6527_(), levelData.m_6526_()
        )
    }

/**
 * Only air is replaced. Existing blocks are never overwritten.
 */
fun WorldGenLevel.setIfAir(pos: BlockPos, state: BlockState, flags: Int = 2) {
    if (m_8055_(pos).m_60795_()) {
        m_7731_(pos, state, flags)
    }
}

/**
 * pos is the block the plant stands on, tested on its UP face, and height is how tall the plant
 * grows above it. Example: ground at y=250 with height 5 gives 256, which is checked against the
 * level limit.
 */
fun WorldGenLevel.canSustainPlant(pos: BlockPos, plant: IPlantable, height: Int): Boolean {
    // y = 0 is not placeable
    if (pos.m_123342_() < 1) return false

    // Make sure not too tall
    if (pos.m_123342_() + height + 1 >= m_151558_()) return false

    // Make sure block under it allows growth
    if (!this.m_8055_(pos).canSustainPlant(this, pos, Direction.UP, plant)) return false

    return true
}

fun Vec3i.getDouble(): Vec3 = Vec3(m_123341_().toDouble(), m_123342_().toDouble(), m_123343_().toDouble())

/**
 * These allow destructuring as val (x, y, z), in the same order as the Vec3 constructor arguments
 * used by getDouble.
 */
operator fun Vec3.component1() = f_82479_
operator fun Vec3.component2() = f_82480_
operator fun Vec3.component3() = f_82481_

operator fun Vec3i.component1() = m_123341_()
operator fun Vec3i.component2() = m_123342_()
operator fun Vec3i.component3() = m_123343_()
