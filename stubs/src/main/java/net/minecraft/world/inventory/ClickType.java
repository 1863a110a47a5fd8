// Stand-in for the host: ClickType, the kind of click a menu receives.
package net.minecraft.world.inventory;

public enum ClickType {
    PICKUP,
    QUICK_MOVE,
    SWAP,
    QUICK_CRAFT
}
