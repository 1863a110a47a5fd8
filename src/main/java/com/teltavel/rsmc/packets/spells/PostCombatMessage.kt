/*
 * Replays a spell's post-combat hook on the client. The packet holds three entity ids, for the
 * attacker, the victim and the spell projectile, plus the health lost. The client looks each id up
 * in its own level. When all three resolve to the right kinds of entity, it calls the projectile's
 * spell with wrapped versions of them.
 */
package com.teltavel.rsmc.packets.spells

import com.teltavel.rsmc.entity.projectile.EntityProjectileSpell
import com.teltavel.rsmc.packets.GenericPacketHandler
import com.teltavel.rsmc.scripting.WorldWrapper
import com.teltavel.rsmc.scripting.wrapped
import net.minecraft.client.Minecraft
import net.minecraft.network.FriendlyByteBuf
import net.minecraft.world.entity.LivingEntity

/**
 * A spell projectile hit a victim for the given health loss; the client runs the spell's
 * post-combat hook as the server did.
 */
class PostCombatMessage(val attackerId: Int, val victimId: Int, val spellId: Int, val amount: Float) {
    companion object : GenericPacketHandler<PostCombatMessage>() {
        override val messageClass = PostCombatMessage::class.java

        override fun encode(packet: PostCombatMessage, buffer: FriendlyByteBuf) {
            // Encode and decode must keep the same order: three ints, then the float.
            buffer.writeInt(packet.attackerId)
            buffer.writeInt(packet.victimId)
            buffer.writeInt(packet.spellId)
            buffer.writeFloat(packet.amount)
        }

        override fun decode(buffer: FriendlyByteBuf): PostCombatMessage {
            val attackerId = buffer.readInt()
            val victimId = buffer.readInt()
            val spellId = buffer.readInt()
            val amount = buffer.readFloat()
            return PostCombatMessage(attackerId, victimId, spellId, amount)
        }

        override fun handleClient(packet: PostCombatMessage) {
            val level = Minecraft.getInstance().level ?: return
            // An id that isn't loaded on this client, or that names an entity of the wrong kind,
            // drops the whole packet.
            val attacker = level.getEntity(packet.attackerId) as? LivingEntity ?: return
            val victim = level.getEntity(packet.victimId) as? LivingEntity ?: return
            val spell = level.getEntity(packet.spellId) as? EntityProjectileSpell ?: return
            // A projectile with no spell does nothing.
            spell.magicSpell?.onCombatEntityPost(attacker.wrapped, spell.wrapped, victim.wrapped, WorldWrapper(level), packet.amount)
        }
    }
}
