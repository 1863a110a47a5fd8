// Stand-in for the host: Options, the client settings and key bindings.
package net.minecraft.client;

public class Options {
    public boolean f_92125_;
    public boolean hideGui;
    public final KeyMapping keySprint = new KeyMapping("key.sprint", 341, "key.categories.movement");
    public final KeyMapping keyInventory = new KeyMapping("key.inventory", 69, "key.categories.inventory");
    public KeyMapping[] keyMappings = {keySprint, keyInventory};
}
