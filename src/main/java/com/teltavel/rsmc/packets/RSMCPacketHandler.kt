/*
 * Creates one Forge SimpleChannel named rsmc:main and registers every packet type on it. Each
 * register call takes a GenericPacketHandler companion and wires its messageClass, encode, decode
 * and consume into the channel under a sequential numeric id. The ids come from the order of calls
 * in the init block, so client and server must run the same list in the same order. Callers then
 * send instances of registered classes through send, sendTo or sendToServer, which only forward to
 * the channel.
 */
package com.teltavel.rsmc.packets

import com.teltavel.rsmc.packets.bank.BankSearchIndex
import com.teltavel.rsmc.packets.bank.SetBankingMode
import com.teltavel.rsmc.packets.bank.SetBankingStrategy
import com.teltavel.rsmc.packets.bank.UseBankAction
import com.teltavel.rsmc.packets.exchange.CancelOffer
import com.teltavel.rsmc.packets.exchange.ClaimOffer
import com.teltavel.rsmc.packets.exchange.DeleteExchangeOffer
import com.teltavel.rsmc.packets.exchange.FinalizeExchangeOffer
import com.teltavel.rsmc.packets.exchange.NewOfferAccepted
import com.teltavel.rsmc.packets.exchange.OpenSellOfferScreen
import com.teltavel.rsmc.packets.exchange.PostNewBuyOffer
import com.teltavel.rsmc.packets.exchange.SetExchangeCoins
import com.teltavel.rsmc.packets.exchange.SyncItemExchanges
import com.teltavel.rsmc.packets.exchange.UpdateOffer
import com.teltavel.rsmc.packets.explamp.ExpLampAcceptMessage
import com.teltavel.rsmc.packets.explamp.ExpLampOpenMenuMessage
import com.teltavel.rsmc.packets.leaderboard.OpenLeaderboard
import com.teltavel.rsmc.packets.leaderboard.RequestSkillLeaderboard
import com.teltavel.rsmc.packets.leaderboard.RequestTotalLeaderboard
import com.teltavel.rsmc.packets.prayer.OpenPrayerBookMessage
import com.teltavel.rsmc.packets.prayer.SendPrayersMessage
import com.teltavel.rsmc.packets.prayer.SetPrayerPoints
import com.teltavel.rsmc.packets.prayer.TogglePrayersMessage
import com.teltavel.rsmc.packets.slayer.CancelSlayerTaskMessage
import com.teltavel.rsmc.packets.slayer.OpenSlayerMenuMessage
import com.teltavel.rsmc.packets.slayer.SelectSlayerTaskMessage
import com.teltavel.rsmc.packets.slayer.SetSlayerAssignmentMessage
import com.teltavel.rsmc.packets.slayer.SetSlayerTasksMessage
import com.teltavel.rsmc.packets.slayer.UpdateCurrentSlayerTaskMessage
import com.teltavel.rsmc.packets.spells.CastSpellMessage
import com.teltavel.rsmc.packets.spells.OpenSpellBookMessage
import com.teltavel.rsmc.packets.spells.PostCombatMessage
import com.teltavel.rsmc.packets.trading.CoinsChangedMessage
import com.teltavel.rsmc.packets.trading.ResetAcceptMessage
import com.teltavel.rsmc.packets.trading.TradeAcceptedMessage

import net.minecraft.network.Connection
import net.minecraft.resources.ResourceLocation
import net.minecraftforge.network.NetworkDirection
import net.minecraftforge.network.NetworkRegistry
import net.minecraftforge.network.PacketDistributor.PacketTarget
import net.minecraftforge.network.simple.SimpleChannel

/**
 * Handles all packets sent from the client to the server and vice versa.
 * We use GenericPacketHandler so that everything is kind of standardized.
 */
object RSMCPacketHandler {
    /**
     * The two equals checks below compare the remote side's version string with this one, so
     * changing it makes this build reject a peer that still uses the old string.
     */
    private const val PROTOCOL_VERSION = "1"
    /**
     * The supplier reports this side's version, and the last two arguments accept a remote version
     * only when it equals PROTOCOL_VERSION exactly.
     */
    private val CHANNEL: SimpleChannel = NetworkRegistry.newSimpleChannel(
        ResourceLocation("rsmc", "main"),
        { PROTOCOL_VERSION },
        PROTOCOL_VERSION::equals,
        PROTOCOL_VERSION::equals
    )
    /**
     * This counter supplies each message's discriminator and grows by one per register call, so
     * CVMessage gets 0, RSMCPluginMessage 1, ExperienceMessage 2, and so on.
     */
    private var nextId = 0

