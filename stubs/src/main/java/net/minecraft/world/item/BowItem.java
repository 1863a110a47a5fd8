// Stand-in for the host: BowItem, the vanilla bow (the mod only tests for the class).
package net.minecraft.world.item;

public class BowItem extends Item {
    public BowItem(Item.Properties properties) { super(properties); }
}
