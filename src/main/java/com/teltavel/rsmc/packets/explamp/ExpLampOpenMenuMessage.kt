/*
 * Opens the exp lamp screen from the server side. The packet carries the lamp item stack and a
 * count-prefixed list of skill names. The client turns those names back into skills and passes
 * them, with the stack, to a new ScreenExpLamp.
 */
package com.teltavel.rsmc.packets.explamp

import com.teltavel.rsmc.packets.GenericPacketHandler
import com.teltavel.rsmc.screen.explamp.ScreenExpLamp
import com.teltavel.rsmc.skill.SkillBase
import com.teltavel.rsmc.skill.Skills
import net.minecraft.client.Minecraft
import net.minecraft.network.FriendlyByteBuf
import net.minecraft.network.chat.TranslatableComponent
import net.minecraft.world.item.ItemStack

/**
 * Opens the lamp menu on the client, offering the given skills for the lamp's exp.
 */
class ExpLampOpenMenuMessage(val lamp: ItemStack, val skills: List<SkillBase>) {
    companion object : GenericPacketHandler<ExpLampOpenMenuMessage>() {
        override val messageClass = ExpLampOpenMenuMessage::class.java

        override fun encode(packet: ExpLampOpenMenuMessage, buffer: FriendlyByteBuf) {
            buffer.writeItem(packet.lamp)
            buffer.writeInt(packet.skills.size)
            // Skills travel by name, so both sides must register them under the same names.
            packet.skills.forEach { buffer.writeUtf(it.name) }
        }

        override fun decode(buffer: FriendlyByteBuf): ExpLampOpenMenuMessage {
            val lamp = buffer.readItem()
            val size = buffer.readInt()
            // Names the client's Skills lookup doesn't know are dropped. Three names sent with one
            // unknown give a menu of two skills.
            val skills = (0 until size).mapNotNull { Skills[buffer.readUtf()] }
            return ExpLampOpenMenuMessage(lamp, skills)
        }

        override fun handleClient(packet: ExpLampOpenMenuMessage) {
            Minecraft.getInstance().setScreen(ScreenExpLamp(TranslatableComponent("lampMenu.title"), packet.skills, packet.lamp))
        }
    }
}
