// Stand-in for the host: a block-state property over the constants of an enum.
package net.minecraft.world.level.block.state.properties;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Optional;

public class EnumProperty<T extends Enum<T>> extends Property<T> {
    private final List<T> values;

    protected EnumProperty(String name, Class<T> clazz, Collection<T> values) {
        super(name, clazz);
        this.values = Collections.unmodifiableList(new java.util.ArrayList<>(values));
    }

    public static <T extends Enum<T>> EnumProperty<T> m_61587_(String name, Class<T> clazz) {
        return new EnumProperty<>(name, clazz, Arrays.asList(clazz.getEnumConstants()));
    }
    public static <T extends Enum<T>> EnumProperty<T> create(String name, Class<T> clazz) { return m_61587_(name, clazz); }

    @Override
    public Collection<T> m_6908_() { return values; }

    /**
     * Names come from the lowercased constant name here, while Minecraft's EnumProperty uses each
     * value's serialized name.
     */
    @Override
    public String m_6940_(T value) { return value.name().toLowerCase(Locale.ROOT); }

    @Override
    public Optional<T> m_6215_(String text) {
        for (T v : values) if (m_6940_(v).equals(text)) return Optional.of(v);
        return Optional.empty();
    }
}
