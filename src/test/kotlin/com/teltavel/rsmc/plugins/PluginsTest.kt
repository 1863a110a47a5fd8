/*
 * Writes plugins into the host's server and world plugin folders, as folders or zips, reloads them
 * with /rsmcreload and reads the results back. The results are mostly item values from ItemValues,
 * but also slayer tasks, block breaks and messages to the client. reload() returns only the chat
 * lines the reload itself sent, so a bare "RSMC plugins reloaded" means nothing else was reported.
 * heldForClient swaps the channel's client delivery for a list, so a test can clear plugins
 * between sending and handling. removePlugins runs after every test, so no test may count on
 * values from another.
 */
package com.teltavel.rsmc.plugins

import com.mojang.brigadier.CommandDispatcher
import com.mojang.brigadier.exceptions.CommandSyntaxException
import com.teltavel.rsmc.TestHost
import com.teltavel.rsmc.command.CommandReloadPlugins
import com.teltavel.rsmc.data.rsmc
import com.teltavel.rsmc.item.data.value.ItemValues
import com.teltavel.rsmc.library.item.ItemLibrary
import com.teltavel.rsmc.scripting.getWrapped
import com.teltavel.rsmc.skill.hunter.HunterTraps
import com.teltavel.rsmc.skill.slayer.SlayerTasks
import net.minecraft.commands.CommandSourceStack
import net.minecraft.core.BlockPos
import net.minecraft.server.level.ServerPlayer
import net.minecraft.world.item.ItemStack
import net.minecraft.world.item.Items
import net.minecraft.world.level.storage.LevelResource
import net.minecraftforge.common.MinecraftForge
import net.minecraftforge.event.entity.player.PlayerEvent
import net.minecraftforge.network.simple.SimpleChannel
import org.junit.jupiter.api.AfterEach
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertThrows
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import java.io.File
import java.util.function.BiConsumer
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

/**
 * Plugins written by the tests into the host's server and world plugin folders (all named "tp*"),
 * loaded with /rsmcreload, and removed again after each test.
 */
class PluginsTest {
    private val serverDir get() = File(TestHost.server.m_129971_("rsmc"), "plugins")
    private val worldDir get() = TestHost.server.m_129843_(LevelResource("rsmc")).toFile().resolve("plugins")

    /**
     * Any folder of the same name is deleted first, so a second call replaces the whole plugin.
     * Parent folders are created for nested paths such as scripts/value.js.
     */
    private fun folder(dir: File, name: String, files: Map<String, String>) = File(dir, name).apply {
        deleteRecursively()
        files.forEach { (path, text) -> resolve(path).apply { parentFile.mkdirs() }.writeText(text) }
    }

    /**
     * Each entry's text is written as UTF-8 bytes, and use closes the zip once all entries are
     * written.
     */
    private fun zip(dir: File, name: String, files: Map<String, String>) {
        dir.mkdirs()
        ZipOutputStream(File(dir, "$name.zip").outputStream()).use { zip ->
            files.forEach { (path, text) -> zip.putNextEntry(ZipEntry(path)); zip.write(text.toByteArray()) }
        }
    }

    private fun reload(): String {
        // Counting messages before the command lets the return value hold only those the reload
        // sent, joined with ", ".
        val before = TestHost.player.receivedMessages.size
        TestHost.run("/rsmcreload")
        return TestHost.player.receivedMessages.drop(before).joinToString { it.string }
    }

    /** Runs [action] with the messages to the client held back, and returns them to be handled later. */
    private fun heldForClient(action: () -> Unit): List<Runnable> {
        val held = mutableListOf<Runnable>()
        val delivery = SimpleChannel.clientDelivery
        // Each message meant for the client is captured instead of delivered. The old delivery is
        // restored in finally even if action throws.
        SimpleChannel.clientDelivery = BiConsumer { _, message -> held += message }
        try { action() } finally { SimpleChannel.clientDelivery = delivery }
        return held
    }

