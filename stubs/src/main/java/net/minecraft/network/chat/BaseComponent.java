// Stand-in for the host: the common part of the components: style and siblings.
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseComponent implements MutableComponent {
    protected final List<Component> siblings = new ArrayList<>();
    private Style style = Style.EMPTY;

    public Style getStyle() { return style; }

    public MutableComponent setStyle(Style style) {
        this.style = style;
        return this;
    }

    public List<Component> getSiblings() { return siblings; }

    public MutableComponent append(Component sibling) {
        siblings.add(sibling);
        return this;
    }

    public String toString() { return getString(); }

    /**
     * Compares rendered text, so siblings a+b equal ab; Minecraft compares contents and siblings
     * apart.
     */
    public boolean equals(Object o) {
        return o instanceof BaseComponent && o.getClass() == getClass() && ((BaseComponent) o).getString().equals(getString())
            && ((BaseComponent) o).style.equals(style);
    }

    public int hashCode() { return getString().hashCode(); }
}
