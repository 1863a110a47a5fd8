// Stand-in for the host: Forge's network hooks (entity spawn packets; the in-process client needs none).
package net.minecraftforge.network;

import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.world.entity.Entity;

public class NetworkHooks {
    public static Packet<?> getEntitySpawningPacket(Entity entity) {
        return new Packet<ClientGamePacketListener>() {
        };
    }
}
