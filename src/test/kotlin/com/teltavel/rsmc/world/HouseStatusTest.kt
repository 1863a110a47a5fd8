/*
 * Tests POHStatus against house dimensions named rsmc:poh/<owner uuid>: visit creates such a level
 * and moves the player into it, and breakIn places a block there and has the player break it. The
 * status follows the house the player is in: none in the overworld or another rsmc dimension,
 * owner in their own house, and guest in someone else's, where the block survives the break.
 */
package com.teltavel.rsmc.world

import com.teltavel.rsmc.TestHost
import com.teltavel.rsmc.world.poh.POHStatus
import com.teltavel.rsmc.world.teleporter.BlockPosTeleporter
import java.util.UUID
import net.minecraft.core.BlockPos
import net.minecraft.core.Registry
import net.minecraft.resources.ResourceKey
import net.minecraft.resources.ResourceLocation
import net.minecraft.world.level.block.Blocks
import org.junit.jupiter.api.AfterEach
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test

class HouseStatusTest {
    private val player get() = TestHost.player

    /**
     * The level is named after the owner's UUID, so visiting with the player's own uuid enters
     * their own house.
     */
    private fun visit(owner: UUID) = TestHost.server.createLevel(ResourceKey.create(Registry.DIMENSION_REGISTRY, ResourceLocation("rsmc", "poh/$owner")))
        .also { player.changeDimension(it, BlockPosTeleporter(BlockPos(0, 65, 0))) }

    /** The block at (1, 64, 1) of the house after the player tries to break it. */
    private fun breakIn(owner: UUID): net.minecraft.world.level.block.Block {
        val house = visit(owner)
        // A known block is placed first, so the block read back shows whether the break went
        // through.
        house.m_7731_(BlockPos(1, 64, 1), Blocks.f_50493_.defaultBlockState(), 3)
        TestHost.run("break 1 64 1")
        return house.getBlockState(BlockPos(1, 64, 1)).block
    }

    /**
     * Read once at construction, for backToOverworld.
     */
    private val start = player.position()

    @AfterEach
    fun backToOverworld() {
        if (player.level != TestHost.level) player.changeDimension(TestHost.level, BlockPosTeleporter(BlockPos(0, 100, 0)))
        player.teleportTo(start.x, start.y, start.z)
    }

    @Test
    fun `a player owns their own house and builds there, and is a guest who cannot break anything in another's`() {
        assertEquals(POHStatus.NOT_POH, POHStatus.getPOHStatus(player))
        assertEquals(Blocks.f_50016_, breakIn(player.uuid))
        assertEquals(POHStatus.OWNER, POHStatus.getPOHStatus(player))
        // UUID(0, 1) is not the player's, so here the player is a guest.
        assertEquals(Blocks.f_50493_, breakIn(UUID(0, 1)))
        assertEquals(POHStatus.GUEST, POHStatus.getPOHStatus(player))
    }

    @Test
    fun `a dimension of the mod outside the houses is no house`() {
        // law_altar is an rsmc dimension outside the poh/ names.
        player.changeDimension(TestHost.server.createLevel(ResourceKey.create(Registry.DIMENSION_REGISTRY, ResourceLocation("rsmc", "law_altar"))), BlockPosTeleporter(BlockPos(0, 65, 0)))
        assertEquals(POHStatus.NOT_POH, POHStatus.getPOHStatus(player))
    }
}
