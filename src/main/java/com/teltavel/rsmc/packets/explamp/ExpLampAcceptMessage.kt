/*
 * Spends an experience lamp on a chosen skill. The client names the lamp and the skill, and the
 * server does all checks and the reward itself. The packet's lamp is only a template: the server
 * looks for a matching stack in the player's own inventory, reads the reward from that stack's tag
 * and then consumes one of it.
 */
package com.teltavel.rsmc.packets.explamp

import com.teltavel.rsmc.data.rsmc
import com.teltavel.rsmc.packets.GenericPacketHandler
import com.teltavel.rsmc.skill.SkillBase
import com.teltavel.rsmc.skill.Skills
import com.teltavel.rsmc.util.inventory.PlayerInventoryManager
import net.minecraft.network.FriendlyByteBuf
import net.minecraft.server.level.ServerPlayer
import net.minecraft.world.item.ItemStack

class ExpLampAcceptMessage(private val lamp: ItemStack, private val skill: SkillBase?) {

    companion object : GenericPacketHandler<ExpLampAcceptMessage>() {
        override val messageClass: Class<ExpLampAcceptMessage>
            get() = ExpLampAcceptMessage::class.java

        override fun encode(packet: ExpLampAcceptMessage, buffer: FriendlyByteBuf) {
            buffer.writeItem(packet.lamp)
            // A null skill is sent as an empty string.
            buffer.writeUtf(packet.skill?.name ?: "")
        }

        override fun decode(buffer: FriendlyByteBuf): ExpLampAcceptMessage {
            val lamp = buffer.readItem()
            val skill = buffer.readUtf()
            return ExpLampAcceptMessage(lamp, Skills[skill])
        }

        override fun handleServer(packet: ExpLampAcceptMessage, player: ServerPlayer?) {
            if (player == null) return
            val inventory = player.inventory
            // Takes the first non-empty inventory slot whose item and tags equal the sent lamp; if
            // none matches, nothing happens.
            val lamp = (0 until inventory.containerSize)
                .map { inventory.getItem(it) }
                .firstOrNull { !it.isEmpty && ItemStack.isSameItemSameTags(it, packet.lamp) }
                ?: return

            // A lamp with no tag, an unresolved skill or a skill the player lacks stops here with
            // nothing changed.
            val tag = lamp.tag ?: return
            val skill = packet.skill ?: return

            val playerSkill = player.rsmc.skills[skill] ?: return

            var exp = tag.getDouble("value")
            // With "multiply" set, a value of 10 at level 20 gives 200 XP.
            if (tag.getBoolean("multiply")) exp *= playerSkill.currentLevel
            playerSkill.addXP(exp, player)

            // One lamp is removed only after the XP is added.
            PlayerInventoryManager(player).consumeItem(lamp, 1)
        }
    }
}
