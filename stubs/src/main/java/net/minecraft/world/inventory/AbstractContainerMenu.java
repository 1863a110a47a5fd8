// Stand-in for the host: AbstractContainerMenu, slots over containers, the carried stack and the click routine.
package net.minecraft.world.inventory;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import net.minecraft.core.NonNullList;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public abstract class AbstractContainerMenu {
    public static final int SLOT_CLICKED_OUTSIDE = -999;

    public final NonNullList<Slot> f_38839_ = NonNullList.m_122779_();
    private final NonNullList<ItemStack> lastSlots = NonNullList.m_122779_();
    public final int f_38840_;
    private final MenuType<?> menuType;
    private ItemStack carried = ItemStack.f_41583_;
    private ItemStack lastCarried = ItemStack.f_41583_;
    private ContainerSynchronizer synchronizer;

    protected AbstractContainerMenu(MenuType<?> menuType, int containerId) {
        this.menuType = menuType;
        this.f_38840_ = containerId;
    }

    public int getContainerId() { return f_38840_; }

    public MenuType<?> m_6772_() { return menuType; }

    public MenuType<?> getType() { return m_6772_(); }

    protected Slot m_38897_(Slot slot) {
        slot.f_40225_ = f_38839_.size();
        f_38839_.add(slot);
        lastSlots.add(ItemStack.f_41583_);
        return slot;
    }

    public Slot m_38853_(int index) { return f_38839_.get(index); }

    public Slot getSlot(int index) { return m_38853_(index); }

    public abstract boolean m_6875_(Player player);

    public ItemStack m_7648_(Player player, int index) { return ItemStack.f_41583_; }

    public ItemStack m_142621_() { return carried; }

    public void m_142503_(ItemStack stack) { carried = stack; }

    public void setCarried(ItemStack stack) { m_142503_(stack); }

    public void m_150416_(ContainerSynchronizer synchronizer) {
        this.synchronizer = synchronizer;
        m_150429_();
    }

    public void m_150429_() {
        for (int i = 0; i < f_38839_.size(); i++) lastSlots.set(i, f_38839_.get(i).m_7993_().m_41777_());
        lastCarried = carried.m_41777_();
        if (synchronizer != null) {
            List<ItemStack> copies = new ArrayList<>();
            for (ItemStack stack : lastSlots) copies.add(stack.m_41777_());
            synchronizer.sendInitialData(this, copies, lastCarried.m_41777_());
        }
    }

    public void m_38946_() {
        for (int i = 0; i < f_38839_.size(); i++) {
            ItemStack now = f_38839_.get(i).m_7993_();
            if (!ItemStack.m_41728_(lastSlots.get(i), now)) {
                ItemStack copy = now.m_41777_();
                lastSlots.set(i, copy);
                if (synchronizer != null) synchronizer.sendSlotChange(this, i, copy.m_41777_());
            }
        }
        if (!ItemStack.m_41728_(lastCarried, carried)) {
            lastCarried = carried.m_41777_();
            if (synchronizer != null) synchronizer.sendCarriedChange(this, lastCarried.m_41777_());
        }
    }

    public void broadcastChanges() { m_38946_(); }

    /**
     * stateId is ignored here and in m_182410_; the host stores it as the menu's state id.
     */
    public void m_182406_(int slot, int stateId, ItemStack stack) { m_38853_(slot).m_5852_(stack); }

    public void m_182410_(int stateId, List<ItemStack> items, ItemStack carried) {
        for (int i = 0; i < items.size() && i < f_38839_.size(); i++) m_38853_(i).m_5852_(items.get(i));
        m_142503_(carried);
    }

    /**
     * Carried items always go back to the inventory here; the host drops them instead when the
     * player is dead or disconnected.
     */
    public void m_6877_(Player player) {
        if (player instanceof ServerPlayer && !carried.m_41619_()) {
            player.m_150109_().m_150079_(carried);
            m_142503_(ItemStack.f_41583_);
        }
    }

    // A menu button (as the enchanting table's) pressed by the player; true when the menu took it.
    public boolean m_6366_(Player player, int id) { return false; }

    /**
     * Only PICKUP and QUICK_MOVE with buttons 0 or 1 are handled; SWAP, QUICK_CRAFT and the host's
     * other click kinds do nothing here.
     */
    public void m_150399_(int slotId, int button, ClickType clickType, Player player) {
        if ((clickType == ClickType.PICKUP || clickType == ClickType.QUICK_MOVE) && (button == 0 || button == 1)) {
            boolean primary = button == 0;
            if (slotId == SLOT_CLICKED_OUTSIDE) {
                if (!carried.m_41619_()) {
                    if (primary) {
                        player.m_36176_(carried, true);
                        m_142503_(ItemStack.f_41583_);
                    } else {
                        player.m_36176_(carried.m_41620_(1), true);
                    }
                }
            } else if (clickType == ClickType.QUICK_MOVE) {
                if (slotId < 0) return;
                Slot slot = f_38839_.get(slotId);
                if (!slot.m_8010_(player)) return;
                ItemStack moved = m_7648_(player, slotId);
                while (moved != null && !moved.m_41619_() && ItemStack.m_41746_(slot.m_7993_(), moved)) moved = m_7648_(player, slotId);
            } else {
                if (slotId < 0) return;
                pickupOrPlace(f_38839_.get(slotId), primary, player);
            }
        }
    }

    public void clicked(int slotId, int button, ClickType clickType, Player player) { m_150399_(slotId, button, clickType, player); }

    /**
     * Unlike the host, neither stack's own click behaviour, such as a bundle's, is asked first.
     */
    private void pickupOrPlace(Slot slot, boolean primary, Player player) {
        ItemStack inSlot = slot.m_7993_();
        ItemStack held = carried;
        if (inSlot.m_41619_()) {
            if (!held.m_41619_()) m_142503_(slot.m_150656_(held, primary ? held.m_41613_() : 1));
        } else if (slot.m_8010_(player)) {
            if (held.m_41619_()) {
                int count = primary ? inSlot.m_41613_() : (inSlot.m_41613_() + 1) / 2;
                slot.m_150647_(count, Integer.MAX_VALUE, player).ifPresent(taken -> {
                    m_142503_(taken);
                    slot.m_142406_(player, taken);
                });
            } else if (slot.m_5857_(held)) {
                if (ItemStack.m_150942_(inSlot, held)) {
                    m_142503_(slot.m_150656_(held, primary ? held.m_41613_() : 1));
                } else if (held.m_41613_() <= slot.m_5866_(held)) {
                    slot.m_5852_(held);
                    m_142503_(inSlot);
                }
            } else if (ItemStack.m_150942_(inSlot, held)) {
                Optional<ItemStack> taken = slot.m_150647_(inSlot.m_41613_(), held.m_41741_() - held.m_41613_(), player);
                taken.ifPresent(stack -> {
                    held.m_41769_(stack.m_41613_());
                    slot.m_142406_(player, stack);
                });
            }
        }
        slot.m_6654_();
    }

    protected boolean m_38903_(ItemStack stack, int start, int end, boolean reverse) {
        boolean moved = false;
        int i = reverse ? end - 1 : start;
        if (stack.m_41753_()) {
            while (!stack.m_41619_() && (reverse ? i >= start : i < end)) {
                Slot slot = f_38839_.get(i);
                ItemStack there = slot.m_7993_();
                if (!there.m_41619_() && ItemStack.m_150942_(stack, there)) {
                    int total = there.m_41613_() + stack.m_41613_();
                    int max = Math.min(slot.m_6641_(), stack.m_41741_());
                    if (total <= max) {
                        stack.m_41764_(0);
                        there.m_41764_(total);
                        slot.m_6654_();
                        moved = true;
                    } else if (there.m_41613_() < max) {
                        stack.m_41774_(max - there.m_41613_());
                        there.m_41764_(max);
                        slot.m_6654_();
                        moved = true;
                    }
                }
                i += reverse ? -1 : 1;
            }
        }
        if (!stack.m_41619_()) {
            i = reverse ? end - 1 : start;
            while (reverse ? i >= start : i < end) {
                Slot slot = f_38839_.get(i);
                if (slot.m_7993_().m_41619_() && slot.m_5857_(stack)) {
                    int count = Math.min(stack.m_41613_(), slot.m_5866_(stack));
                    slot.m_5852_(stack.m_41620_(count));
                    slot.m_6654_();
                    moved = true;
                    break;
                }
                i += reverse ? -1 : 1;
            }
        }
        return moved;
    }
}
