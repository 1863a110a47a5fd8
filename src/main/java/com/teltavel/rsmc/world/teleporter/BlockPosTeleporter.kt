/*
 * Moves an entity between dimensions to a fixed block position.
 */
package com.teltavel.rsmc.world.teleporter

import com.teltavel.rsmc.world.getDouble
import net.minecraft.core.BlockPos
import net.minecraft.server.level.ServerLevel
import net.minecraft.world.entity.Entity
import net.minecraft.world.level.portal.PortalInfo
import net.minecraft.world.phys.Vec3
import net.minecraftforge.common.util.ITeleporter
import java.util.function.Function

/**
 * Puts the entity at the centre of the block at position, creating no portal.
 */
class BlockPosTeleporter(private val position: BlockPos) : ITeleporter {
    /**
     * Passing false to reposition places the entity without searching for or building a portal, so
     * the arrival point comes only from getPortalInfo.
     */
    override fun placeEntity(entity: Entity, current: ServerLevel, destination: ServerLevel, yaw: Float, reposition: Function<Boolean, Entity>): Entity =
        reposition.apply(false)

    /**
     * The default lookup is ignored: the entity lands at this position in whatever level it
     * enters.
     */
    override fun getPortalInfo(entity: Entity, destination: ServerLevel, default: Function<ServerLevel, PortalInfo>): PortalInfo =
        PortalInfo(position.getDouble().m_82520_(0.5, 0.0, 0.5), Vec3.f_82478_, entity.m_146908_(), entity.m_146909_())
}
