// Stand-in for the host: RenderProperties, the client render hooks of an item (the defaults here).
package net.minecraftforge.client;

import net.minecraft.world.item.ItemStack;

public class RenderProperties {
    private static final IItemRenderProperties DEFAULT = new IItemRenderProperties() {
    };

    public static IItemRenderProperties get(ItemStack stack) {
        return DEFAULT;
    }
}
