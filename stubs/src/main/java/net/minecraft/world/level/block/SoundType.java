// Stand-in for the host: a block's sound set (inert).
package net.minecraft.world.level.block;

public class SoundType {
    public static final SoundType f_56742_ = new SoundType();
}
