// Stand-in for the host: EditBox, a one-line text field: typed characters and Backspace edit the
// end of its value while it is focused and editable; the filter can refuse a change, the responder
// hears each accepted one.
package net.minecraft.client.gui.components;

import java.util.function.Consumer;
import java.util.function.Predicate;
import net.minecraft.client.gui.Font;
import net.minecraft.network.chat.Component;

public class EditBox extends AbstractWidget {
    private final Font font;
    private String value = "";
    private int maxLength = 32;
    private boolean canLoseFocus = true;
    private boolean isEditable = true;
    private int textColor = 14737632;
    private int textColorUneditable = 7368816;
    private Predicate<String> filter = s -> true;
    private Consumer<String> responder;

    public EditBox(Font font, int x, int y, int width, int height, Component message) {
        super(x, y, width, height, message);
        this.font = font;
    }

    public void m_94153_(Predicate<String> filter) {
        this.filter = filter;
    }

    public void setFilter(Predicate<String> filter) { m_94153_(filter); }

    public void m_94151_(Consumer<String> responder) {
        this.responder = responder;
    }

    public void setResponder(Consumer<String> responder) { m_94151_(responder); }

    public void m_94190_(boolean canLoseFocus) {
        this.canLoseFocus = canLoseFocus;
    }

    public void setCanLoseFocus(boolean canLoseFocus) { m_94190_(canLoseFocus); }

    public void m_94202_(int color) {
        this.textColor = color;
    }

    public void setTextColor(int color) { m_94202_(color); }

    public void m_94205_(int color) {
        this.textColorUneditable = color;
    }

    public void setTextColorUneditable(int color) { m_94205_(color); }

    public void m_94186_(boolean editable) {
        this.isEditable = editable;
    }

    public String m_94155_() {
        return value;
    }

    public void m_94178_(boolean focused) {
        setFocused(focused);
    }

    private boolean canConsumeInput() {
        return f_93624_ && m_93696_() && isEditable;
    }

    /**
     * Appends to the end of the value, where the game inserts at the cursor and replaces any
     * selection.
     */
    private void insertText(String text) {
        String next = value + text;
        if (next.length() > maxLength) next = next.substring(0, maxLength);
        if (filter.test(next)) {
            value = next;
            changed();
        }
    }

    private void changed() {
        if (responder != null) responder.accept(value);
    }

    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        if (!f_93624_) return false;
        boolean inside = mouseX >= f_93620_ && mouseX < f_93620_ + f_93618_ && mouseY >= f_93621_ && mouseY < f_93621_ + f_93619_;
        if (canLoseFocus) m_94178_(inside);
        // The game also moves the cursor to the clicked spot; there is no cursor here.
        return m_93696_() && inside && button == 0;
    }

    @Override
    public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
        if (!canConsumeInput()) return false;
        // Backspace is the only key handled; the game also takes Delete, the arrows, Home, End and
        // Ctrl shortcuts such as copy and paste.
        if (keyCode == 259) {
            if (!value.isEmpty()) {
                String next = value.substring(0, value.length() - 1);
                if (filter.test(next)) {
                    value = next;
                    changed();
                }
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean m_5534_(char codePoint, int modifiers) {
        if (!canConsumeInput()) return false;
        if (codePoint == '\u00a7' || codePoint < ' ' || codePoint == 127) return false;
        insertText(Character.toString(codePoint));
        return true;
    }
}
