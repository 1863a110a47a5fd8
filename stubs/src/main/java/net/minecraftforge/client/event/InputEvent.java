// Stand-in for the host: InputEvent, fired on the client for keyboard input after the key mappings have seen it.
package net.minecraftforge.client.event;

import net.minecraftforge.eventbus.api.Event;

public class InputEvent extends Event {
    public static class KeyInputEvent extends InputEvent {
        public KeyInputEvent(int key, int scanCode, int action, int modifiers) {
        }
    }
}
