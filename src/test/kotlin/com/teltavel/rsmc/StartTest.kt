/*
 * Checks that the mod starts in the host and that its player data survives logout, login and
 * saving. Every test reaches one shared player through the player getter, so the first read boots
 * the host through TestHost and every later test works on that same player, level and config.
 * State a test sets on that player, such as gold or sneaking, carries over to later tests unless
 * the test resets it. Client copies are compared after a "tick 1" line wherever a login sends
 * data.
 */
package com.teltavel.rsmc

import com.electronwill.nightconfig.core.file.CommentedFileConfig
import com.electronwill.nightconfig.core.io.WritingMode
import com.mojang.authlib.GameProfile
import com.teltavel.rsmc.data.RSMCData
import com.teltavel.rsmc.data.rsmc
import com.teltavel.rsmc.data.setPlayerRSMC
import com.teltavel.rsmc.eventhandler.KeyEventHandler
import com.teltavel.rsmc.library.item.ItemLibrary
import com.teltavel.rsmc.skill.Skills
import com.teltavel.rsmc.world.gen.feature.RuneAltarRuinsFeature.GenerationType
import net.minecraft.core.BlockPos
import net.minecraft.resources.ResourceLocation
import net.minecraft.server.level.ServerPlayer
import net.minecraft.world.entity.ai.attributes.Attributes
import net.minecraft.world.entity.npc.Villager
import net.minecraft.world.entity.npc.VillagerData
import net.minecraft.world.entity.npc.VillagerProfession
import net.minecraft.world.item.ItemStack
import net.minecraft.world.item.Items
import net.minecraft.world.level.block.Blocks
import net.minecraftforge.common.MinecraftForge
import net.minecraftforge.event.entity.player.PlayerEvent
import net.minecraftforge.fml.ModList
import net.minecraftforge.fml.loading.FMLPaths
import net.minecraftforge.registries.ForgeRegistries
import org.junit.jupiter.api.Assertions.*
import org.junit.jupiter.api.Test
import java.nio.file.Files
import java.util.UUID

class StartTest {
    /**
     * A getter rather than a stored value, so the class can be built without booting the host; the
     * boot happens at the first read.
     */
    private val player get() = TestHost.player

    @Test
    fun `the mod boots in the host with its registries filled and its handlers joined`() {
        assertSame(ItemLibrary.item_gold_coin.get(), ForgeRegistries.ITEMS.getValue(ResourceLocation("rsmc:item_gold_coin")))
        assertTrue(ForgeRegistries.BLOCKS.keys.any { it.namespace == "rsmc" })
        assertTrue(ForgeRegistries.ENTITIES.keys.any { it.namespace == "rsmc" })
        assertTrue(KeyEventHandler.skills in TestHost.client.f_91066_.keyMappings)
        // The command goes through TestHost.run as typed input; the two asserts after it require
        // the new amount on both the server player and the client player.
        TestHost.run("/rsmcgold Tester set 3")
        assertEquals(3, player.rsmc.goldPieces)
        assertEquals(3, TestHost.client.player!!.rsmc.goldPieces)
    }

    @Test
    fun `rsmc-common toml is written at the first start, and values changed in it are read at the next`() {
        TestHost.player
        // single() fails the test unless the mod registers exactly one config.
        val config = ModList.get().getModContainerById("rsmc").get().configs.single()
        val file = FMLPaths.CONFIGDIR.get().resolve(config.fileName)
        val first = Files.readString(file)
        assertTrue(Regex("""\[ores\.iron]\s+#[^\n]*\n\s*timer = 320""").containsMatchIn(first), first)
        // Builds a file config on the same path with autosave on and sets it on the spec, as a
        // fresh start reads the file; a value the spec corrects is then written back, which the
        // later check for "timer = 0" reads from the file.
        fun load() = config.spec.setConfig(CommentedFileConfig.builder(file).sync().autosave().writingMode(WritingMode.REPLACE).build().also { it.load() })
        try {
            // Each replace needs the default text written at first start; if that text is absent
            // the file stays unchanged and the asserts below fail. Lowercase "many" is read as
            // GenerationType.MANY, and -5 lies below the timer's range.
            Files.writeString(file, first.replace("runeRuinsChance = 128", "runeRuinsChance = 7")
                .replace("enableRuneAltarRuins = true", "enableRuneAltarRuins = false")
                .replace("runeAltarGenerationType = \"PRESET\"", "runeAltarGenerationType = \"many\"")
                .replace("timer = 320", "timer = -5"))
            load()
            assertEquals(7, RSMCConfig.runeRuinsChance.get())
            assertFalse(RSMCConfig.enableRuneAltarRuins.get())
            assertEquals(GenerationType.MANY, RSMCConfig.runeAltarGenerationType.get())
            // out of range: corrected to the bound and written back
            assertEquals(0, RSMCConfig.Ores.iron.timer.get())
            assertTrue(Files.readString(file).contains("timer = 0"))
        } finally {
            // Runs even when an assert fails, restoring the first text and reloading it so later
            // tests see the defaults again, as the 128 check below confirms.
            Files.writeString(file, first)
            load()
        }
        assertEquals(128, RSMCConfig.runeRuinsChance.get())
    }

