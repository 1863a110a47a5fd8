// Stand-in for the host: Inventory, a player's main slots (0-35, hotbar 0-8), armour (36-39) and offhand (40).
package net.minecraft.world.entity.player;

import net.minecraft.core.NonNullList;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;

import java.util.List;

public class Inventory implements Container {
    public final NonNullList<ItemStack> f_35974_ = NonNullList.m_122780_(36, ItemStack.f_41583_);
    public final NonNullList<ItemStack> f_35975_ = NonNullList.m_122780_(4, ItemStack.f_41583_);
    public final NonNullList<ItemStack> f_35976_ = NonNullList.m_122780_(1, ItemStack.f_41583_);
    private final List<NonNullList<ItemStack>> compartments = List.of(f_35974_, f_35975_, f_35976_);
    public int f_35977_;
    public final Player f_35978_;
    private int timesChanged;

    public Inventory(Player player) {
        this.f_35978_ = player;
    }

    // Saved as the host saves it: each stack that is not empty, with its slot.
    public ListTag m_36026_(ListTag list) {
        // Slots are written as ints numbered 0-40 straight through. The host writes bytes instead,
        // with armour at 100-103 and offhand at 150.
        for (int slot = 0; slot < m_6643_(); slot++) {
            if (m_8020_(slot).m_41619_()) continue;
            CompoundTag tag = m_8020_(slot).m_41739_(new CompoundTag());
            tag.putInt("Slot", slot);
            list.add(tag);
        }
        return list;
    }

    /**
     * Unlike the host, nothing is cleared first and empty stacks are set too. Each Slot int is
     * used as the flat index, with no mapping of armour or offhand numbers.
     */
    public void m_36035_(ListTag list) {
        for (int i = 0; i < list.size(); i++) m_6836_(list.getCompound(i).getInt("Slot"), ItemStack.m_41712_(list.getCompound(i)));
    }

    public NonNullList<ItemStack> getItems() { return f_35974_; }
    public NonNullList<ItemStack> getArmor() { return f_35975_; }
    public NonNullList<ItemStack> getOffhand() { return f_35976_; }
    public Player getPlayer() { return f_35978_; }

    public static boolean m_36045_(int slot) { return slot >= 0 && slot < 9; }

    public ItemStack m_36056_() { return m_36045_(f_35977_) ? f_35974_.get(f_35977_) : ItemStack.f_41583_; }
    public ItemStack getSelected() { return m_36056_(); }

    public ItemStack getArmor(int slot) { return f_35975_.get(slot); }

    public int m_36062_() {
        for (int i = 0; i < f_35974_.size(); i++) {
            if (f_35974_.get(i).m_41619_()) return i;
        }
        return -1;
    }

    private boolean hasRemainingSpaceForItem(ItemStack slot, ItemStack stack) {
        return !slot.m_41619_() && ItemStack.m_150942_(slot, stack) && slot.m_41753_()
            && slot.m_41613_() < slot.m_41741_() && slot.m_41613_() < m_6893_();
    }

    public int m_36050_(ItemStack stack) {
        if (hasRemainingSpaceForItem(m_8020_(f_35977_), stack)) return f_35977_;
        if (hasRemainingSpaceForItem(m_8020_(40), stack)) return 40;
        for (int i = 0; i < f_35974_.size(); i++) {
            if (hasRemainingSpaceForItem(f_35974_.get(i), stack)) return i;
        }
        return -1;
    }

    public boolean m_36054_(ItemStack stack) { return m_36040_(-1, stack); }
    public boolean add(ItemStack stack) { return m_36054_(stack); }

    public boolean m_36040_(int slot, ItemStack stack) {
        if (stack.m_41619_()) return false;
        if (stack.m_41768_()) {
            if (slot == -1) slot = m_36062_();
            if (slot >= 0) {
                // Unlike the host, no pop animation time is set on the new stack.
                f_35974_.set(slot, stack.m_41777_());
                stack.m_41764_(0);
                m_6596_();
                return true;
            }
            if (f_35978_ != null && f_35978_.m_150110_().f_35937_) {
                stack.m_41764_(0);
                return true;
            }
            return false;
        }
        int before;
        do {
            before = stack.m_41613_();
            if (slot == -1) stack.m_41764_(addResource(stack));
            else stack.m_41764_(addResource(slot, stack));
        } while (!stack.m_41619_() && stack.m_41613_() < before);
        if (stack.m_41613_() == before && f_35978_ != null && f_35978_.m_150110_().f_35937_) {
            stack.m_41764_(0);
            return true;
        }
        if (stack.m_41613_() < before) m_6596_();
        return stack.m_41613_() < before;
    }
    public boolean add(int slot, ItemStack stack) { return m_36040_(slot, stack); }

