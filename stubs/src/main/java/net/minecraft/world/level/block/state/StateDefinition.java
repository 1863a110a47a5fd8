// Stand-in for the host: every state an owner (a block) can take, one per combination of property values.
package net.minecraft.world.level.block.state;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.world.level.block.state.properties.Property;

public class StateDefinition<O, S extends StateHolder<O, S>> {
    private final O owner;
    private final Map<String, Property<?>> propertiesByName;
    private final List<S> states;
    private final Map<Map<Property<?>, Comparable<?>>, S> byValues = new HashMap<>();

    protected StateDefinition(O owner, Factory<O, S> factory, Map<String, Property<?>> properties) {
        this.owner = owner;
        // Properties keep the order they were added, while vanilla sorts them by name, which
        // changes the order of the states list but not its first entry.
        this.propertiesByName = Collections.unmodifiableMap(new LinkedHashMap<>(properties));
        List<Map<Property<?>, Comparable<?>>> combos = new ArrayList<>();
        combos.add(new LinkedHashMap<>());
        for (Property<?> property : properties.values()) {
            List<Map<Property<?>, Comparable<?>>> next = new ArrayList<>();
            for (Map<Property<?>, Comparable<?>> combo : combos) {
                for (Comparable<?> value : property.m_6908_()) {
                    Map<Property<?>, Comparable<?>> m = new LinkedHashMap<>(combo);
                    m.put(property, value);
                    next.add(m);
                }
            }
            combos = next;
        }
        List<S> list = new ArrayList<>();
        for (Map<Property<?>, Comparable<?>> combo : combos) {
            S state = factory.create(owner, combo);
            state.setDefinition(this);
            byValues.put(combo, state);
            list.add(state);
        }
        this.states = Collections.unmodifiableList(list);
    }

    S stateFor(Map<Property<?>, Comparable<?>> values) {
        S state = byValues.get(values);
        if (state == null) throw new IllegalArgumentException("No state of " + owner + " with " + values);
        return state;
    }

    public S m_61090_() { return states.get(0); }
    public Property<?> m_61081_(String name) { return propertiesByName.get(name); }

    public interface Factory<O, S> {
        S create(O owner, Map<Property<?>, Comparable<?>> values);
    }

    public static class Builder<O, S extends StateHolder<O, S>> {
        private final O owner;
        private final Map<String, Property<?>> properties = new LinkedHashMap<>();

        public Builder(O owner) { this.owner = owner; }

        public Builder<O, S> m_61104_(Property<?>... toAdd) {
            for (Property<?> property : toAdd) {
                // Only duplicate names are rejected, while vanilla also rejects malformed property
                // or value names and properties with fewer than two values.
                if (properties.containsKey(property.m_61708_())) throw new IllegalArgumentException("Duplicate property " + property.m_61708_() + " on " + owner);
                properties.put(property.m_61708_(), property);
            }
            return this;
        }
        public Builder<O, S> add(Property<?>... toAdd) { return m_61104_(toAdd); }

        public StateDefinition<O, S> m_61101_(Factory<O, S> factory) {
            return new StateDefinition<>(owner, factory, properties);
        }
    }
}
