// Stand-in for the host: IItemRenderProperties, an item's client render hooks.
package net.minecraftforge.client;

import net.minecraft.client.gui.Font;
import net.minecraft.world.item.ItemStack;

public interface IItemRenderProperties {
    default Font getFont(ItemStack stack) {
        return null;
    }
}
