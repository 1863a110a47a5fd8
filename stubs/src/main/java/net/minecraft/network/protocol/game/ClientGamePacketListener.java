// Stand-in for the host: the client's handler of play packets.
package net.minecraft.network.protocol.game;

public interface ClientGamePacketListener {
}
