// Stand-in for the host: the vanilla FenceBlock type (only its type is tested).
package net.minecraft.world.level.block;

public class FenceBlock extends Block {
    public FenceBlock(Properties properties) { super(properties); }
}
