// Stand-in for the host: a config spec whose values live in a night-config (TOML) config.
package net.minecraftforge.common;

import com.electronwill.nightconfig.core.CommentedConfig;
import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.core.EnumGetMethod;
import com.electronwill.nightconfig.core.UnmodifiableConfig;
import com.electronwill.nightconfig.core.file.FileConfig;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.function.Supplier;
import java.util.stream.Collectors;

/**
 * Config spec kept in a night-config tree, checked and repaired against per-path rules by
 * setConfig, with typed values cached until the next setConfig.
 */
public class ForgeConfigSpec {
    static {
        Config.setInsertionOrderPreserved(true);
    }

    private final Map<List<String>, ValueSpec> spec;
    private final Map<List<String>, String> levelComments;
    private final List<ConfigValue<?>> values;
    private CommentedConfig childConfig;

    private ForgeConfigSpec(Map<List<String>, ValueSpec> spec, Map<List<String>, String> levelComments, List<ConfigValue<?>> values) {
        this.spec = spec;
        this.levelComments = levelComments;
        this.values = values;
    }

    public void setConfig(CommentedConfig config) {
        this.childConfig = config;
        if (config != null && !isCorrect(config)) {
            correct(config);
            if (config instanceof FileConfig file) {
                file.save();
            }
        }
        values.forEach(ConfigValue::clearCache);
    }

    private boolean isCorrect(UnmodifiableConfig config) {
        for (Map.Entry<List<String>, ValueSpec> e : spec.entrySet()) {
            if (!e.getValue().test(config.get(e.getKey()))) {
                return false;
            }
        }
        return extraPaths(config, new ArrayList<>()).isEmpty();
    }

    private void correct(CommentedConfig config) {
        for (List<String> extra : extraPaths(config, new ArrayList<>())) {
            config.remove(extra);
        }
        for (Map.Entry<List<String>, ValueSpec> e : spec.entrySet()) {
            ValueSpec value = e.getValue();
            Object current = config.get(e.getKey());
            if (!value.test(current)) {
                config.set(e.getKey(), value.correct(current));
            }
            if (value.comment != null) {
                config.setComment(e.getKey(), value.comment);
            }
        }
        levelComments.forEach((path, comment) -> {
            if (config.get(path) instanceof Config) {
                config.setComment(path, comment);
            }
        });
    }

    private List<List<String>> extraPaths(UnmodifiableConfig config, List<String> prefix) {
        List<List<String>> extra = new ArrayList<>();
        for (UnmodifiableConfig.Entry entry : config.entrySet()) {
            List<String> path = new ArrayList<>(prefix);
            path.add(entry.getKey());
            if (spec.containsKey(path)) {
                continue;
            }
            boolean isTable = spec.keySet().stream().anyMatch(p -> p.size() > path.size() && p.subList(0, path.size()).equals(path));
            if (isTable && entry.getValue() instanceof UnmodifiableConfig sub) {
                extra.addAll(extraPaths(sub, path));
            } else {
                extra.add(path);
            }
        }
        return extra;
    }

    private static List<String> split(String path) {
        return Arrays.asList(path.split("\\."));
    }

    private static class ValueSpec {
        final Object defaultValue;
        final Predicate<Object> validator;
        final Range range;
        final String comment;

        ValueSpec(Object defaultValue, Predicate<Object> validator, Range range, String comment) {
            this.defaultValue = defaultValue;
            this.validator = validator;
            this.range = range;
            this.comment = comment;
        }

        boolean test(Object value) {
            return value != null && validator.test(value);
        }

        Object correct(Object value) {
            return range == null || !(value instanceof Number) ? defaultValue : range.clamp((Number) value);
        }
    }

    private static class Range implements Predicate<Object> {
        final int min;
        final int max;

        Range(int min, int max) {
            this.min = min;
            this.max = max;
        }

        @Override
        public boolean test(Object t) {
            // Accepts any whole Number within min and max, so 3L or 3.0 passes; Forge's Range also
            // requires the value's own class (Integer here).
            return t instanceof Number n && n.doubleValue() == n.longValue() && n.intValue() >= min && n.intValue() <= max;
        }

        int clamp(Number n) {
            // Clamps through intValue, so a stored 3.7 becomes 3 when in range; Forge's Range
            // returns the default for a value of another class instead of clamping it.
            return Math.max(min, Math.min(max, n.intValue()));
        }

        @Override
        public String toString() {
            if (max == Integer.MAX_VALUE) return "Range: > " + min;
            if (min == Integer.MIN_VALUE) return "Range: < " + max;
            return "Range: " + min + " ~ " + max;
        }
    }

    public static class Builder {
        private final Map<List<String>, ValueSpec> spec = new LinkedHashMap<>();
        private final Map<List<String>, String> levelComments = new LinkedHashMap<>();
        private final List<ConfigValue<?>> values = new ArrayList<>();
        private final List<String> currentPath = new ArrayList<>();
        private String comment;

        public Builder comment(String comment) {
            this.comment = comment;
            return this;
        }

