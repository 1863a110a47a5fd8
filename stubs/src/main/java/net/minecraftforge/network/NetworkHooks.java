// Stand-in for the host: Forge's network hooks: a menu opened on the server goes to the player's client with its extra data
// (entity spawn packets: the in-process client needs none).
package net.minecraftforge.network;

import java.util.function.Consumer;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.Entity;

public class NetworkHooks {
    /** Set by the launcher: opens the player's new menu on its client, with its title and extra data; unset, no client opens it. */
    public static ClientOpener clientOpener = null;
    private static int nextContainerId = 1;

    public interface ClientOpener {
        void open(ServerPlayer player, Component title, FriendlyByteBuf data);
    }

    public static void openGui(ServerPlayer player, MenuProvider provider) {
        openGui(player, provider, data -> {});
    }

    public static void openGui(ServerPlayer player, MenuProvider provider, BlockPos pos) {
        openGui(player, provider, data -> data.writeBlockPos(pos));
    }

    /** Closes the player's open menu and opens the one the provider builds; the client builds its copy from the extra data. */
    public static void openGui(ServerPlayer player, MenuProvider provider, Consumer<FriendlyByteBuf> extraDataWriter) {
        player.m_6915_();
        player.setContainerMenu(provider.createMenu(nextContainerId++, player.m_150109_(), player));
        FriendlyByteBuf data = new FriendlyByteBuf();
        extraDataWriter.accept(data);
        if (clientOpener != null) clientOpener.open(player, provider.getDisplayName(), data);
    }

    public static Packet<?> getEntitySpawningPacket(Entity entity) {
        return new Packet<ClientGamePacketListener>() {
        };
    }
}
