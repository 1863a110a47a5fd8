/*
 * Forge teleporter that sends an entity to a random portal position from its AltarGenerator, using
 * the destination level's f_46441_ random. The getPortalInfo method chooses the spot, and
 * placeEntity does no placement of its own.
 */
package com.teltavel.rsmc.world.teleporter

import com.teltavel.rsmc.world.getDouble
import com.teltavel.rsmc.world.runecrafting.AltarGenerator
import net.minecraft.server.level.ServerLevel
import net.minecraft.world.entity.Entity
import net.minecraft.world.level.portal.PortalInfo
import net.minecraft.world.phys.Vec3
import net.minecraftforge.common.util.ITeleporter
import java.util.function.Function
import kotlin.random.asKotlinRandom

class RuneDimensionTeleporter(
    private val generator: AltarGenerator
): ITeleporter {

    override fun placeEntity(
        entity: Entity,
        current: ServerLevel,
        destination: ServerLevel,
        yaw: Float,
        reposition: Function<Boolean, Entity>
    ): Entity {
        // Returns whatever reposition gives back for false; the landing spot comes only from
        // getPortalInfo.
        return reposition.apply(false)
    }

    override fun getPortalInfo(
        entity: Entity,
        destination: ServerLevel,
        default: Function<ServerLevel, PortalInfo>
    ): PortalInfo {
        val portals = generator.portals
        val rand = destination.f_46441_
        // Kotlin's random throws on an empty array, so every generator needs at least one portal.
        val position = portals.random(rand.asKotlinRandom())
        return PortalInfo(position.getDouble(), Vec3.f_82478_, entity.m_146908_(), entity.m_146909_())
    }
}
