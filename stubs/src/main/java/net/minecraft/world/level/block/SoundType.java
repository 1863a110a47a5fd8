// Stand-in for the host: a block's sound set (inert: holds its volume and pitch only).
package net.minecraft.world.level.block;

public class SoundType {
    public static final SoundType f_56742_ = new SoundType(1.0F, 1.0F);

    private final float volume;
    private final float pitch;

    public SoundType(float volume, float pitch) {
        this.volume = volume;
        this.pitch = pitch;
    }

    public float m_56773_() { return volume; }
    public float m_56774_() { return pitch; }
}
