// Stand-in for the host: Packet.
package net.minecraft.network.protocol;

public interface Packet<T> {
}