    private fun value(item: net.minecraft.world.item.Item) = ItemValues.getItemValue(item)

    @AfterEach
    fun removePlugins() {
        // Only entries starting with "tp" are removed. listFiles gives null for a missing folder,
        // hence the ?. call. The reload that follows drops the removed plugins' values.
        listOf(serverDir, worldDir).forEach { dir -> dir.listFiles { f -> f.name.startsWith("tp") }?.forEach { it.deleteRecursively() } }
        reload()
    }

    @Test
    fun `built-in plugins set up their content, which survives a reload`() {
        // Reading TestHost.server first starts the host, and with it the built-in plugins, before
        // the trap count is taken.
        TestHost.server
        val traps = HunterTraps.keys.size
        assertEquals(5, value(Items.BUCKET))
        assertTrue(traps > 0)
        reload()
        assertEquals(5, value(Items.BUCKET))
        assertEquals(traps, HunterTraps.keys.size)
    }

    @Test
    fun `folder and zip plugins load in dependency order, with parent entries, shared properties and a JS script`() {
        folder(serverDir, "tpbase", mapOf(
            "plugin.info" to """{"name": "zbase"}""",
            "data.json" to """{"sharedProperties": {"bonus": 4}, "itemValues": {
                "minecraft:elytra": {"value": 777}, "minecraft:shears": {"parent": "minecraft:elytra"},
                "minecraft:stick": {"value": 1}}}""",
        ))
        // The zip names itself apack and depends on zbase, the folder's name. The stick ends at
        // apack's value of 2, so apack loads after zbase even though its name sorts first. The
        // missing dependency tpmissing does not stop loading.
        zip(worldDir, "tppack", mapOf(
            "plugin.info" to """{"name": "apack", "dependencies": ["zbase", "tpmissing"]}""",
            "data.json" to """{"itemValues": {"minecraft:stick": {"value": 2},
                "minecraft:spider_eye": {"script": {"name": "apack/scripts/value", "properties": {"per": 5}}}}}""",
            "scripts/value.js" to "function getValue(a) { return properties.per * bonus + a.stack.count; }",
        ))
        assertEquals("RSMC plugins reloaded", reload())
        // After the reload, the tpbase folder has been packed into tpbase.zip beside it.
        assertTrue(File(serverDir, "tpbase.zip").isFile)
        assertEquals(777, value(Items.ELYTRA))
        // Shears have no value of their own and take the elytra's 777 through parent.
        assertEquals(777, value(Items.SHEARS))
        assertEquals(2, value(Items.STICK))
        // The script returns 5 × 4 + 1 = 21: per comes from its own properties, bonus from zbase's
        // sharedProperties, and the stack count is 1.
        assertEquals(21, value(Items.SPIDER_EYE))
    }

    @Test
    fun `a JS hook gets the game events it names, with a built-in module`() {
        folder(serverDir, "tphook", mapOf(
            "data.json" to """{"eventHandlers": {
                "tp_guard": {"events": {"BreakEvent": "onBreak"}, "script": {"name": "tphook/hooks", "properties": {"region": {"x": [40, 41], "y": [77, 77]}}}},
                "tp_none": {"events": {"BreakEvent": "noSuchFunction"}, "script": {"name": "tphook/hooks"}}}}""",
            "hooks.js" to """var regions = require("builtin/Regions");
                function onBreak(a) { var p = a.event.getPos(); if (regions.inRegion(p.getX(), p.getY(), p.getZ(), properties.region)) a.event.setCanceled(true); }""",
        ))
        reload()
        TestHost.run("setblock 40 77 40 dirt")
        TestHost.run("setblock 40 78 40 dirt")
        // The region covers x 40 to 41 and y 77 only. The break at y 77 is cancelled, while y 78
        // lies outside and goes through. tp_none names a function that hooks.js lacks, and this
        // stops neither loading nor breaking.
        TestHost.run("break 40 77 40")
        TestHost.run("break 40 78 40")
        assertFalse(TestHost.level.getBlockState(BlockPos(40, 77, 40)).m_60795_())
        assertTrue(TestHost.level.getBlockState(BlockPos(40, 78, 40)).m_60795_())
    }

