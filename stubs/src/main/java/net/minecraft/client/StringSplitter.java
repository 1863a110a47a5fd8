// Stand-in for the host: StringSplitter, wraps text to a width measured by the font.
package net.minecraft.client;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.gui.Font;
import net.minecraft.network.chat.FormattedText;
import net.minecraft.network.chat.Style;

public class StringSplitter {
    private final Font font;

    public StringSplitter(Font font) {
        this.font = font;
    }

    /**
     * The style argument is ignored and every line is plain text in this stub, while the host uses
     * it as the base style and keeps the styles of the wrapped text.
     */
    public List<FormattedText> m_92414_(FormattedText text, int maxWidth, Style style) {
        List<FormattedText> lines = new ArrayList<>();
        for (String line : wrap(text.getString(), maxWidth)) lines.add(FormattedText.of(line));
        return lines;
    }

    public List<String> wrap(String text, int maxWidth) {
        List<String> lines = new ArrayList<>();
        for (String paragraph : text.split("\n", -1)) {
            StringBuilder line = new StringBuilder();
            for (String word : paragraph.split(" ")) {
                String candidate = line.length() == 0 ? word : line + " " + word;
                if (font.m_92895_(candidate) <= maxWidth || line.length() == 0 && font.m_92895_(word) <= maxWidth) {
                    line.setLength(0);
                    line.append(candidate);
                    continue;
                }
                if (line.length() > 0) {
                    lines.add(line.toString());
                    line.setLength(0);
                }
                // A word wider than the line is broken between characters.
                for (char c : word.toCharArray()) {
                    if (line.length() > 0 && font.m_92895_(line.toString() + c) > maxWidth) {
                        lines.add(line.toString());
                        line.setLength(0);
                    }
                    line.append(c);
                }
            }
            lines.add(line.toString());
        }
        return lines;
    }
}