    /**
     * Inserting, removing or reordering a register call shifts the id of every later message, so
     * both ends must be built from the same list.
     */
    init {
        // Manage RSMC Plugins
        register(CVMessage)
        // Each argument is a class name standing for that class's companion object, which is the
        // GenericPacketHandler for the class.
        register(RSMCPluginMessage)

        // Skills and Leveling (and exp)
        register(ExperienceMessage)
        register(SetLevelMessage)
        register(SetExpMessage)
        register(OpenEquipmentMessage)
        register(RequestTotalLeaderboard)
        register(RequestSkillLeaderboard)
        register(OpenLeaderboard)

        // Abilities (casting spells, prayers)
        register(CastSpellMessage)
        register(PostCombatMessage)
        register(TogglePrayersMessage)
        register(SendPrayersMessage)
        register(SetPrayerPoints)
        register(SetSkillBoost)
        register(TrackSkillMessage)
        register(OpenSpellBookMessage)
        register(OpenPrayerBookMessage)
        register(TogglePVPMessage)

        // Stamina and special attack
        register(SetSpecialState)
        register(SetSpecialEnergy)
        register(SetStamina)

        // coins (money)
        register(SetPlayerCoinsMessage)

        // Create and send world data
        register(RSMCPlayerDataMessage)
        register(RSMCAllPlayerDataMessage)
        register(EntityScriptDataMessage)
        register(LevelScriptDataMessage)
        register(RSMCScriptDataMessage)
        register(MobDataMessage)
        register(EntityHealHurtMessage)
        // ApplyStatusEffectMessage carries the entity id and the NBT-encoded status effect
        // instance.
        register(ApplyStatusEffectMessage)
        register(SendStatusEffectsMessage)
        register(SetCooldown)

        // Slayer Packet
        register(SetSlayerTasksMessage)
        register(SetSlayerAssignmentMessage)
        register(OpenSlayerMenuMessage)
        register(CancelSlayerTaskMessage)
        register(SelectSlayerTaskMessage)
        register(UpdateCurrentSlayerTaskMessage)

        // Exp Lamp Packets
        register(ExpLampOpenMenuMessage)
        register(ExpLampAcceptMessage)

        // Banking related packets
        register(SetBankingMode)
        register(SetBankingStrategy)
        register(UseBankAction)
        register(BankSearchIndex)

        register(CoinsChangedMessage)
        register(ResetAcceptMessage)
        register(TradeAcceptedMessage)

        // Exchange Packets
        register(NewOfferAccepted)
        register(OpenSellOfferScreen)
        register(SetExchangeCoins)
        register(PostNewBuyOffer)
        register(UpdateOffer)
        register(ClaimOffer)
        register(DeleteExchangeOffer)
        register(SyncItemExchanges)
        register(FinalizeExchangeOffer)
        register(CancelOffer)
    }

    /**
     * The lambdas adapt the handler's encode, decode and consume methods to the channel's callback
     * types. The id passed is nextId's current value, and nextId is incremented afterwards.
     */
    private fun <P : Any> register(handler: GenericPacketHandler<P>) {
        CHANNEL.registerMessage(
            nextId++,
            handler.messageClass,
            { p, b -> handler.encode(p, b) },
            { b -> handler.decode(b) },
        ) { p, c ->
            handler.consume(p, c)
        }
    }

    /**
     * The target, typically built from PacketDistributor, decides which connections receive the
     * packet. The packet should be an instance of a registered messageClass so the channel can
     * find its encoder.
     */
    fun <P> send(target: PacketTarget, packet: P) {
        CHANNEL.send(target, packet)
    }

    /**
     * Sends over one explicit connection, and the caller chooses the network direction.
     */
    fun <P> sendTo(
        packet: P,
        manager: Connection,
        direction: NetworkDirection
    ) {
        CHANNEL.sendTo(packet, manager, direction)
    }

    /**
     * Sends the packet from the client to the server it is connected to.
     */
    fun <P> sendToServer(
        packet: P
    ) {
        CHANNEL.sendToServer(packet)
    }
}
