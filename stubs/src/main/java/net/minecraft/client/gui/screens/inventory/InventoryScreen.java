// Stand-in for the host: InventoryScreen, the screen over the player's own menu. Drawing is inert.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.network.chat.TranslatableComponent;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.InventoryMenu;

public class InventoryScreen extends AbstractContainerScreen<InventoryMenu> {
    public InventoryScreen(Player player) {
        super(player.f_36095_, player.m_150109_(), new TranslatableComponent("container.crafting"));
    }
}
