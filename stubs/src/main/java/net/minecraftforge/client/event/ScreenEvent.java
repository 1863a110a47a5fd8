// Stand-in for the host: ScreenEvent, fired on the client for the open screen; a canceled key press is not passed to it.
package net.minecraftforge.client.event;

import net.minecraft.client.gui.screens.Screen;
import net.minecraftforge.eventbus.api.Event;

public class ScreenEvent extends Event {
    private final Screen screen;

    public ScreenEvent(Screen screen) { this.screen = screen; }

    public Screen getScreen() { return screen; }

    public static class KeyboardKeyPressedEvent extends ScreenEvent {
        private final int keyCode;

        public KeyboardKeyPressedEvent(Screen screen, int keyCode, int scanCode, int modifiers) {
            super(screen);
            this.keyCode = keyCode;
        }

        public int getKeyCode() { return keyCode; }

        public static class Pre extends KeyboardKeyPressedEvent {
            public Pre(Screen screen, int keyCode, int scanCode, int modifiers) { super(screen, keyCode, scanCode, modifiers); }

            @Override
            public boolean isCancelable() { return true; }
        }
    }
}
