/*
 * Places each hunter trap as the player would, on a column whose biome the test sets, runs 600
 * ticks, and then requires the block to be gone. It then checks what the trap left: catches in the
 * inventory, or a trap message. Because the outcome is random, each test accepts every result its
 * assertions list, branching on whether the kebbit hide arrived. Traps sit at z 3300 with their
 * own x, so the tests do not share a column.
 */
package com.teltavel.rsmc.skill

import com.teltavel.rsmc.TestHost
import com.teltavel.rsmc.block.tileentity.TileEntityTrap
import com.teltavel.rsmc.data.rsmc
import com.teltavel.rsmc.library.item.ItemLibrary
import com.teltavel.rsmc.skill.hunter.HunterTrapType
import net.minecraft.core.BlockPos
import net.minecraft.resources.ResourceKey
import net.minecraft.world.item.Item
import net.minecraft.world.level.biome.Biome
import net.minecraft.world.level.biome.Biomes
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

/** Hunter traps as the player places them: each triggers within 600 ticks and is gone after. */
class HunterTrapTest {
    private val player get() = TestHost.player

    /**
     * Sums across every stack, since a catch may land in more than one slot.
     */
    private fun count(item: Item) = player.inventory.items.filter { it.item === item }.sumOf { it.count }

    /** Places [trap] at x on a column of [biome], runs 600 ticks and returns the trap's last message (other tests' plants may message their owner meanwhile). */
    private fun setAndWait(trap: String, x: Int, biome: ResourceKey<Biome>, type: HunterTrapType): String? {
        val pos = BlockPos(x, 64, 3300)
        // The biome is set on the column before the trap is placed there.
        TestHost.level.setBiome(pos, biome)
        player.inventory.m_6211_()
        // Clearing messages first means the search at the end only sees messages sent during this
        // wait.
        player.receivedMessages.clear()
        // Hunter is put at level 1 for every placement.
        player.rsmc.skills[Skills.HUNTER].currentLevel = 1
        TestHost.run("give rsmc:$trap 1")
        TestHost.run("hold 0")
        TestHost.run("place ${pos.x} ${pos.y} ${pos.z}")
        // The block entity must be a trap owned by the player, and of the type that the caller
        // expects for that block.
        val placed = TestHost.level.getBlockEntity(pos) as TileEntityTrap
        assertTrue(placed.isOwner(player))
        assertEquals(type, placed.trapType)
        TestHost.run("tick 600")
        assertTrue(TestHost.level.getBlockState(pos).m_60795_())
        // Only messages starting with "info.trap" count; null if the trap sent none.
        return player.receivedMessages.lastOrNull { it.string.startsWith("info.trap") }?.string
    }

    @Test
    fun `a deadfall on plains catches a common kebbit, unless it collapses or comes up empty`() {
        val message = setAndWait("block_trap_deadfall", 3300, Biomes.f_48202_, HunterTrapType.DEADFALL)
        // A hide means a catch, which must also bring one raw kebbit and one common bone;
        // otherwise the last message must be a collapse or a failure.
        if (count(ItemLibrary.kit_common.kebbit_hide) == 1) {
            assertEquals(1, count(ItemLibrary.item_raw_kebbit.get()))
            assertEquals(1, count(ItemLibrary.common_bones.item))
        } else {
            assertTrue(message!!.contains("info.trap.collapse") || message.contains("info.trap.failure"), message)
        }
    }

    @Test
    fun `a bird snare over the ocean has nothing to catch`() {
        val message = setAndWait("block_trap_bird_snare", 3302, Biomes.f_48174_, HunterTrapType.BIRD_SNARE)
        assertTrue(message!!.contains("info.trap.nothing_to_catch") || message.contains("info.trap.collapse"), message)
        // Whichever of the two messages arrives, nothing may reach the inventory.
        assertTrue(player.inventory.items.all { it.isEmpty })
    }
}
