// Stand-in for the host: CreativeModeTab, a named group of items with an icon.
package net.minecraft.world.item;

public abstract class CreativeModeTab {
    public static final CreativeModeTab f_40754_ = new CreativeModeTab("search") {
        public ItemStack m_6976_() { return ItemStack.f_41583_; }
    };

    private final String langId;

    public CreativeModeTab(String label) { this.langId = label; }

    public abstract ItemStack m_6976_();
}
