package com.teltavel.rsmc.eventhandler

import com.teltavel.rsmc.data.RSMCData
import com.teltavel.rsmc.data.getRsmc
import com.teltavel.rsmc.data.setPlayerRSMC
import com.teltavel.rsmc.mobvariant.MobVariants
import com.teltavel.rsmc.packets.RSMCAllPlayerDataMessage
import com.teltavel.rsmc.packets.RSMCPacketHandler
import com.teltavel.rsmc.packets.RSMCPlayerDataMessage
import com.teltavel.rsmc.plugins.RSMCPlugins
import com.teltavel.rsmc.trading.exchange.ItemExchange
import net.minecraft.nbt.CompoundTag
import net.minecraft.server.level.ServerPlayer
import net.minecraft.world.entity.EntityType
import net.minecraft.world.entity.player.Player
import net.minecraftforge.event.entity.player.PlayerEvent
import net.minecraftforge.eventbus.api.SubscribeEvent
import net.minecraftforge.network.PacketDistributor

/**
 * A player's RSMC data is kept in the player's persistent data under "rsmc": read on login, written
 * whenever the player is saved and on logout.
 */
object PlayerLoginHandler {
    private const val KEY_RSMC = "rsmc"

    @SubscribeEvent
    fun onLogin(event: PlayerEvent.PlayerLoggedInEvent) {
        val player = event.player as? ServerPlayer ?: return
        val saved = player.persistentData
        // A player with nothing saved starts as /rsmcreset leaves one: a random player variant.
        val data = if (saved.contains(KEY_RSMC)) {
            RSMCData(null).apply { readFromNBT(saved.getCompound(KEY_RSMC)) }
        } else {
            RSMCData(MobVariants.getRandomVariant(EntityType.PLAYER, player.random))
        }
        player.setPlayerRSMC(data)

        // Plugins go first: the client resolves the variant named in the player data against them.
        RSMCPacketHandler.send(PacketDistributor.PLAYER.with { player }, RSMCPlugins.getUpdatePacket())
        val others = player.server.allLevels.flatMap { it.players() }.filter { it !== player }
        RSMCPacketHandler.send(PacketDistributor.PLAYER.with { player },
            RSMCAllPlayerDataMessage(others.associate { it.id to it.getRsmc() }))
        // Everyone, the new player included, learns the new player's data.
        RSMCPacketHandler.send(PacketDistributor.ALL.noArg(), RSMCPlayerDataMessage(player.id, data))
        ItemExchange.sync(player)
    }

    @SubscribeEvent
    fun onSave(event: PlayerEvent.SaveToFile) {
        save(event.player)
    }

    @SubscribeEvent
    fun onLogout(event: PlayerEvent.PlayerLoggedOutEvent) {
        save(event.player)
    }

    private fun save(player: Player) {
        if (player.level.isClientSide) return
        player.persistentData.put(KEY_RSMC, CompoundTag().also { player.getRsmc().writeToNBT(it) })
    }
}
