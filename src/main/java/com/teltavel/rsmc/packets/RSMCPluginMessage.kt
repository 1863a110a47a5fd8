/*
 * Syncs the list of plugins enabled on the server to the client. encode writes the plugin count
 * and then one length-prefixed byte array per plugin. decode reads the count and rebuilds each
 * plugin with Plugin.fromByteArray and the plugin manager. handleClient then replaces the client's
 * plugin set with the decoded list.
 */
package com.teltavel.rsmc.packets

import com.teltavel.rsmc.plugins.RSMCPlugins
import com.teltavel.rsmc.plugins.api.Plugin

import net.minecraft.network.FriendlyByteBuf

/**
 * Packet used to synchronize server to client
 * the current RSMC Plugins enabled in the server.
 */
class RSMCPluginMessage(val content: Collection<Plugin>) {
    companion object : GenericPacketHandler<RSMCPluginMessage>() {
        override val messageClass = RSMCPluginMessage::class.java

        override fun encode(packet: RSMCPluginMessage, buffer: FriendlyByteBuf) {
            val content = packet.content
            // The count prefix tells decode how many arrays follow. For example, two plugins are
            // written as the int 2 followed by two byte arrays.
            buffer.writeInt(content.size)
            content.forEach {
                buffer.writeByteArray(it.toByteArray())
            }
        }

        override fun decode(buffer: FriendlyByteBuf): RSMCPluginMessage {
            val size = buffer.readInt()
            val content = mutableListOf<Plugin>()
            // A size of zero, or a negative size, leaves this loop empty, so setPlugins receives
            // an empty list.
            for(i in 0 until size) {
                val array = buffer.readByteArray()
                content.add(Plugin.fromByteArray(array, RSMCPlugins.pluginManager))
            }
            return RSMCPluginMessage(content)
        }

        override fun handleClient(packet: RSMCPluginMessage) {
            RSMCPlugins.setPlugins(packet.content)
        }
    }
}
