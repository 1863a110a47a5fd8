// Stand-in for the host: AbstractWidget, a rectangle on a screen that takes clicks while active and
// visible; drawing is inert.
package net.minecraft.client.gui.components;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.gui.GuiComponent;
import net.minecraft.network.chat.Component;

public abstract class AbstractWidget extends GuiComponent {
    public int f_93620_;
    public int f_93621_;
    protected int f_93618_;
    protected int f_93619_;
    public boolean f_93623_ = true;
    public boolean f_93624_ = true;
    protected boolean f_93622_;
    private Component message;
    private boolean focused;

    public AbstractWidget(int x, int y, int width, int height, Component message) {
        this.f_93620_ = x;
        this.f_93621_ = y;
        this.f_93618_ = width;
        this.f_93619_ = height;
        this.message = message;
    }

    public int getX() { return f_93620_; }

    public void setX(int x) { f_93620_ = x; }

    public int getY() { return f_93621_; }

    public void setY(int y) { f_93621_ = y; }

    public int getWidth() { return f_93618_; }

    public int getHeight() { return f_93619_; }

    public boolean getActive() { return f_93623_; }

    public void setActive(boolean active) { f_93623_ = active; }

    public Component m_6035_() {
        return message;
    }

    public void m_93666_(Component message) {
        this.message = message;
    }

    public boolean m_93696_() {
        return focused;
    }

    public void setFocused(boolean focused) {
        this.focused = focused;
    }

    public void m_6305_(PoseStack poses, int mouseX, int mouseY, float partialTick) {
        render(poses, mouseX, mouseY, partialTick);
    }

    public void render(PoseStack poses, int mouseX, int mouseY, float partialTick) {
        // Hover comes from m_5953_, so an inactive widget never counts as hovered in this stub;
        // the host takes hover from the bounds alone, active or not.
        if (f_93624_) f_93622_ = m_5953_(mouseX, mouseY);
    }

    public boolean m_5953_(double mouseX, double mouseY) {
        return f_93623_ && f_93624_ && mouseX >= f_93620_ && mouseY >= f_93621_ && mouseX < f_93620_ + f_93618_ && mouseY < f_93621_ + f_93619_;
    }

    public boolean m_6375_(double mouseX, double mouseY, int button) {
        if (f_93623_ && f_93624_ && button == 0 && m_5953_(mouseX, mouseY)) {
            // No click sound is played in this stub, unlike the host, which plays it before the
            // click is handled.
            m_5716_(mouseX, mouseY);
            return true;
        }
        return false;
    }

    public void m_5716_(double mouseX, double mouseY) {
    }

    public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
        return false;
    }

    public boolean m_5534_(char codePoint, int modifiers) {
        return false;
    }
}
