// Stand-in for the host: an integer block-state property over a closed range.
package net.minecraft.world.level.block.state.properties;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Optional;

public class IntegerProperty extends Property<Integer> {
    private final List<Integer> values;

    protected IntegerProperty(String name, int min, int max) {
        super(name, Integer.class);
        // No range check here: Minecraft rejects a negative min or a max not above min, where this
        // stub just builds a short or empty list.
        List<Integer> list = new ArrayList<>();
        for (int i = min; i <= max; i++) list.add(i);
        this.values = Collections.unmodifiableList(list);
    }

    public static IntegerProperty m_61631_(String name, int min, int max) { return new IntegerProperty(name, min, max); }
    public static IntegerProperty create(String name, int min, int max) { return m_61631_(name, min, max); }

    @Override
    public Collection<Integer> m_6908_() { return values; }

    @Override
    public String m_6940_(Integer value) { return value.toString(); }

    @Override
    public Optional<Integer> m_6215_(String text) {
        try {
            Integer v = Integer.valueOf(text);
            return values.contains(v) ? Optional.of(v) : Optional.empty();
        } catch (NumberFormatException e) {
            return Optional.empty();
        }
    }
}
