// Stand-in for the host: the vanilla VineBlock type (only its type is tested).
package net.minecraft.world.level.block;

public class VineBlock extends Block {
    public VineBlock(Properties properties) { super(properties); }
}
