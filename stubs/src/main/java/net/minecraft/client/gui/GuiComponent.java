// Stand-in for the host: GuiComponent, the drawing helpers of screens and HUD parts (drawing is inert).
package net.minecraft.client.gui;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.resources.ResourceLocation;

public class GuiComponent {
    public static final ResourceLocation GUI_ICONS_LOCATION = new ResourceLocation("textures/gui/icons.png");

    private int f_93494_;

    public int m_93252_() {
        return f_93494_;
    }

    public void m_93250_(int offset) {
        f_93494_ = offset;
    }

    public void setBlitOffset(int offset) { m_93250_(offset); }

    /**
     * Empty body, like the gradient and blit methods below; the host's versions draw a filled
     * rectangle, a gradient and a texture region.
     */
    public static void m_93172_(PoseStack poses, int minX, int minY, int maxX, int maxY, int color) {
    }

    public static void fill(PoseStack poses, int minX, int minY, int maxX, int maxY, int color) { m_93172_(poses, minX, minY, maxX, maxY, color); }

    protected void m_93179_(PoseStack poses, int minX, int minY, int maxX, int maxY, int colorFrom, int colorTo) {
    }

    protected void fillGradient(PoseStack poses, int minX, int minY, int maxX, int maxY, int colorFrom, int colorTo) { m_93179_(poses, minX, minY, maxX, maxY, colorFrom, colorTo); }

    public void m_93228_(PoseStack poses, int x, int y, int u, int v, int width, int height) {
    }

    public void blit(PoseStack poses, int x, int y, int u, int v, int width, int height) { m_93228_(poses, x, y, u, v, width, height); }

    public static void m_93133_(PoseStack poses, int x, int y, float u, float v, int width, int height, int textureWidth, int textureHeight) {
    }

    public static void blit(PoseStack poses, int x, int y, float u, float v, int width, int height, int textureWidth, int textureHeight) { m_93133_(poses, x, y, u, v, width, height, textureWidth, textureHeight); }
}
