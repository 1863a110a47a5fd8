// Stand-in for the host: Font. Every character is CHAR_WIDTH wide (formatting codes count zero) and
// lines are lineHeight tall; drawing keeps the text in drawn (cleared at each frame), returns the end
// x and puts nothing on screen.
package net.minecraft.client.gui;

import com.mojang.blaze3d.vertex.PoseStack;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.StringSplitter;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.FormattedText;
import net.minecraft.network.chat.Style;
import net.minecraft.util.FormattedCharSequence;

public class Font {
    public static final int CHAR_WIDTH = 6;

    public final int lineHeight = 9;
    public final List<String> drawn = new ArrayList<>();
    private final StringSplitter splitter = new StringSplitter(this);

    public StringSplitter m_92865_() {
        return splitter;
    }

    public int m_92895_(String text) {
        if (text == null) return 0;
        int chars = 0;
        for (int i = 0; i < text.length(); i++) {
            if (text.charAt(i) == '\u00a7' && i + 1 < text.length()) i++;
            else chars++;
        }
        return chars * CHAR_WIDTH;
    }

    public int width(String text) { return m_92895_(text); }

    public int m_92852_(FormattedText text) {
        return m_92895_(text.getString());
    }

    public int width(FormattedText text) { return m_92852_(text); }

    public int m_92724_(FormattedCharSequence text) {
        return m_92895_(plain(text));
    }

    public int width(FormattedCharSequence text) { return m_92724_(text); }

    public List<FormattedCharSequence> m_92923_(FormattedText text, int maxWidth) {
        List<FormattedCharSequence> lines = new ArrayList<>();
        // Each line comes back with the empty style in this stub, while the host keeps the styles
        // of the wrapped text.
        for (String line : splitter.wrap(text.getString(), maxWidth)) lines.add(FormattedCharSequence.forward(line, Style.f_131099_));
        return lines;
    }

    public List<FormattedCharSequence> split(FormattedText text, int maxWidth) { return m_92923_(text, maxWidth); }

    public int m_92883_(PoseStack poses, String text, float x, float y, int color) {
        drawn.add(text);
        return (int) x + m_92895_(text);
    }

    public int draw(PoseStack poses, String text, float x, float y, int color) { return m_92883_(poses, text, x, y, color); }

    public int m_92889_(PoseStack poses, Component text, float x, float y, int color) {
        drawn.add(text.getString());
        return (int) x + m_92852_(text);
    }

    public int m_92889_(PoseStack poses, Component text, float x, int y, int color) {
        return m_92889_(poses, text, x, (float) y, color);
    }

    public int draw(PoseStack poses, Component text, float x, float y, int color) { return m_92889_(poses, text, x, y, color); }

    public int m_92877_(PoseStack poses, FormattedCharSequence text, float x, float y, int color) {
        drawn.add(plain(text));
        return (int) x + m_92724_(text);
    }

    public int draw(PoseStack poses, FormattedCharSequence text, float x, float y, int color) { return m_92877_(poses, text, x, y, color); }

    public int m_92750_(PoseStack poses, String text, float x, float y, int color) {
        drawn.add(text);
        return (int) x + m_92895_(text) + 1;
    }

    public int drawShadow(PoseStack poses, String text, float x, float y, int color) { return m_92750_(poses, text, x, y, color); }

    public int m_92763_(PoseStack poses, Component text, float x, float y, int color) {
        drawn.add(text.getString());
        return (int) x + m_92852_(text) + 1;
    }

    public int drawShadow(PoseStack poses, Component text, float x, float y, int color) { return m_92763_(poses, text, x, y, color); }

    public int m_92744_(PoseStack poses, FormattedCharSequence text, float x, float y, int color) {
        drawn.add(plain(text));
        return (int) x + m_92724_(text) + 1;
    }

    public int drawShadow(PoseStack poses, FormattedCharSequence text, float x, float y, int color) { return m_92744_(poses, text, x, y, color); }

    private static String plain(FormattedCharSequence text) {
        StringBuilder sb = new StringBuilder();
        text.accept((position, style, codePoint) -> {
            sb.appendCodePoint(codePoint);
            return true;
        });
        return sb.toString();
    }
}
