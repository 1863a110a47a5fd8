// Stand-in for the host: ForgeIngameGui, the HUD that draws the enabled overlays in order (each
// overlay's own code runs; nothing reaches a screen).
package net.minecraftforge.client.gui;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Gui;

public class ForgeIngameGui extends Gui {
    /**
     * These overlays draw nothing here, whereas Forge's draw the health, armor, food, air and item
     * name.
     */
    public static final IIngameOverlay PLAYER_HEALTH_ELEMENT = OverlayRegistry.registerOverlayTop("Player Health", (gui, poses, partialTick, width, height) -> { });
    public static final IIngameOverlay ARMOR_LEVEL_ELEMENT = OverlayRegistry.registerOverlayTop("Armor Level", (gui, poses, partialTick, width, height) -> { });
    public static final IIngameOverlay FOOD_LEVEL_ELEMENT = OverlayRegistry.registerOverlayTop("Food Level", (gui, poses, partialTick, width, height) -> { });
    public static final IIngameOverlay AIR_LEVEL_ELEMENT = OverlayRegistry.registerOverlayTop("Air Level", (gui, poses, partialTick, width, height) -> { });
    public static final IIngameOverlay ITEM_NAME_ELEMENT = OverlayRegistry.registerOverlayTop("Item Name", (gui, poses, partialTick, width, height) -> { });

    public ForgeIngameGui(Minecraft minecraft) {
        super(minecraft);
    }

    public void render(PoseStack poses, float partialTick) {
        int width = f_92986_.getWindow().getGuiScaledWidth();
        int height = f_92986_.getWindow().getGuiScaledHeight();
        for (OverlayRegistry.OverlayEntry entry : OverlayRegistry.orderedEntries()) {
            if (entry.isEnabled()) entry.getOverlay().render(this, poses, partialTick, width, height);
        }
    }
}
