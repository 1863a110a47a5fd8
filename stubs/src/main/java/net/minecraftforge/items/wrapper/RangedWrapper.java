// Stand-in for the host: RangedWrapper, an IItemHandler over a run of another handler's slots.
package net.minecraftforge.items.wrapper;

import net.minecraft.world.item.ItemStack;
import net.minecraftforge.items.IItemHandler;

public class RangedWrapper implements IItemHandler {
    private final IItemHandler compose;
    private final int minSlot;
    private final int maxSlot;

    /**
     * This stub checks no arguments; Forge's constructor rejects an end slot that is not above the
     * start, while here a reversed range makes getSlots negative.
     */
    public RangedWrapper(IItemHandler compose, int minSlot, int maxSlotExclusive) {
        this.compose = compose;
        this.minSlot = minSlot;
        this.maxSlot = maxSlotExclusive;
    }

    private boolean inRange(int slot) { return slot >= 0 && slot < maxSlot - minSlot; }

    public int getSlots() { return maxSlot - minSlot; }

    public ItemStack getStackInSlot(int slot) { return inRange(slot) ? compose.getStackInSlot(slot + minSlot) : ItemStack.f_41583_; }

    public void setStackInSlot(int slot, ItemStack stack) { if (inRange(slot)) compose.setStackInSlot(slot + minSlot, stack); }

    public ItemStack insertItem(int slot, ItemStack stack, boolean simulate) {
        return inRange(slot) ? compose.insertItem(slot + minSlot, stack, simulate) : stack;
    }

    public ItemStack extractItem(int slot, int amount, boolean simulate) {
        return inRange(slot) ? compose.extractItem(slot + minSlot, amount, simulate) : ItemStack.f_41583_;
    }

    public int getSlotLimit(int slot) { return inRange(slot) ? compose.getSlotLimit(slot + minSlot) : 0; }

    public boolean isItemValid(int slot, ItemStack stack) { return inRange(slot) && compose.isItemValid(slot + minSlot, stack); }
}
