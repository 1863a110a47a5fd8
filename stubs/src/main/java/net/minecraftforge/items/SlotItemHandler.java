// Stand-in for the host: SlotItemHandler, a menu slot over one slot of an IItemHandler.
package net.minecraftforge.items;

import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.inventory.Slot;

public class SlotItemHandler extends Slot {
    private static final SimpleContainer EMPTY_INVENTORY = new SimpleContainer(0);
    private final IItemHandler itemHandler;
    private final int index;

    public SlotItemHandler(IItemHandler itemHandler, int index, int x, int y) {
        super(EMPTY_INVENTORY, index, x, y);
        this.itemHandler = itemHandler;
        this.index = index;
    }

    public boolean m_5857_(ItemStack stack) {
        return !stack.m_41619_() && itemHandler.isItemValid(index, stack);
    }

    public ItemStack m_7993_() { return itemHandler.getStackInSlot(index); }

    public void m_5852_(ItemStack stack) {
        itemHandler.setStackInSlot(index, stack);
        m_6654_();
    }

    public void m_6654_() {}

    public int m_6641_() { return itemHandler.getSlotLimit(index); }

    /**
     * Every handler here takes the empty-slot path; Forge does that only for modifiable handlers,
     * and otherwise adds the slot's count to what a simulated insert accepts.
     */
    public int m_5866_(ItemStack stack) {
        ItemStack max = stack.m_41777_();
        max.m_41764_(stack.m_41741_());
        ItemStack current = itemHandler.getStackInSlot(index);
        itemHandler.setStackInSlot(index, ItemStack.f_41583_);
        ItemStack remainder = itemHandler.insertItem(index, max, true);
        itemHandler.setStackInSlot(index, current);
        return max.m_41613_() - remainder.m_41613_();
    }

    public boolean m_8010_(Player player) { return !itemHandler.extractItem(index, 1, true).m_41619_(); }

    public ItemStack m_6201_(int amount) { return itemHandler.extractItem(index, amount, false); }
}
