// Stand-in for the host: InputConstants, key codes and the keys held down (as the launcher says: shift while the player sneaks).
package com.mojang.blaze3d.platform;

import java.util.HashMap;
import java.util.Map;

public class InputConstants {
    public static final int KEY_ESCAPE = 256;
    public static final int KEY_LSHIFT = 340;
    public static final int KEY_RSHIFT = 344;

    /** Set by the launcher: whether a key is held down on the client now running. */
    public static java.util.function.IntPredicate down = key -> false;

    public static boolean isKeyDown(long window, int key) {
        return down.test(key);
    }

    public static Key m_84827_(int keyCode, int scanCode) {
        return Key.of(keyCode);
    }

    public static final class Key {
        private static final Map<Integer, Key> KEYS = new HashMap<>();
        private final int value;

        private Key(int value) {
            this.value = value;
        }

        static Key of(int value) {
            return KEYS.computeIfAbsent(value, Key::new);
        }

        public int m_84873_() {
            return value;
        }

        @Override
        public String toString() {
            return "key." + value;
        }
    }
}
