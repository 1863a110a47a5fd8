// Stand-in for the host: InputConstants, key codes and the keys held down (the launcher presses them).
package com.mojang.blaze3d.platform;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class InputConstants {
    public static final int KEY_ESCAPE = 256;
    public static final int KEY_LSHIFT = 340;
    public static final int KEY_RSHIFT = 344;

    private static final Set<Integer> DOWN = new HashSet<>();

    public static boolean isKeyDown(long window, int key) {
        return DOWN.contains(key);
    }

    public static void setKeyDown(int key, boolean down) {
        if (down) DOWN.add(key);
        else DOWN.remove(key);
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
