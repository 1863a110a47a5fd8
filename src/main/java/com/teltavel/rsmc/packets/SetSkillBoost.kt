/*
 * Applies a boost to one skill of one living entity on the client. encode writes the entity id,
 * the skill name and the amount. decode reads them back in the same order, and handleClient
 * resolves the entity and the skill before passing the amount to that skill's boostLevel.
 */
package com.teltavel.rsmc.packets

import com.teltavel.rsmc.data.getRsmc
import com.teltavel.rsmc.skill.Skills

import net.minecraft.client.Minecraft
import net.minecraft.network.FriendlyByteBuf
import net.minecraft.world.entity.LivingEntity

class SetSkillBoost(private val entityId: Int, private val skillName: String, private val amount: Int) {
    companion object : GenericPacketHandler<SetSkillBoost>() {
        override val messageClass = SetSkillBoost::class.java

        override fun encode(packet: SetSkillBoost, buffer: FriendlyByteBuf) {
            buffer.writeInt(packet.entityId)
            // The skill name travels as a UTF string, and decode must read it between the two
            // ints.
            buffer.writeUtf(packet.skillName)
            buffer.writeInt(packet.amount)
        }

        override fun decode(buffer: FriendlyByteBuf): SetSkillBoost {
            val entityId = buffer.readInt()
            val skillName = buffer.readUtf()
            val amount = buffer.readInt()

            return SetSkillBoost(
                entityId,
                skillName,
                amount
            )
        }

        override fun handleClient(packet: SetSkillBoost) {
            val level = Minecraft.getInstance().level ?: return
            // The safe cast returns early both when the id is unknown and when the entity is not a
            // LivingEntity.
            val entity = level.getEntity(packet.entityId) as? LivingEntity? ?: return
            // A name that Skills.get cannot resolve ends handling without any change.
            val skill = Skills.get(packet.skillName) ?: return
            // The amount is passed unchanged to boostLevel on the entity's entry for that skill.
            entity.getRsmc().skills[skill].boostLevel(packet.amount)
        }
    }
}
