// Stand-in for the host: SimpleContainer, a fixed-size list of stacks.
package net.minecraft.world;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class SimpleContainer implements Container {
    private final List<ItemStack> items;

    public SimpleContainer(int size) {
        items = new ArrayList<>(size);
        for (int i = 0; i < size; i++) items.add(ItemStack.f_41583_);
    }

    public SimpleContainer(ItemStack... stacks) {
        items = new ArrayList<>(List.of(stacks));
    }

    public int m_6643_() { return items.size(); }

    public int getContainerSize() { return m_6643_(); }

    public boolean m_7983_() {
        for (ItemStack stack : items) if (!stack.m_41619_()) return false;
        return true;
    }

    public boolean isEmpty() { return m_7983_(); }

    public ItemStack m_8020_(int slot) { return slot >= 0 && slot < items.size() ? items.get(slot) : ItemStack.f_41583_; }

    public ItemStack getItem(int slot) { return m_8020_(slot); }

    public ItemStack m_7407_(int slot, int amount) {
        ItemStack stack = m_8020_(slot);
        if (stack.m_41619_() || amount <= 0) return ItemStack.f_41583_;
        ItemStack taken = stack.m_41620_(amount);
        if (stack.m_41619_()) items.set(slot, ItemStack.f_41583_);
        m_6596_();
        return taken;
    }

    public ItemStack removeItem(int slot, int amount) { return m_7407_(slot, amount); }

    public ItemStack m_8016_(int slot) {
        ItemStack stack = m_8020_(slot);
        if (stack.m_41619_()) return ItemStack.f_41583_;
        items.set(slot, ItemStack.f_41583_);
        return stack;
    }

    public ItemStack removeItemNoUpdate(int slot) { return m_8016_(slot); }

    public void m_6836_(int slot, ItemStack stack) {
        items.set(slot, stack);
        if (!stack.m_41619_() && stack.m_41613_() > m_6893_()) stack.m_41764_(m_6893_());
        m_6596_();
    }

    public void setItem(int slot, ItemStack stack) { m_6836_(slot, stack); }

    public void m_6596_() {}

    public void setChanged() { m_6596_(); }

    public boolean m_6542_(Player player) { return true; }

    public boolean stillValid(Player player) { return m_6542_(player); }

    public void m_6211_() {
        for (int i = 0; i < items.size(); i++) items.set(i, ItemStack.f_41583_);
        m_6596_();
    }

    public void clearContent() { m_6211_(); }
}
