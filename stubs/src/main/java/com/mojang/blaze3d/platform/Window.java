// Stand-in for the host: Window, the game window with its GUI-scaled size (no real window exists).
package com.mojang.blaze3d.platform;

public final class Window {
    public long m_85439_() {
        return 1L;
    }

    public int getGuiScaledWidth() { return 427; }

    public int getGuiScaledHeight() { return 240; }
}
