// Stand-in for the host: AbstractContainerMenu, slots over containers, the carried stack and the click routine.
package net.minecraft.world.inventory;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Optional;
import java.util.Set;

import net.minecraft.core.NonNullList;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Container;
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
    private int quickcraftType = -1;
    private int quickcraftStatus;
    private final Set<Slot> quickcraftSlots = new HashSet<>();

    protected AbstractContainerMenu(MenuType<?> menuType, int containerId) {
        this.menuType = menuType;
        this.f_38840_ = containerId;
    }

    public List<Slot> getSlots() { return f_38839_; }

    public int getContainerId() { return f_38840_; }

    public MenuType<?> m_6772_() { return menuType; }

    public MenuType<?> getType() { return m_6772_(); }

    protected Slot m_38897_(Slot slot) {
        slot.f_40225_ = f_38839_.size();
        f_38839_.add(slot);
        lastSlots.add(ItemStack.f_41583_);
        return slot;
    }

    protected Slot addSlot(Slot slot) { return m_38897_(slot); }

    public Slot m_38853_(int index) { return f_38839_.get(index); }

    public Slot getSlot(int index) { return m_38853_(index); }

    public abstract boolean m_6875_(Player player);

    public ItemStack m_7648_(Player player, int index) { return ItemStack.f_41583_; }

    public ItemStack m_142621_() { return carried; }

    public ItemStack getCarried() { return m_142621_(); }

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

    public void m_182406_(int slot, int stateId, ItemStack stack) { m_38853_(slot).m_5852_(stack); }

    public void m_182410_(int stateId, List<ItemStack> items, ItemStack carried) {
        for (int i = 0; i < items.size() && i < f_38839_.size(); i++) m_38853_(i).m_5852_(items.get(i));
        m_142503_(carried);
    }

    public void m_6877_(Player player) {
        if (player instanceof ServerPlayer && !carried.m_41619_()) {
            player.m_150109_().m_150079_(carried);
            m_142503_(ItemStack.f_41583_);
        }
    }

    public void removed(Player player) { m_6877_(player); }

    public void m_6199_(Container container) { m_38946_(); }

    public boolean m_5882_(ItemStack stack, Slot slot) { return true; }

    // A menu button (as the enchanting table's) pressed by the player; true when the menu took it.
    public boolean m_6366_(Player player, int id) { return false; }

    public boolean m_5622_(Slot slot) { return true; }

    public void m_150399_(int slotId, int button, ClickType clickType, Player player) { doClick(slotId, button, clickType, player); }

    public void clicked(int slotId, int button, ClickType clickType, Player player) { m_150399_(slotId, button, clickType, player); }

    private void doClick(int slotId, int button, ClickType clickType, Player player) {
        if (clickType == ClickType.QUICK_CRAFT) {
            quickCraft(slotId, button, player);
        } else if (quickcraftStatus != 0) {
            m_38951_();
        } else if ((clickType == ClickType.PICKUP || clickType == ClickType.QUICK_MOVE) && (button == 0 || button == 1)) {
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
        } else if (clickType == ClickType.SWAP) {
            swap(f_38839_.get(slotId), button, player);
        } else if (clickType == ClickType.CLONE && player.m_7500_() && carried.m_41619_() && slotId >= 0) {
            Slot slot = f_38839_.get(slotId);
            if (slot.m_6657_()) {
                ItemStack clone = slot.m_7993_().m_41777_();
                clone.m_41764_(clone.m_41741_());
                m_142503_(clone);
            }
        } else if (clickType == ClickType.THROW && carried.m_41619_() && slotId >= 0) {
            Slot slot = f_38839_.get(slotId);
            int count = button == 0 ? 1 : slot.m_7993_().m_41613_();
            player.m_36176_(slot.m_150641_(count, Integer.MAX_VALUE, player), true);
        } else if (clickType == ClickType.PICKUP_ALL && slotId >= 0) {
            pickupAll(f_38839_.get(slotId), button, player);
        }
    }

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

    private void swap(Slot slot, int hotbar, Player player) {
        Container inventory = player.m_150109_();
        ItemStack fromHotbar = inventory.m_8020_(hotbar);
        ItemStack inSlot = slot.m_7993_();
        if (fromHotbar.m_41619_() && inSlot.m_41619_()) return;
        if (fromHotbar.m_41619_()) {
            if (slot.m_8010_(player)) {
                inventory.m_6836_(hotbar, inSlot);
                slot.m_6405_(inSlot.m_41613_());
                slot.m_5852_(ItemStack.f_41583_);
                slot.m_142406_(player, inSlot);
            }
        } else if (inSlot.m_41619_()) {
            if (slot.m_5857_(fromHotbar)) {
                int max = slot.m_5866_(fromHotbar);
                if (fromHotbar.m_41613_() > max) {
                    slot.m_5852_(fromHotbar.m_41620_(max));
                } else {
                    slot.m_5852_(fromHotbar);
                    inventory.m_6836_(hotbar, ItemStack.f_41583_);
                }
            }
        } else if (slot.m_8010_(player) && slot.m_5857_(fromHotbar)) {
            int max = slot.m_5866_(fromHotbar);
            if (fromHotbar.m_41613_() > max) {
                slot.m_5852_(fromHotbar.m_41620_(max));
                slot.m_142406_(player, inSlot);
                if (!player.m_150109_().m_36054_(inSlot)) player.m_36176_(inSlot, true);
            } else {
                slot.m_5852_(fromHotbar);
                inventory.m_6836_(hotbar, inSlot);
                slot.m_142406_(player, inSlot);
            }
        }
    }

    private void pickupAll(Slot clicked, int button, Player player) {
        ItemStack held = carried;
        if (held.m_41619_() || (clicked.m_6657_() && clicked.m_8010_(player))) return;
        int start = button == 0 ? 0 : f_38839_.size() - 1;
        int step = button == 0 ? 1 : -1;
        for (int pass = 0; pass < 2; pass++) {
            for (int i = start; i >= 0 && i < f_38839_.size() && held.m_41613_() < held.m_41741_(); i += step) {
                Slot slot = f_38839_.get(i);
                if (slot.m_6657_() && m_38899_(slot, held, true) && slot.m_8010_(player) && m_5882_(held, slot)) {
                    ItemStack there = slot.m_7993_();
                    if (pass != 0 || there.m_41613_() != there.m_41741_()) {
                        held.m_41769_(slot.m_150641_(there.m_41613_(), held.m_41741_() - held.m_41613_(), player).m_41613_());
                    }
                }
            }
        }
    }

    private void quickCraft(int slotId, int button, Player player) {
        int previous = quickcraftStatus;
        quickcraftStatus = m_38947_(button);
        if ((previous != 1 || quickcraftStatus != 2) && previous != quickcraftStatus) {
            m_38951_();
        } else if (carried.m_41619_()) {
            m_38951_();
        } else if (quickcraftStatus == 0) {
            quickcraftType = m_38928_(button);
            if (m_38862_(quickcraftType, player)) {
                quickcraftStatus = 1;
                quickcraftSlots.clear();
            } else {
                m_38951_();
            }
        } else if (quickcraftStatus == 1) {
            Slot slot = f_38839_.get(slotId);
            if (m_38899_(slot, carried, true) && slot.m_5857_(carried)
                    && (quickcraftType == 2 || carried.m_41613_() > quickcraftSlots.size()) && m_5622_(slot)) {
                quickcraftSlots.add(slot);
            }
        } else if (quickcraftStatus == 2) {
            if (!quickcraftSlots.isEmpty()) {
                if (quickcraftSlots.size() == 1) {
                    int index = quickcraftSlots.iterator().next().f_40225_;
                    m_38951_();
                    doClick(index, quickcraftType, ClickType.PICKUP, player);
                    return;
                }
                ItemStack source = carried.m_41777_();
                int left = carried.m_41613_();
                for (Slot slot : quickcraftSlots) {
                    if (slot != null && m_38899_(slot, carried, true) && slot.m_5857_(carried)
                            && (quickcraftType == 2 || carried.m_41613_() >= quickcraftSlots.size()) && m_5622_(slot)) {
                        ItemStack placed = source.m_41777_();
                        int already = slot.m_6657_() ? slot.m_7993_().m_41613_() : 0;
                        m_38922_(quickcraftSlots, quickcraftType, placed, already);
                        int max = Math.min(placed.m_41741_(), slot.m_5866_(placed));
                        if (placed.m_41613_() > max) placed.m_41764_(max);
                        left -= placed.m_41613_() - already;
                        slot.m_5852_(placed);
                    }
                }
                source.m_41764_(left);
                m_142503_(source);
            }
            m_38951_();
        } else {
            m_38951_();
        }
    }

    protected void m_38951_() {
        quickcraftStatus = 0;
        quickcraftSlots.clear();
    }

    public static int m_38928_(int mask) { return mask >> 2 & 3; }

    public static int m_38947_(int mask) { return mask & 3; }

    public static int m_38930_(int header, int type) { return header & 3 | (type & 3) << 2; }

    public static boolean m_38862_(int type, Player player) {
        return type == 0 || type == 1 || (type == 2 && player.m_7500_());
    }

    public static boolean m_38899_(Slot slot, ItemStack stack, boolean ignoreCount) {
        boolean empty = slot == null || !slot.m_6657_();
        if (!empty && ItemStack.m_150942_(stack, slot.m_7993_())) {
            return slot.m_7993_().m_41613_() + (ignoreCount ? 0 : stack.m_41613_()) <= stack.m_41741_();
        }
        return empty;
    }

    public static void m_38922_(Set<Slot> slots, int type, ItemStack stack, int already) {
        switch (type) {
            case 0 -> stack.m_41764_(stack.m_41613_() / slots.size());
            case 1 -> stack.m_41764_(1);
            case 2 -> stack.m_41764_(stack.m_41720_().m_41459_());
            default -> { }
        }
        stack.m_41769_(already);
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

    protected boolean moveItemStackTo(ItemStack stack, int start, int end, boolean reverse) { return m_38903_(stack, start, end, reverse); }
}
