// Stand-in for the host: the twisting vines head block type (only its type is tested).
package net.minecraft.world.level.block;

public class TwistingVinesBlock extends Block {
    public TwistingVinesBlock(Properties properties) { super(properties); }
}