    @Test
    fun `startup scripts add definitions, and built-in scripts are built from their properties`() {
        val task = """{"tp_task": {"scripts": [{"name": "builtin/Combat", "properties": {"level": 50}}]}}"""
        // One startup script returns an object and the other a JSON string, and both are read as
        // definitions. The builtin/Combat script with level 50 describes itself as "Requires level
        // 50 combat".
        folder(serverDir, "tpstart", mapOf(
            "data.json" to """{"startupScripts": [{"name": "tpstart/object"}, {"name": "tpstart/string"}]}""",
            "object.js" to "function getDefinitions(a) { return {slayerTasks: $task}; }",
            "string.js" to "function getDefinitions(a) { return JSON.stringify({slayerTasks: {tp_other: {killCount: 3}}}); }",
        ))
        reload()
        assertEquals("Requires level 50 combat", SlayerTasks["tp_task"]!!.scripts.single().getDescription()!!.string)
        assertEquals(3.0, SlayerTasks["tp_other"]!!.killCount)
    }

    @Test
    fun `plugins reach the client through the channel on reload and on login`() {
        folder(serverDir, "tpnet", mapOf(
            "data.json" to """{"itemValues": {"minecraft:elytra": {"script": {"name": "tpnet/value"}}}}""",
            "value.js" to "function getValue(a) { return 31; }",
        ))
        val player = TestHost.player as ServerPlayer
        val login = {
            MinecraftForge.EVENT_BUS.post(PlayerEvent.SaveToFile(player))
            MinecraftForge.EVENT_BUS.post(PlayerEvent.PlayerLoggedInEvent(player))
            Unit
        }
        // The same check runs once for a reload and once for a login. Each is wrapped as a
        // no-argument function returning Unit.
        for (send in listOf({ reload(); Unit }, login)) {
            val messages = heldForClient(send)
            assertEquals(31, value(Items.ELYTRA))
            // Clearing the plugins drops the elytra's value to 0. Running the held messages then
            // brings back 31, which shows those messages carry the plugin.
            RSMCPlugins.setPlugins(emptyList())
            assertEquals(0, value(Items.ELYTRA))
            messages.forEach { it.run() }
            assertEquals(31, value(Items.ELYTRA))
        }
    }

    @Test
    fun `a non-object entry removes an item until its plugin is gone`() {
        folder(worldDir, "tpdel", mapOf("data.json" to """{"itemValues": {"minecraft:bucket": false}}"""))
        reload()
        assertEquals(0, value(Items.BUCKET))
        // Reloading packs folders into zips, so both the folder and tpdel.zip must go before the
        // bucket's built-in 5 comes back.
        File(worldDir, "tpdel").deleteRecursively()
        File(worldDir, "tpdel.zip").delete()
        reload()
        assertEquals(5, value(Items.BUCKET))
    }

    @Test
    fun `broken files, infos and scripts are logged and the rest loads`() {
        // bad.json is not JSON, odd.js returns a number instead of definitions, broken.js has a
        // syntax error and tpbad/nowhere does not exist. Each item whose script is broken or
        // missing keeps its plain value.
        folder(serverDir, "tpbad", mapOf(
            "bad.json" to "{not json",
            "data.json" to """{"startupScripts": [{"name": "tpbad/odd"}], "itemValues": {
                "minecraft:elytra": {"value": 9},
                "minecraft:spider_eye": {"script": {"name": "tpbad/broken"}, "value": 3},
                "minecraft:shears": {"script": {"name": "tpbad/nowhere"}, "value": 4}}}""",
            "broken.js" to "function getValue(a) { return ; ) }",
            "odd.js" to "function getDefinitions(a) { return 12; }",
        ))
        // A broken plugin.info does not stop the zip's data.json from loading, so the stick gets
        // 8.
        zip(worldDir, "tpbadinfo", mapOf("plugin.info" to "{broken", "data.json" to """{"itemValues": {"minecraft:stick": {"value": 8}}}"""))
        // The reload still sends only the success line, so these problems are not reported to the
        // player in chat.
        assertEquals("RSMC plugins reloaded", reload())
        assertEquals(9, value(Items.ELYTRA))
        assertEquals(3, value(Items.SPIDER_EYE))
        assertEquals(4, value(Items.SHEARS))
        assertEquals(8, value(Items.STICK))
    }

