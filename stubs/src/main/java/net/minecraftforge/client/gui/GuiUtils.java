// Stand-in for the host: GuiUtils, Forge's drawing helpers (inert).
package net.minecraftforge.client.gui;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Matrix4f;

public class GuiUtils {
    public static void drawGradientRect(Matrix4f matrix, int z, int left, int top, int right, int bottom, int startColor, int endColor) {
    }

    public static void drawTexturedModalRect(PoseStack poses, int x, int y, int u, int v, int width, int height, float z) {
    }
}