    @Test
    fun `player data is kept in persistent data at logout and read back at the next login`() {
        player.rsmc.goldPieces = 77
        player.rsmc.skills[Skills.FISHING].currentLevel = 33
        // Posting the logout event on the Forge bus runs the mod's logout handling, which must
        // leave an "rsmc" entry in persistent data.
        MinecraftForge.EVENT_BUS.post(PlayerEvent.PlayerLoggedOutEvent(player))
        assertTrue(player.persistentData.contains("rsmc"))
        // Swaps in fresh data, so the asserts below can pass only if the login handler reads the
        // saved values back.
        player.setPlayerRSMC(RSMCData(null))
        MinecraftForge.EVENT_BUS.post(PlayerEvent.PlayerLoggedInEvent(player))
        // One tick lets the login's data reach the client player, which is checked last.
        TestHost.run("tick 1")
        assertEquals(77, player.rsmc.goldPieces)
        assertEquals(33, player.rsmc.skills[Skills.FISHING].currentLevel)
        assertEquals(77, TestHost.client.player!!.rsmc.goldPieces)
    }

    @Test
    fun `a player's health, inventory and persistent data are saved as it leaves and read back as it joins again`() {
        // Both ServerPlayer objects share this profile, so the save written for the first is the
        // one loaded into the second.
        val profile = GameProfile(UUID.nameUUIDFromBytes("OfflinePlayer:Saver".toByteArray()), "Saver")
        val leaving = ServerPlayer(TestHost.server, TestHost.level, profile)
        // Max health goes up first because health is held at or below the maximum, and 90 would
        // not stick at the default.
        leaving.getAttribute(Attributes.MAX_HEALTH)!!.baseValue = 100.0 // as constitution 10 makes it
        leaving.health = 90f
        leaving.inventory.setItem(3, ItemStack(Items.FEATHER, 5))
        leaving.persistentData.putInt("kept", 7)
        TestHost.server.savePlayer(leaving)
        val joining = ServerPlayer(TestHost.server, TestHost.level, profile)
        TestHost.server.loadPlayer(joining)
        assertEquals(90f, joining.health)
        assertTrue(ItemStack.matches(ItemStack(Items.FEATHER, 5), joining.inventory.getItem(3)))
        assertEquals(7, joining.persistentData.getInt("kept"))
    }

    @Test
    fun `a player with nothing saved starts with fresh data`() {
        // Set first so that the 0 read afterwards shows the login replaced the data rather than
        // leaving the old values.
        player.rsmc.goldPieces = 77
        player.persistentData.remove("rsmc")
        MinecraftForge.EVENT_BUS.post(PlayerEvent.PlayerLoggedInEvent(player))
        TestHost.run("tick 1")
        assertEquals(0, player.rsmc.goldPieces)
        assertEquals(0, TestHost.client.player!!.rsmc.goldPieces)
    }

    @Test
    fun `a bucket used on sand is taken by the world recipe, a stick is not`() {
        TestHost.level.setBlock(BlockPos(3400, 64, 3400), Blocks.SAND.defaultBlockState(), 3)
        player.inventory.clearContent()
        player.inventory.f_35977_ = 0
        player.inventory.setItem(0, ItemStack(Items.BUCKET))
        player.inventory.setItem(1, ItemStack(Items.STICK))
        TestHost.run("useon 3400 64 3400")
        TestHost.run("hold 1")
        TestHost.run("useon 3400 64 3400")
        TestHost.run("hold 0")
        assertTrue(player.inventory.getItem(0).isEmpty)
        assertEquals(Items.STICK, player.inventory.getItem(1).item)
    }

    @Test
    fun `sneaking on a villager picks its pocket`() {
        player.inventory.clearContent()
        TestHost.run("summon minecraft:villager 3402 64 3400")
        val villager = TestHost.level.m_142646_().last() as Villager
        villager.villagerData = VillagerData(VillagerProfession.f_35585_, 1)
        player.isShiftKeyDown = true
        try {
            TestHost.run("interact ${villager.id}")
        } finally {
            player.isShiftKeyDown = false
        }
        // The outcome is random, so the last message may be any of the three texts: success,
        // refusal or the nothing-happens key.
        assertTrue(player.receivedMessages.last().string in setOf("You successfully pickpocket the villager!", "<Villager> Get out of there!", "info.general.nothing_happens"))
        assertNull(player.containerMenu)
    }
}
