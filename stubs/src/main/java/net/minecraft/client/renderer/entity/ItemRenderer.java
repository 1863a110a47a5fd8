// Stand-in for the host: ItemRenderer; keeps its blit offset and draws nothing.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.gui.Font;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

public class ItemRenderer {
    public float f_115093_;

    public float getBlitOffset() { return f_115093_; }

    public void setBlitOffset(float offset) { f_115093_ = offset; }

    /**
     * Like the other render methods here, draws nothing, where the host draws the item in the GUI.
     */
    public void m_115123_(ItemStack stack, int x, int y) {
    }

    public void renderAndDecorateItem(ItemStack stack, int x, int y) { m_115123_(stack, x, y); }

    public void m_174253_(ItemStack stack, int x, int y, int seed) {
    }

    public void renderAndDecorateItem(ItemStack stack, int x, int y, int seed) { m_174253_(stack, x, y, seed); }

    public void m_174229_(LivingEntity entity, ItemStack stack, int x, int y, int seed) {
    }

    public void m_115169_(Font font, ItemStack stack, int x, int y) {
        m_115174_(font, stack, x, y, null);
    }

    public void renderGuiItemDecorations(Font font, ItemStack stack, int x, int y) { m_115169_(font, stack, x, y); }

    public void m_115174_(Font font, ItemStack stack, int x, int y, String text) {
    }
}
