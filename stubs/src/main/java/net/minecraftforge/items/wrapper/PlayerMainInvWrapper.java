// Stand-in for the host: PlayerMainInvWrapper, an IItemHandler over the player's 36 main inventory slots.
package net.minecraftforge.items.wrapper;

import net.minecraft.world.entity.player.Inventory;

public class PlayerMainInvWrapper extends RangedWrapper {
    public PlayerMainInvWrapper(Inventory inventory) {
        super(new InvWrapper(inventory), 0, inventory.f_35974_.size());
    }
}
