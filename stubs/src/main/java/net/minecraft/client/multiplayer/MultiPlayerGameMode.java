// Stand-in for the host: MultiPlayerGameMode, the client's actions sent to the server: a menu button press reaches the local player's open menu there.
package net.minecraft.client.multiplayer;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraftforge.network.simple.SimpleChannel;

public class MultiPlayerGameMode {
    public void m_105208_(int containerId, int buttonId) {
        ServerPlayer player = SimpleChannel.localPlayer.get();
        AbstractContainerMenu menu = player == null ? null : player.getContainerMenu();
        if (menu != null && menu.f_38840_ == containerId && menu.m_6366_(player, buttonId)) menu.m_38946_();
    }
}
