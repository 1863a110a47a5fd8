// Stand-in for the host: the chat colours and formats.
package net.minecraft;

import java.util.regex.Pattern;

public enum ChatFormatting {
    /**
     * Only eight of the host's formats exist here; the strip pattern still removes the codes of
     * the rest.
     */
    DARK_GREEN('2', 0x00AA00), DARK_RED('4', 0xAA0000), GRAY('7', 0xAAAAAA), BLUE('9', 0x5555FF),
    GREEN('a', 0x55FF55), AQUA('b', 0x55FFFF), RED('c', 0xFF5555), RESET('r', null);

    private static final Pattern STRIP_FORMATTING_PATTERN = Pattern.compile("(?i)\u00a7[0-9A-FK-OR]");
    private final char code;
    private final Integer color;

    ChatFormatting(char code, Integer color) {
        this.code = code;
        this.color = color;
    }

    public Integer getColor() { return color; }

    public static String m_126649_(String text) {
        return text == null ? null : STRIP_FORMATTING_PATTERN.matcher(text).replaceAll("");
    }

    public String toString() { return "\u00a7" + code; }
}
