// Stand-in for the host: math helpers.
package net.minecraft.util;

public class Mth {
    /**
     * Exact sine here; vanilla's sine and cosine read a coarser lookup table.
     */
    public static float m_14031_(float value) { return (float) Math.sin(value); }

    public static float m_14089_(float value) { return (float) Math.cos(value); }

    public static double m_14136_(double y, double x) { return Math.atan2(y, x); }

    public static float m_14036_(float value, float min, float max) { return value < min ? min : Math.min(value, max); }

    public static float m_14179_(float delta, float start, float end) { return start + delta * (end - start); }

    public static double m_14139_(double delta, double start, double end) { return start + delta * (end - start); }
}
