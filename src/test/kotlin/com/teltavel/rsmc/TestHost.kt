package com.teltavel.rsmc

import com.teltavel.rsmc.data.rsmc
import com.teltavel.rsmc.packets.RSMCPacketHandler
import com.teltavel.rsmc.packets.RSMCPlayerDataMessage
import net.minecraft.client.Minecraft
import net.minecraft.client.main.Main
import net.minecraftforge.network.PacketDistributor
import java.nio.file.Files

/**
 * The stand-in host booted once per test run, as its launcher boots it: the mod loaded, the server started
 * and one player joined. [run] plays a line as the launcher does for typed input.
 */
object TestHost {
    private val main: Main by lazy {
        System.setProperty("fml.gameDir", Files.createTempDirectory("rsmc-test").toString())
        Main().apply {
            loadMods()
            startServer()
            join("Tester")
        }
    }

    val server get() = main.server
    val level get() = main.level
    val player get() = main.player
    val client get() = Minecraft.getInstance()

    fun run(line: String) {
        main.run(line.trim().split(Regex("\\s+")).toTypedArray(), line.trim())
        main.show()
    }

    /** Plays [line] as [run] does and returns what the launcher printed for it. */
    fun printed(line: String): List<String> {
        val out = System.out
        val bytes = java.io.ByteArrayOutputStream()
        System.setOut(java.io.PrintStream(bytes, true))
        try { run(line) } finally { System.setOut(out) }
        return bytes.toString().lines()
    }

    /** A point inside the first widget whose `CLASS "LABEL"` starts with [widget], from the `[widget]` lines [printed] holds. */
    fun inside(printed: List<String>, widget: String) = printed.firstNotNullOf { Regex("""\[widget] (.*) (\d+),(\d+),\d+,\d+""").find(it)?.takeIf { m -> m.groupValues[1].startsWith(widget) } }
        .destructured.let { (_, x, y) -> "${x.toInt() + 1} ${y.toInt() + 1}" }

    /** Sends the player's data to its client, as the mod does at login (tests change it on the server only). */
    fun sendData() = RSMCPacketHandler.send(PacketDistributor.PLAYER.with { player }, RSMCPlayerDataMessage(player.id, player.rsmc))
}
