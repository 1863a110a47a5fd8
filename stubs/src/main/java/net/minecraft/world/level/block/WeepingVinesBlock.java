// Stand-in for the host: the weeping vines head block type (only its type is tested).
package net.minecraft.world.level.block;

public class WeepingVinesBlock extends Block {
    public WeepingVinesBlock(Properties properties) { super(properties); }
}