    private int addResource(ItemStack stack) {
        int slot = m_36050_(stack);
        if (slot == -1) slot = m_36062_();
        return slot == -1 ? stack.m_41613_() : addResource(slot, stack);
    }

    private int addResource(int slot, ItemStack stack) {
        int count = stack.m_41613_();
        ItemStack present = m_8020_(slot);
        if (present.m_41619_()) {
            present = stack.m_41777_();
            present.m_41764_(0);
            m_6836_(slot, present);
        }
        int room = Math.min(present.m_41741_(), m_6893_()) - present.m_41613_();
        int moved = Math.min(count, room);
        if (moved <= 0) return count;
        present.m_41769_(moved);
        return count - moved;
    }

    public void m_150079_(ItemStack stack) {
        while (!stack.m_41619_()) {
            int slot = m_36050_(stack);
            if (slot == -1) slot = m_36062_();
            if (slot == -1) {
                f_35978_.m_36176_(stack, false);
                break;
            }
            int room = stack.m_41741_() - m_8020_(slot).m_41613_();
            // The host sends a server player a slot update after each add here; this stub sends
            // none. On a failed add it also drops the rest and stops.
            if (m_36040_(slot, stack.m_41620_(room))) continue;
            f_35978_.m_36176_(stack, false);
            break;
        }
    }

    private NonNullList<ItemStack> compartmentOf(int[] slot) {
        for (NonNullList<ItemStack> list : compartments) {
            if (slot[0] < list.size()) return list;
            slot[0] -= list.size();
        }
        return null;
    }

    @Override
    public int m_6643_() { return f_35974_.size() + f_35975_.size() + f_35976_.size(); }

    @Override
    public boolean m_7983_() {
        for (NonNullList<ItemStack> list : compartments) {
            for (ItemStack stack : list) if (!stack.m_41619_()) return false;
        }
        return true;
    }

    @Override
    public ItemStack m_8020_(int slot) {
        int[] index = {slot};
        NonNullList<ItemStack> list = slot < 0 ? null : compartmentOf(index);
        return list == null ? ItemStack.f_41583_ : list.get(index[0]);
    }

    @Override
    public void m_6836_(int slot, ItemStack stack) {
        int[] index = {slot};
        NonNullList<ItemStack> list = slot < 0 ? null : compartmentOf(index);
        if (list != null) list.set(index[0], stack);
        m_6596_();
    }

    @Override
    public ItemStack m_7407_(int slot, int amount) {
        int[] index = {slot};
        NonNullList<ItemStack> list = slot < 0 ? null : compartmentOf(index);
        if (list == null || list.get(index[0]).m_41619_()) return ItemStack.f_41583_;
        ItemStack split = list.get(index[0]).m_41620_(amount);
        if (list.get(index[0]).m_41619_()) list.set(index[0], ItemStack.f_41583_);
        m_6596_();
        return split;
    }

    @Override
    public ItemStack m_8016_(int slot) {
        int[] index = {slot};
        NonNullList<ItemStack> list = slot < 0 ? null : compartmentOf(index);
        if (list == null) return ItemStack.f_41583_;
        ItemStack present = list.get(index[0]);
        list.set(index[0], ItemStack.f_41583_);
        return present;
    }

    public void m_36057_(ItemStack stack) {
        for (NonNullList<ItemStack> list : compartments) {
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i) == stack) {
                    list.set(i, ItemStack.f_41583_);
                    m_6596_();
                    return;
                }
            }
        }
    }
    public void removeItem(ItemStack stack) { m_36057_(stack); }

    public boolean m_36063_(ItemStack stack) {
        for (NonNullList<ItemStack> list : compartments) {
            for (ItemStack present : list) {
                if (!present.m_41619_() && ItemStack.m_150942_(present, stack)) return true;
            }
        }
        return false;
    }
    public boolean contains(ItemStack stack) { return m_36063_(stack); }

    @Override
    public void m_6596_() { timesChanged++; }

    @Override
    public boolean m_6542_(Player player) { return f_35978_ != null && !f_35978_.m_146910_() && player.m_20280_(f_35978_) <= 64.0; }

    @Override
    public void m_6211_() {
        for (NonNullList<ItemStack> list : compartments) {
            for (int i = 0; i < list.size(); i++) list.set(i, ItemStack.f_41583_);
        }
    }
}
