// Stand-in for the host: the vanilla SugarCaneBlock type (only its type is tested).
package net.minecraft.world.level.block;

public class SugarCaneBlock extends Block {
    public SugarCaneBlock(Properties properties) { super(properties); }
}
