// Stand-in for the host: InvWrapper, an IItemHandler over a vanilla Container.
package net.minecraftforge.items.wrapper;

import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.items.IItemHandler;

public class InvWrapper implements IItemHandler {
    private final Container inv;

    public InvWrapper(Container inv) { this.inv = inv; }

    public int getSlots() { return inv.m_6643_(); }

    public ItemStack getStackInSlot(int slot) { return inv.m_8020_(slot); }

    public void setStackInSlot(int slot, ItemStack stack) { inv.m_6836_(slot, stack); }

    public int getSlotLimit(int slot) { return inv.m_6893_(); }

    public boolean isItemValid(int slot, ItemStack stack) { return inv.m_7013_(slot, stack); }

    public ItemStack insertItem(int slot, ItemStack stack, boolean simulate) {
        if (stack.m_41619_() || !inv.m_7013_(slot, stack)) return stack;
        ItemStack there = inv.m_8020_(slot);
        int limit = Math.min(stack.m_41741_(), getSlotLimit(slot));
        if (!there.m_41619_()) {
            if (!ItemStack.m_150942_(stack, there)) return stack;
            limit -= there.m_41613_();
        }
        if (limit <= 0) return stack;
        int moved = Math.min(limit, stack.m_41613_());
        if (!simulate) {
            if (there.m_41619_()) {
                // An empty slot always gets a copy cut to the moved count here; when the whole
                // stack fits, Forge stores the caller's own stack.
                ItemStack placed = stack.m_41777_();
                placed.m_41764_(moved);
                inv.m_6836_(slot, placed);
            } else {
                there.m_41769_(moved);
                inv.m_6596_();
            }
        }
        if (moved == stack.m_41613_()) return ItemStack.f_41583_;
        ItemStack rest = stack.m_41777_();
        rest.m_41774_(moved);
        return rest;
    }

    public ItemStack extractItem(int slot, int amount, boolean simulate) {
        if (amount <= 0) return ItemStack.f_41583_;
        ItemStack there = inv.m_8020_(slot);
        if (there.m_41619_()) return ItemStack.f_41583_;
        // This stub also caps a take at the item's max stack size, while Forge caps it only by the
        // slot's count.
        int taken = Math.min(amount, Math.min(there.m_41613_(), there.m_41741_()));
        if (simulate) {
            ItemStack copy = there.m_41777_();
            copy.m_41764_(taken);
            return copy;
        }
        ItemStack out = inv.m_7407_(slot, taken);
        inv.m_6596_();
        return out;
    }
}
