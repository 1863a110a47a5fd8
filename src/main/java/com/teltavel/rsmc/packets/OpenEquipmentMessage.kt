/*
 * Singleton message with no payload: encode writes nothing and decode hands back the same object.
 * On the server it opens a menu built from ContainerEquipment for the sending player.
 */
package com.teltavel.rsmc.packets

import com.teltavel.rsmc.container.ContainerEquipment
import net.minecraft.network.FriendlyByteBuf
import net.minecraft.network.chat.TranslatableComponent
import net.minecraft.server.level.ServerPlayer
import net.minecraft.world.SimpleMenuProvider
import net.minecraftforge.network.NetworkHooks

/**
 * Sent by a client to open its equipment menu.
 */
object OpenEquipmentMessage : GenericPacketHandler<OpenEquipmentMessage>() {
    override val messageClass = OpenEquipmentMessage::class.java

    override fun encode(packet: OpenEquipmentMessage, buffer: FriendlyByteBuf) {}

    override fun decode(buffer: FriendlyByteBuf) = this

    override fun handleServer(packet: OpenEquipmentMessage, player: ServerPlayer?) {
        player ?: return
        // The menu title comes from the translation key gui.equipment, and the factory's player
        // argument is unused.
        NetworkHooks.openGui(player, SimpleMenuProvider({ id, inventory, _ ->
            ContainerEquipment(id, inventory)
        }, TranslatableComponent("gui.equipment")))
    }
}