        public Builder push(String path) {
            currentPath.addAll(split(path));
            if (comment != null) {
                levelComments.put(new ArrayList<>(currentPath), comment);
                comment = null;
            }
            return this;
        }

        public Builder pop() {
            currentPath.remove(currentPath.size() - 1);
            return this;
        }

        private List<String> fullPath(String path) {
            List<String> full = new ArrayList<>(currentPath);
            full.addAll(split(path));
            return full;
        }

        private <T, C extends ConfigValue<T>> C define(List<String> path, Object defaultValue, Predicate<Object> validator, Range range, String extraComment, C value) {
            String text = comment == null ? extraComment : extraComment == null ? comment : comment + "\n" + extraComment;
            comment = null;
            spec.put(path, new ValueSpec(defaultValue, validator, range, text));
            values.add(value);
            return value;
        }

        public BooleanValue define(String path, boolean defaultValue) {
            List<String> p = fullPath(path);
            return define(p, defaultValue, o -> o instanceof Boolean || (o instanceof String s && (s.equalsIgnoreCase("true") || s.equalsIgnoreCase("false"))),
                    null, null, new BooleanValue(p, () -> defaultValue));
        }

        public IntValue defineInRange(String path, int defaultValue, int min, int max) {
            List<String> p = fullPath(path);
            Range range = new Range(min, max);
            return define(p, defaultValue, range, range, range.toString(), new IntValue(p, () -> defaultValue));
        }

        public <V extends Enum<V>> EnumValue<V> defineEnum(String path, V defaultValue, EnumGetMethod converter, Predicate<Object> validator) {
            List<String> p = fullPath(path);
            @SuppressWarnings("unchecked")
            Class<V> clazz = (Class<V>) defaultValue.getDeclaringClass();
            String allowed = "Allowed Values: " + Arrays.stream(clazz.getEnumConstants()).map(Enum::name).collect(Collectors.joining(", "));
            Predicate<Object> test = o -> o != null && converter.validate(o, clazz) && validator.test(o);
            return define(p, defaultValue.name(), test, null, allowed, new EnumValue<>(p, () -> defaultValue, converter, clazz));
        }

        public ForgeConfigSpec build() {
            ForgeConfigSpec built = new ForgeConfigSpec(new LinkedHashMap<>(spec), new LinkedHashMap<>(levelComments), new ArrayList<>(values));
            values.forEach(v -> v.spec = built);
            return built;
        }
    }

    public static class ConfigValue<T> implements Supplier<T> {
        private final List<String> path;
        private final Supplier<T> defaultSupplier;
        private ForgeConfigSpec spec;
        private T cachedValue;

        ConfigValue(List<String> path, Supplier<T> defaultSupplier) {
            this.path = Collections.unmodifiableList(path);
            this.defaultSupplier = defaultSupplier;
        }

        @Override
        public T get() {
            if (spec == null) {
                throw new NullPointerException("Cannot get config value before spec is built");
            }
            if (spec.childConfig == null) {
                return defaultSupplier.get();
            }
            if (cachedValue == null) {
                cachedValue = getRaw(spec.childConfig, path, defaultSupplier);
            }
            return cachedValue;
        }

        protected T getRaw(Config config, List<String> path, Supplier<T> defaultSupplier) {
            return config.getOrElse(path, defaultSupplier);
        }

        public void set(T value) {
            if (spec == null || spec.childConfig == null) {
                throw new IllegalStateException("Cannot set config value before the config is loaded");
            }
            // An enum is stored as its name, and with no spec or config this throws
            // IllegalStateException; Forge stores the value itself and fails with a
            // NullPointerException.
            spec.childConfig.set(path, value instanceof Enum<?> e ? e.name() : value);
            cachedValue = value;
        }

        public void clearCache() {
            cachedValue = null;
        }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(List<String> path, Supplier<Boolean> defaultSupplier) {
            super(path, defaultSupplier);
        }

        @Override
        protected Boolean getRaw(Config config, List<String> path, Supplier<Boolean> defaultSupplier) {
            Object raw = config.get(path);
            return raw instanceof Boolean b ? b : raw instanceof String s ? Boolean.valueOf(s) : defaultSupplier.get();
        }
    }

    public static class IntValue extends ConfigValue<Integer> {
        IntValue(List<String> path, Supplier<Integer> defaultSupplier) {
            super(path, defaultSupplier);
        }

        @Override
        protected Integer getRaw(Config config, List<String> path, Supplier<Integer> defaultSupplier) {
            return config.get(path) instanceof Number n ? n.intValue() : defaultSupplier.get();
        }
    }

    public static class EnumValue<T extends Enum<T>> extends ConfigValue<T> {
        private final EnumGetMethod converter;
        private final Class<T> clazz;

        EnumValue(List<String> path, Supplier<T> defaultSupplier, EnumGetMethod converter, Class<T> clazz) {
            super(path, defaultSupplier);
            this.converter = converter;
            this.clazz = clazz;
        }

        @Override
        protected T getRaw(Config config, List<String> path, Supplier<T> defaultSupplier) {
            return config.getEnumOrElse(path, clazz, converter, defaultSupplier);
        }
    }
}
