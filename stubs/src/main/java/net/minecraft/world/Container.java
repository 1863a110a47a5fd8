// Stand-in for the host: Container, a numbered set of item stacks; each member answers to both its names.
package net.minecraft.world;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public interface Container {
    /**
     * m_6643_ and getContainerSize call each other, as do the pairs for getting, removing and
     * setting items, so implementers must override one of each; vanilla has these abstract.
     */
    default int m_6643_() { return getContainerSize(); }

    default int getContainerSize() { return m_6643_(); }

    default boolean m_7983_() { return isEmpty(); }

    default boolean isEmpty() {
        for (int i = 0; i < m_6643_(); i++) if (!m_8020_(i).m_41619_()) return false;
        return true;
    }

    default ItemStack m_8020_(int slot) { return getItem(slot); }

    default ItemStack getItem(int slot) { return m_8020_(slot); }

    default ItemStack m_7407_(int slot, int amount) { return removeItem(slot, amount); }

    default ItemStack removeItem(int slot, int amount) { return m_7407_(slot, amount); }

    default ItemStack m_8016_(int slot) { return removeItemNoUpdate(slot); }

    default ItemStack removeItemNoUpdate(int slot) { return m_8016_(slot); }

    default void m_6836_(int slot, ItemStack stack) { setItem(slot, stack); }

    default void setItem(int slot, ItemStack stack) { m_6836_(slot, stack); }

    default int m_6893_() { return getMaxStackSize(); }

    default int getMaxStackSize() { return 64; }

    default void m_6596_() { setChanged(); }

    default void setChanged() {}

    default boolean m_6542_(Player player) { return stillValid(player); }

    default boolean stillValid(Player player) { return true; }

    default boolean m_7013_(int slot, ItemStack stack) { return canPlaceItem(slot, stack); }

    default boolean canPlaceItem(int slot, ItemStack stack) { return true; }

    default void m_6211_() { clearContent(); }

    default void clearContent() {
        for (int i = 0; i < m_6643_(); i++) m_6836_(i, ItemStack.f_41583_);
    }
}
