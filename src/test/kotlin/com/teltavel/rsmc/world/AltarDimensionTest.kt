/*
 * Tests rune altar dimensions and the return portal on a running server. Levels are made with
 * createLevel under rsmc keys and built by the generators. The player moves between dimensions
 * through changeDimension with a teleporter, or through useon commands on ruins and portals. The
 * player's recalls hold the spot to return to. start is read when the test instance is built, and
 * backToOverworld runs after each test to bring the player back to the overworld and that
 * position.
 */
package com.teltavel.rsmc.world

import com.teltavel.rsmc.TestHost
import com.teltavel.rsmc.data.rsmc
import com.teltavel.rsmc.library.item.ItemLibrary
import com.teltavel.rsmc.world.runecrafting.RuneAltarDimensions
import com.teltavel.rsmc.world.runecrafting.CosmicAltarGenerator
import com.teltavel.rsmc.world.teleporter.BlockPosTeleporter
import com.teltavel.rsmc.world.teleporter.RuneDimensionTeleporter
import net.minecraft.core.BlockPos
import net.minecraft.core.Registry
import net.minecraft.resources.ResourceKey
import net.minecraft.resources.ResourceLocation
import net.minecraft.server.level.ServerLevel
import net.minecraft.world.level.Level
import net.minecraft.world.level.block.Blocks
import org.junit.jupiter.api.AfterEach
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertNotNull
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class AltarDimensionTest {
    private val player get() = TestHost.player
    private val portal get() = ItemLibrary.block_return_portal.get()

    private fun level(name: String) =
        TestHost.server.createLevel(ResourceKey.create(Registry.DIMENSION_REGISTRY, ResourceLocation("rsmc", "t_world_$name")))

    private fun ServerLevel.returnPortalNear(pos: BlockPos, r: Int = 3): BlockPos? =
        (-r..r).flatMap { x -> (-r..r).flatMap { y -> (-r..r).map { z -> pos.m_142082_(x, y, z) } } }.firstOrNull { getBlockState(it).block == portal }

    /**
     * Adds 0.5 on x and z so the player stands in the middle of the block.
     */
    private fun standAt(pos: BlockPos) = player.teleportTo(pos.x + 0.5, pos.y.toDouble(), pos.z + 0.5)

    /**
     * Read once when the test instance is created, before any test moves the player.
     */
    private val start = player.position()

    @AfterEach
    fun backToOverworld() {
        // Changes dimension only when the player is elsewhere; the teleport after it restores the
        // saved position.
        if (player.level != TestHost.level) player.changeDimension(TestHost.level, BlockPosTeleporter(BlockPos(0, 100, 0)))
        player.teleportTo(start.x, start.y, start.z)
    }

    @Test
    fun `each generator builds its dimension once, with the altar above the centre and a return portal at each arrival spot`() {
        for (data in RuneAltarDimensions) {
            // Only dimension data with a generator are built; the rest are skipped.
            val generator = data.generator ?: continue
            val kit = ItemLibrary.runeKits.first { it.dimensionData === data }
            val level = level(kit.materialName)
            generator.generate(level)
            // The altar must stand at (0, 65, 0).
            assertEquals(kit.altar, level.getBlockState(BlockPos(0, 65, 0)).block, kit.materialName)
            for (spot in generator.portals) assertNotNull(level.returnPortalNear(spot), "${kit.materialName} portal at $spot")
            // A dimension whose altar stands is left as it is.
            val removed = level.returnPortalNear(generator.portals[0])!!
            // Replaces the first portal with another block state before generating again, and the
            // portal must not come back.
            level.m_7731_(removed, Blocks.f_50016_.defaultBlockState(), 3)
            generator.generate(level)
            assertFalse(level.getBlockState(removed).block == portal, kit.materialName)
        }
    }

    @Test
    fun `right-clicking altar ruins takes the player to the built altar dimension, and its return portal back to where they stood`() {
        val kit = ItemLibrary.kit_law
        val ruins = BlockPos(7000, 70, 7000)
        // Places law ruins at (7000, 70, 7000), and the player stands on top of them.
        TestHost.level.m_7731_(ruins, kit.ruins.defaultBlockState(), 3)
        standAt(ruins.above())
        TestHost.run("useon 7000 70 7000")

        val altarLevel = player.level as ServerLevel
        assertEquals(kit.dimensionData.dimension, altarLevel.dimension())
        assertEquals(kit.altar, altarLevel.getBlockState(BlockPos(0, 65, 0)).block)
        // The player arrives at the generator's first portal spot.
        assertEquals(kit.dimensionData.generator!!.portals[0], player.blockPosition())
        // The recall is keyed by the altar dimension and holds the overworld and the block above
        // the ruins.
        assertEquals(RecallLocation(Level.OVERWORLD.location(), ruins.above()), player.rsmc.recalls[kit.dimensionData.dimension.location()])

        val exit = altarLevel.returnPortalNear(player.blockPosition())!!
        // Using the return portal goes back to the recall spot and removes the recall.
        TestHost.run("useon ${exit.x} ${exit.y} ${exit.z}")
        assertEquals(Level.OVERWORLD, player.level.dimension())
        assertEquals(ruins.above(), player.blockPosition())
        assertNull(player.rsmc.recalls[kit.dimensionData.dimension.location()])
    }

    @Test
    fun `arrivals in a dimension with several portals land at one of them, at random`() {
        val cosmic = level("cosmic_arrivals")
        val arrivals = (1..12).map {
            // Each of the 12 trips starts from the overworld, because also calls backToOverworld
            // once the arrival is read.
            player.changeDimension(cosmic, RuneDimensionTeleporter(CosmicAltarGenerator))
            player.blockPosition().also { backToOverworld() }
        }.toSet()
        // More than one distinct arrival shows that the spot varies, and every arrival must be one
        // of the generator's portals.
        assertTrue(arrivals.size > 1 && CosmicAltarGenerator.portals.toSet().containsAll(arrivals), "$arrivals")
    }

    @Test
    fun `ruins of a rune without a dimension take nobody anywhere`() {
        val ruins = BlockPos(7010, 70, 7000)
        // Air ruins: the player is expected to stay where they are.
        TestHost.level.m_7731_(ruins, ItemLibrary.kit_air.ruins.defaultBlockState(), 3)
        standAt(ruins.above())
        TestHost.run("useon 7010 70 7000")
        assertEquals(Level.OVERWORLD, player.level.dimension())
        assertEquals(ruins.above(), player.blockPosition())
    }

    @Test
    fun `the return portal goes to the world spawn without a recall, and does nothing in the overworld`() {
        val level = level("exit")
        val exit = BlockPos(3, 64, 3)
        level.m_7731_(exit, portal.defaultBlockState(), 3)
        // Removes any recall for this dimension, so the portal must fall back to the world spawn.
        player.rsmc.recalls.remove(level.dimension().location())
        player.changeDimension(level, BlockPosTeleporter(exit.above()))
        TestHost.run("useon 3 64 3")
        assertEquals(Level.OVERWORLD, player.level.dimension())
        assertEquals(TestHost.level.spawn, player.blockPosition())

        val here = BlockPos(7020, 70, 7000)
        TestHost.level.m_7731_(here, portal.defaultBlockState(), 3)
        standAt(here.above())
        // Cleared so that only the portal's own message counts.
        player.receivedMessages.clear()
        TestHost.run("useon 7020 70 7000")
        assertEquals(here.above(), player.blockPosition())
        assertTrue(player.receivedMessages.any { it.string.contains("info.teleport.already_here") })
    }
}
