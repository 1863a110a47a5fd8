// Stand-in for the host: CreativeModeTab, a named group of items with an icon.
package net.minecraft.world.item;

public abstract class CreativeModeTab {
    public static final CreativeModeTab f_40754_ = new CreativeModeTab("search") {
        public ItemStack m_6976_() { return ItemStack.f_41583_; }
    };

    private final String langId;
    private ItemStack iconItemStack = ItemStack.f_41583_;

    public CreativeModeTab(String label) { this.langId = label; }

    public String m_40783_() { return langId; }

    public abstract ItemStack m_6976_();

    public ItemStack m_40787_() {
        if (iconItemStack.m_41619_()) iconItemStack = m_6976_();
        return iconItemStack;
    }
}
