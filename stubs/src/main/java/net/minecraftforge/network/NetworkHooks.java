// Stand-in for the host: Forge's network hooks (entity spawn packets; the in-process client needs none).
package net.minecraftforge.network;

import java.util.function.BiConsumer;

import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.Entity;

public class NetworkHooks {
    /** Set by the launcher: opens the screen of the player's new menu on its client; unset, no screen opens. */
    public static BiConsumer<ServerPlayer, MenuProvider> clientOpener = null;
    private static int nextContainerId = 1;

    /** Closes the player's open menu and opens the one the provider builds, on the server and then the client. */
    public static void openGui(ServerPlayer player, MenuProvider provider) {
        player.m_6915_();
        player.setContainerMenu(provider.createMenu(nextContainerId++, player.m_150109_(), player));
        if (clientOpener != null) clientOpener.accept(player, provider);
    }

    /** The block position goes to the client with the menu; here client and server share the provider. */
    public static void openGui(ServerPlayer player, MenuProvider provider, net.minecraft.core.BlockPos pos) {
        openGui(player, provider);
    }

    /** The extra data goes to the client with the menu; here client and server share the provider. */
    public static void openGui(ServerPlayer player, MenuProvider provider, java.util.function.Consumer<net.minecraft.network.FriendlyByteBuf> extraDataWriter) {
        openGui(player, provider);
    }

    public static Packet<?> getEntitySpawningPacket(Entity entity) {
        return new Packet<ClientGamePacketListener>() {
        };
    }
}
