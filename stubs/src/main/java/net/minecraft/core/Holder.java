// Stand-in for the host: a value with (maybe) its registry key.
package net.minecraft.core;

import java.util.Optional;
import net.minecraft.resources.ResourceKey;

public interface Holder<T> {
    T m_203334_();
    default T value() { return m_203334_(); }

    Optional<ResourceKey<T>> m_203543_();

    default boolean m_203565_(ResourceKey<T> key) { return m_203543_().map(key::equals).orElse(false); }
    default boolean is(ResourceKey<T> key) { return m_203565_(key); }

    class Reference<T> implements Holder<T> {
        private final ResourceKey<T> key;
        private final T value;

        /**
         * Public here; the game builds References through factories tied to a registry.
         */
        public Reference(ResourceKey<T> key, T value) {
            this.key = key;
            this.value = value;
        }

        @Override
        public T m_203334_() { return value; }

        @Override
        public Optional<ResourceKey<T>> m_203543_() { return Optional.ofNullable(key); }

        @Override
        public String toString() { return "Reference{" + key + "=" + value + "}"; }
    }
}
