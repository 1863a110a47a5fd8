// Stand-in for the host: a literal text component.
package net.minecraft.network.chat;

public class TextComponent extends BaseComponent {
    private final String text;

    public TextComponent(String text) { this.text = text; }

    public String getContents() { return text; }

    public TextComponent plainCopy() { return new TextComponent(text); }
}
