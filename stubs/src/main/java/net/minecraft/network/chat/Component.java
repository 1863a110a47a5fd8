// Stand-in for the host: a chat component: its own contents, a style and sibling components; renders to plain text.
package net.minecraft.network.chat;

import java.util.List;

import com.mojang.brigadier.Message;

public interface Component extends Message, FormattedText {
    Style getStyle();

    String getContents();

    List<Component> getSiblings();

    MutableComponent plainCopy();

    default MutableComponent copy() {
        MutableComponent copy = plainCopy();
        copy.setStyle(getStyle());
        for (Component sibling : getSiblings()) copy.append(sibling.copy());
        return copy;
    }

    default String getString() {
        StringBuilder sb = new StringBuilder(getContents());
        for (Component sibling : getSiblings()) sb.append(sibling.getString());
        return sb.toString();
    }
}
