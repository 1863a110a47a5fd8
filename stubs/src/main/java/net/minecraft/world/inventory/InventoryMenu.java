// Stand-in for the host: InventoryMenu, the player's own menu: armour (slots 0-3, head to feet), inventory (4-30), hotbar (31-39)
// and off hand (40). A piece of armour goes only where it can be worn (Forge asks the item), and a shift-click puts it on.
package net.minecraft.world.inventory;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class InventoryMenu extends AbstractContainerMenu {
    private static final EquipmentSlot[] ARMOUR = {EquipmentSlot.HEAD, EquipmentSlot.CHEST, EquipmentSlot.LEGS, EquipmentSlot.FEET};

    public InventoryMenu(Inventory inventory, Player owner) {
        super(null, 0);
        for (EquipmentSlot slot : ARMOUR) {
            m_38897_(new Slot(inventory, 36 + slot.m_20749_(), 8, 8 + (3 - slot.m_20749_()) * 18) {
                @Override
                public int m_6641_() { return 1; }

                @Override
                public boolean m_5857_(ItemStack stack) { return stack.m_41720_().canEquip(stack, slot, owner); }
            });
        }
        for (int i = 9; i < 36; i++) m_38897_(new Slot(inventory, i, 8 + i % 9 * 18, 84 + (i / 9 - 1) * 18));
        for (int i = 0; i < 9; i++) m_38897_(new Slot(inventory, i, 8 + i * 18, 142));
        m_38897_(new Slot(inventory, 40, 77, 62));
    }

    @Override
    public boolean m_6875_(Player player) { return true; }

    @Override
    public ItemStack m_7648_(Player player, int index) {
        ItemStack stack = m_38853_(index).m_7993_();
        EquipmentSlot slot = stack.m_41720_().getEquipmentSlot(stack);
        if (index >= ARMOUR.length && slot != null && slot.m_20743_() == EquipmentSlot.Type.ARMOR) m_38903_(stack, 3 - slot.m_20749_(), 4 - slot.m_20749_(), false);
        return ItemStack.f_41583_;
    }
}
