// Stand-in for the host: TagParser, reads a tag written as SNBT: {key:value,...}, [value,...], "text" or 'text', a bare word,
// numbers with their type's suffix (1b 2s 3 4L 1.5f 2.5 or 2.5d), true and false as bytes.
package net.minecraft.nbt;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.util.regex.Pattern;

public class TagParser {
    private static final Pattern NUMBER = Pattern.compile("[-+]?(\\d+\\.?\\d*|\\.\\d+)(e[-+]?\\d+)?[bslfd]?", Pattern.CASE_INSENSITIVE);
    private final StringReader reader;

    public TagParser(StringReader reader) {
        this.reader = reader;
    }

    public CompoundTag m_129373_() throws CommandSyntaxException {
        expect('{');
        CompoundTag tag = new CompoundTag();
        while (!next('}')) {
            skipWhitespace();
            String key = readString();
            expect(':');
            tag.put(key, readValue());
            if (!next(',')) {
                expect('}');
                break;
            }
        }
        return tag;
    }

    private Tag readValue() throws CommandSyntaxException {
        skipWhitespace();
        if (reader.canRead() && reader.peek() == '{') return m_129373_();
        // Typed arrays such as [I;1,2] are not read in this stub, unlike Minecraft, whose parser
        // turns them into byte, int and long array tags.
        if (reader.canRead() && reader.peek() == '[') {
            reader.skip();
            ListTag list = new ListTag();
            while (!next(']')) {
                list.add(readValue());
                if (!next(',')) {
                    expect(']');
                    break;
                }
            }
            return list;
        }
        boolean quoted = reader.canRead() && (reader.peek() == '"' || reader.peek() == '\'');
        String word = readString();
        if (quoted) return StringTag.valueOf(word);
        if (word.equals("true") || word.equals("false")) return ByteTag.valueOf((byte) (word.equals("true") ? 1 : 0));
        // A number too large for its suffix's type, such as 300b, throws NumberFormatException in
        // this stub, where Minecraft's parser keeps such a word as a string tag.
        if (!NUMBER.matcher(word).matches()) return StringTag.valueOf(word);
        String number = word.substring(0, word.length() - 1);
        return switch (Character.toLowerCase(word.charAt(word.length() - 1))) {
            case 'b' -> ByteTag.valueOf(Byte.parseByte(number));
            case 's' -> ShortTag.valueOf(Short.parseShort(number));
            case 'l' -> LongTag.valueOf(Long.parseLong(number));
            case 'f' -> FloatTag.valueOf(Float.parseFloat(number));
            case 'd' -> DoubleTag.valueOf(Double.parseDouble(number));
            default -> word.matches("[-+]?\\d+") ? IntTag.valueOf(Integer.parseInt(word)) : DoubleTag.valueOf(Double.parseDouble(word));
        };
    }

    private String readString() throws CommandSyntaxException {
        if (!reader.canRead() || reader.peek() != '"' && reader.peek() != '\'') {
            String word = reader.readUnquotedString();
            if (word.isEmpty()) throw reader.error("Expected a value");
            return word;
        }
        char quote = reader.peek();
        StringBuilder text = new StringBuilder();
        for (reader.skip(); reader.canRead() && reader.peek() != quote; reader.skip()) {
            if (reader.peek() == '\\') reader.skip();
            if (reader.canRead()) text.append(reader.peek());
        }
        expect(quote);
        return text.toString();
    }

    private boolean next(char c) {
        skipWhitespace();
        if (!reader.canRead() || reader.peek() != c) return false;
        reader.skip();
        return true;
    }

    private void expect(char c) throws CommandSyntaxException {
        if (!next(c)) throw reader.error("Expected '" + c + "'");
    }

    private void skipWhitespace() {
        while (reader.canRead() && Character.isWhitespace(reader.peek())) reader.skip();
    }
}
