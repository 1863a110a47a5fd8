// Stand-in for the host: one statistic: a stat type and its value.
package net.minecraft.stats;

public class Stat<T> {
    private final StatType<T> type;
    private final T value;

    Stat(StatType<T> type, T value) {
        this.type = type;
        this.value = value;
    }

    public String toString() { return type.getName() + ":" + value; }
}
