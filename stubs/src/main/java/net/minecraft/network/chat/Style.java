// Stand-in for the host: a text style (colour and formats).
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;

public class Style {
    public static final Style EMPTY = new Style(null);
    public static final Style f_131099_ = EMPTY;

    private final Integer color;

    private Style(Integer color) { this.color = color; }

    public Style withColor(int color) { return new Style(color); }

    // The formats left are colours and RESET, whose colour is none.
    public Style applyFormat(ChatFormatting format) { return new Style(format.getColor()); }

    public boolean equals(Object o) { return o instanceof Style && java.util.Objects.equals(((Style) o).color, color); }

    public int hashCode() { return java.util.Objects.hashCode(color); }
}
