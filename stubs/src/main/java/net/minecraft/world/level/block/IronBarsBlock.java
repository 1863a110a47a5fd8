// Stand-in for the host: the vanilla IronBarsBlock type (only its type is tested).
package net.minecraft.world.level.block;

public class IronBarsBlock extends Block {
    public IronBarsBlock(Properties properties) { super(properties); }
}
