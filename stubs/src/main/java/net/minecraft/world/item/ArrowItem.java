// Stand-in for the host: ArrowItem, the vanilla arrow (the mod only tests for the class).
package net.minecraft.world.item;

public class ArrowItem extends Item {
    public ArrowItem(Item.Properties properties) { super(properties); }
}
