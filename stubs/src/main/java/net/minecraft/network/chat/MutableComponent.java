// Stand-in for the host: a component that can be styled and appended to.
package net.minecraft.network.chat;

import java.util.function.UnaryOperator;

import net.minecraft.ChatFormatting;

public interface MutableComponent extends Component {
    MutableComponent setStyle(Style style);

    MutableComponent append(Component sibling);

    default MutableComponent m_7220_(Component sibling) { return append(sibling); }

    default MutableComponent append(String text) { return append(new TextComponent(text)); }

    default MutableComponent withStyle(UnaryOperator<Style> modifier) { return setStyle(modifier.apply(getStyle())); }

    /**
     * The whole style becomes the format's colour here; Minecraft keeps the rest.
     */
    default MutableComponent withStyle(ChatFormatting format) { return setStyle(getStyle().applyFormat(format)); }

    default MutableComponent m_130940_(ChatFormatting format) { return withStyle(format); }
}