    @Test
    fun `an edited plugin folder is packed again on reload`() {
        folder(serverDir, "tpedit", mapOf("data.json" to """{"itemValues": {"minecraft:elytra": {"value": 10}}}""", "old.json" to """{"itemValues": {"minecraft:stick": {"value": 6}}}"""))
        reload()
        // folder deletes tpedit and rewrites it without old.json. The stick's 6 is gone after the
        // reload, so the zip was rebuilt from the edited folder.
        folder(serverDir, "tpedit", mapOf("data.json" to """{"itemValues": {"minecraft:elytra": {"value": 11}}}"""))
        reload()
        assertEquals(11, value(Items.ELYTRA))
        assertEquals(0, value(Items.STICK))
    }

    @Test
    fun `coins given through a player's script wrapper go to its balance, on both sides`() {
        val player = TestHost.player
        player.inventory.m_6211_()
        player.rsmc.goldPieces = 0
        val coin = ItemLibrary.item_gold_coin.get()
        // The 5 and 3 coins go to the balance as 8, and only the sticks go into the emptied
        // inventory.
        assertTrue(getWrapped(player).giveItems(listOf(ItemStack(coin, 5), ItemStack(Items.STICK, 2), ItemStack(coin, 3))))
        // The client's balance is read only after this tick.
        TestHost.run("tick 1")
        assertEquals(8, player.rsmc.goldPieces)
        assertEquals(8, TestHost.client.player!!.rsmc.goldPieces)
        // The inner assertion checks that every non-empty stack is a stick while the counts are
        // collected, so a leftover coin stack also fails.
        assertEquals(listOf(2), player.inventory.items.filter { !it.isEmpty }.map { assertEquals(Items.STICK, it.item); it.count })
    }

    @Test
    fun `only operators of level 3 may reload`() {
        // A separate dispatcher holding only this command tests the permission check apart from
        // the host's other commands.
        val dispatcher = CommandDispatcher<CommandSourceStack>().also { CommandReloadPlugins.register(it) }
        val source = { level: Int -> CommandSourceStack({ _, _ -> }, TestHost.level, level, TestHost.server, TestHost.player) }
        // At level 2 the command's requirement fails, so brigadier does not find it and throws a
        // syntax exception. At level 3 it runs and returns 1.
        assertThrows(CommandSyntaxException::class.java) { dispatcher.execute("rsmcreload", source(2)) }
        assertEquals(1, dispatcher.execute("rsmcreload", source(3)))
    }

    @Test
    fun `plugins that depend on each other still load`() {
        // Each zip lists the other as a dependency, and both of their values still load.
        zip(worldDir, "tpcycle1", mapOf("plugin.info" to """{"dependencies": ["tpcycle2"]}""", "a.json" to """{"itemValues": {"minecraft:elytra": {"value": 12}}}"""))
        zip(worldDir, "tpcycle2", mapOf("plugin.info" to """{"dependencies": ["tpcycle1"]}""", "b.json" to """{"itemValues": {"minecraft:stick": {"value": 13}}}"""))
        assertEquals("RSMC plugins reloaded", reload())
        assertEquals(12, value(Items.ELYTRA))
        assertEquals(13, value(Items.STICK))
    }
}
