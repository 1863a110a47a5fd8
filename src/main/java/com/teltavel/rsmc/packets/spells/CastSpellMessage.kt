/*
 * A client asks to cast a spell. Only the hand travels, written and read as an enum.
 */
package com.teltavel.rsmc.packets.spells

import com.teltavel.rsmc.data.rsmc
import com.teltavel.rsmc.magic.spell.MagicUtils
import com.teltavel.rsmc.packets.GenericPacketHandler
import net.minecraft.network.FriendlyByteBuf
import net.minecraft.server.level.ServerPlayer
import net.minecraft.world.InteractionHand

/**
 * Sent by a client to cast the spell bound in its spell book, with the item in the given hand.
 */
class CastSpellMessage(val hand: InteractionHand) {
    companion object : GenericPacketHandler<CastSpellMessage>() {
        override val messageClass = CastSpellMessage::class.java

        override fun encode(packet: CastSpellMessage, buffer: FriendlyByteBuf) {
            buffer.writeEnum(packet.hand)
        }

        override fun decode(buffer: FriendlyByteBuf): CastSpellMessage {
            return CastSpellMessage(buffer.readEnum(InteractionHand::class.java))
        }

        override fun handleServer(packet: CastSpellMessage, player: ServerPlayer?) {
            player ?: return
            // The spell is the sender's bound spell as the server holds it, so the client cannot
            // name a different one; MagicUtils.castSpell uses it with the item in that hand.
            MagicUtils.castSpell(player, player.rsmc.spellBook.boundSpell, packet.hand)
        }
    }
}
