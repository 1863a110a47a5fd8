// Stand-in for the host: Screen. init(minecraft, width, height) clears and rebuilds its widgets;
// clicks go to the widgets (the one that takes a click gets the focus), keys and typed characters to
// the focused widget, Escape closes the screen when it allows it. Drawing is inert.
package net.minecraft.client.gui.screens;

import com.mojang.blaze3d.platform.InputConstants;
import com.mojang.blaze3d.vertex.PoseStack;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiComponent;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.network.chat.Component;

public class Screen extends GuiComponent {
    protected final Component f_96539_;
    protected Minecraft f_96541_;
    protected ItemRenderer f_96542_;
    public int f_96543_;
    public int f_96544_;
    protected Font f_96547_;
    private final List<AbstractWidget> children = new ArrayList<>();
    private final List<AbstractWidget> renderables = new ArrayList<>();
    private AbstractWidget focused;

    protected Screen(Component title) {
        this.f_96539_ = title;
    }

    public Component getTitle() { return f_96539_; }

    public Minecraft getMinecraft() { return f_96541_; }

    public ItemRenderer getItemRenderer() { return f_96542_; }

    public int getWidth() { return f_96543_; }

    public int getHeight() { return f_96544_; }

    public Font getFont() { return f_96547_; }

    public List<AbstractWidget> m_6702_() {
        return children;
    }

    /**
     * The game only records the focused listener; this also clears the old widget's focus flag and
     * sets the new one's.
     */
    public void m_7522_(AbstractWidget widget) {
        if (focused != null && focused != widget) focused.setFocused(false);
        focused = widget;
        if (widget != null) widget.setFocused(true);
    }

    public void m_6575_(Minecraft minecraft, int width, int height) {
        this.f_96541_ = minecraft;
        this.f_96542_ = minecraft.m_91291_();
        this.f_96547_ = minecraft.f_91062_;
        this.f_96543_ = width;
        this.f_96544_ = height;
        // Forge's InitScreenEvent Pre and Post are not posted here, so listeners can neither add
        // widgets nor cancel the rebuild.
        children.clear();
        renderables.clear();
        focused = null;
        m_7856_();
    }

    protected void m_7856_() {
        init();
    }

    protected void init() {
    }

    protected <T extends AbstractWidget> T m_142416_(T widget) {
        renderables.add(widget);
        children.add(widget);
        return widget;
    }

    protected <T extends AbstractWidget> T addRenderableWidget(T widget) { return m_142416_(widget); }

    protected <T extends AbstractWidget> T m_7787_(T widget) {
        children.add(widget);
        return widget;
    }

    protected <T extends AbstractWidget> T addWidget(T widget) { return m_7787_(widget); }

    public void m_6305_(PoseStack poses, int mouseX, int mouseY, float partialTick) {
        render(poses, mouseX, mouseY, partialTick);
    }

    public void render(PoseStack poses, int mouseX, int mouseY, float partialTick) {
        for (AbstractWidget widget : renderables) widget.m_6305_(poses, mouseX, mouseY, partialTick);
    }

    public void m_7333_(PoseStack poses) {
        renderBackground(poses);
    }

    /**
     * Empty here, where the game draws a background and Forge posts its background-drawn event.
     */
    public void renderBackground(PoseStack poses) {
    }

    public boolean m_6375_(double mouseX, double mouseY, int button) {
        return mouseClicked(mouseX, mouseY, button);
    }

    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        for (AbstractWidget widget : new ArrayList<>(children)) {
            if (widget.m_6375_(mouseX, mouseY, button)) {
                // On a left-button take the game also starts a drag; nothing here tracks dragging.
                m_7522_(widget);
                return true;
            }
        }
        return false;
    }

    // A mouse button released: no widget here acts on a release, so none takes it.
    public boolean m_6348_(double mouseX, double mouseY, int button) {
        return mouseReleased(mouseX, mouseY, button);
    }

    public boolean mouseReleased(double mouseX, double mouseY, int button) {
        return false;
    }

    public boolean m_6050_(double mouseX, double mouseY, double delta) {
        return mouseScrolled(mouseX, mouseY, delta);
    }

    public boolean mouseScrolled(double mouseX, double mouseY, double delta) {
        // Always false, where the game passes the scroll to the widget under the mouse.
        return false;
    }

    public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
        if (keyCode == InputConstants.KEY_ESCAPE && m_6913_()) {
            m_7379_();
            return true;
        }
        return focused != null && focused.m_7933_(keyCode, scanCode, modifiers);
    }

    public boolean m_5534_(char codePoint, int modifiers) {
        return focused != null && focused.m_5534_(codePoint, modifiers);
    }

    public boolean m_6913_() {
        return shouldCloseOnEsc();
    }

    public boolean shouldCloseOnEsc() {
        return true;
    }

    public void m_7379_() {
        onClose();
    }

    public void onClose() {
        f_96541_.m_91152_(null);
    }

    public boolean m_7043_() {
        return isPauseScreen();
    }

    public boolean isPauseScreen() {
        return true;
    }

    public static boolean m_96638_() {
        return InputConstants.isKeyDown(Minecraft.m_91087_().getWindow().m_85439_(), InputConstants.KEY_LSHIFT)
                || InputConstants.isKeyDown(Minecraft.m_91087_().getWindow().m_85439_(), InputConstants.KEY_RSHIFT);
    }

    public static boolean hasShiftDown() { return m_96638_(); }
}
