/*
 * Client-bound message carrying an entity id, a skill name, an exp amount and an event flag,
 * written and read in that order. On the client it finds the living entity and the skill by name,
 * then passes the amount and the flag to that entity's addXP.
 */
package com.teltavel.rsmc.packets

import com.teltavel.rsmc.data.rsmc
import com.teltavel.rsmc.skill.Skills
import net.minecraft.client.Minecraft
import net.minecraft.network.FriendlyByteBuf
import net.minecraft.world.entity.LivingEntity

/**
 * Exp an entity gained on the server; each client adds the same amount to its copy of the skill.
 */
class ExperienceMessage(val entityId: Int, val skillName: String, val xp: Double, val postEvent: Boolean) {
    companion object : GenericPacketHandler<ExperienceMessage>() {
        override val messageClass = ExperienceMessage::class.java

        override fun encode(packet: ExperienceMessage, buffer: FriendlyByteBuf) {
            buffer.writeInt(packet.entityId)
            buffer.writeUtf(packet.skillName)
            buffer.writeDouble(packet.xp)
            buffer.writeBoolean(packet.postEvent)
        }

        override fun decode(buffer: FriendlyByteBuf): ExperienceMessage {
            val entityId = buffer.readInt()
            val skillName = buffer.readUtf()
            val xp = buffer.readDouble()
            val postEvent = buffer.readBoolean()
            return ExperienceMessage(entityId, skillName, xp, postEvent)
        }

        override fun handleClient(packet: ExperienceMessage) {
            val entity = Minecraft.getInstance().level?.getEntity(packet.entityId) as? LivingEntity ?: return
            // A skill name the client does not know drops the message.
            val skill = Skills[packet.skillName] ?: return
            // The amount is added, not set, so the client total matches the server only if both
            // started equal; for example, 100 plus 25.5 gives 125.5 on each side.
            entity.rsmc.skills.getSkill(skill).addXP(packet.xp, entity, packet.postEvent)
        }
    }
}
