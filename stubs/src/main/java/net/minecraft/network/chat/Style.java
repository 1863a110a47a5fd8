// Stand-in for the host: a text style (colour and formats).
package net.minecraft.network.chat;

import java.util.EnumSet;
import java.util.Set;

import net.minecraft.ChatFormatting;

public class Style {
    public static final Style EMPTY = new Style(null, EnumSet.noneOf(ChatFormatting.class));
    public static final Style f_131099_ = EMPTY;

    private final Integer color;
    private final Set<ChatFormatting> formats;

    private Style(Integer color, Set<ChatFormatting> formats) {
        this.color = color;
        this.formats = formats;
    }

    public Integer getColor() { return color; }

    public Style withColor(int color) { return new Style(color, formats); }

    public Style applyFormat(ChatFormatting format) {
        if (format == ChatFormatting.RESET) return EMPTY;
        if (format.isColor()) return new Style(format.getColor(), formats);
        Set<ChatFormatting> set = EnumSet.noneOf(ChatFormatting.class);
        set.addAll(formats);
        set.add(format);
        return new Style(color, set);
    }

    public boolean equals(Object o) {
        return o instanceof Style && java.util.Objects.equals(((Style) o).color, color) && ((Style) o).formats.equals(formats);
    }

    public int hashCode() { return java.util.Objects.hash(color, formats); }
}
