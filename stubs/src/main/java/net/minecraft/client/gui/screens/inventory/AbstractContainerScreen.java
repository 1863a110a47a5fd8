// Stand-in for the host: AbstractContainerScreen, a screen over a menu; init centres the panel of
// imageWidth x imageHeight (leftPos, topPos); closing it closes the player's menu. Drawing is inert.
package net.minecraft.client.gui.screens.inventory;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.TranslatableComponent;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;

/**
 * Clicks in the panel reach only its widgets here; the game turns a click on a slot into a click
 * on the menu.
 */
public class AbstractContainerScreen<T extends AbstractContainerMenu> extends Screen {
    protected int f_97726_ = 176;
    protected int f_97727_ = 166;
    protected int leftPos;
    protected int topPos;
    protected final T f_97732_;
    protected final Component f_169604_;

    public AbstractContainerScreen(T menu, Inventory playerInventory, Component title) {
        super(title);
        this.f_97732_ = menu;
        this.f_169604_ = new TranslatableComponent("container.inventory");
    }

    public int getImageWidth() { return f_97726_; }

    public void setImageWidth(int width) { f_97726_ = width; }

    public int getImageHeight() { return f_97727_; }

    public void setImageHeight(int height) { f_97727_ = height; }

    public int getXSize() { return f_97726_; }

    public int getYSize() { return f_97727_; }

    public int getGuiLeft() { return leftPos; }

    public int getGuiTop() { return topPos; }

    public Component getPlayerInventoryTitle() { return f_169604_; }

    @Override
    protected void init() {
        super.init();
        this.leftPos = (this.f_96543_ - this.f_97726_) / 2;
        this.topPos = (this.f_96544_ - this.f_97727_) / 2;
    }

    @Override
    public void onClose() {
        f_96541_.f_91074_.m_6915_();
        super.onClose();
    }

    @Override
    public void render(PoseStack poses, int mouseX, int mouseY, float partialTick) {
        m_7286_(poses, partialTick, mouseX, mouseY);
        super.render(poses, mouseX, mouseY, partialTick);
        // The game also draws the slots, the hovered highlight and the carried item; none of these
        // are drawn here.
        poses.m_85836_();
        poses.m_85837_(leftPos, topPos, 0.0);
        m_7027_(poses, mouseX, mouseY);
        poses.m_85849_();
    }

    protected void m_7286_(PoseStack poses, float partialTick, int mouseX, int mouseY) {
        renderBg(poses, partialTick, mouseX, mouseY);
    }

    protected void renderBg(PoseStack poses, float partialTick, int mouseX, int mouseY) {
    }

    protected void m_7027_(PoseStack poses, int mouseX, int mouseY) {
        renderLabels(poses, mouseX, mouseY);
    }

    protected void renderLabels(PoseStack poses, int mouseX, int mouseY) {
        f_96547_.m_92889_(poses, f_96539_, 8f, 6f, 4210752);
        f_96547_.m_92889_(poses, f_169604_, 8f, f_97727_ - 94f, 4210752);
    }

    protected void m_7025_(PoseStack poses, int mouseX, int mouseY) {
        renderTooltip(poses, mouseX, mouseY);
    }

    /**
     * Shows nothing, where the game shows the tooltip of the item in the hovered slot.
     */
    protected void renderTooltip(PoseStack poses, int mouseX, int mouseY) {
    }
}
