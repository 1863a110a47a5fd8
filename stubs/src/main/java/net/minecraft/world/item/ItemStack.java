// Stand-in for the host: ItemStack, an item with a count, an optional tag and damage kept in the tag.
package net.minecraft.world.item;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.function.Consumer;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.nbt.ListTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.TextComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ItemLike;
import net.minecraft.core.Direction;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.CapabilityProvider;
import net.minecraftforge.common.capabilities.ICapabilityProvider;
import net.minecraftforge.common.capabilities.ICapabilitySerializable;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.registries.ForgeRegistries;

public class ItemStack extends CapabilityProvider<ItemStack> {
    public static final ItemStack f_41583_ = new ItemStack((Item) null);
    public static final ItemStack EMPTY = f_41583_;

    private final Item item;
    private int count;
    private CompoundTag tag;
    private ICapabilityProvider itemCaps;
    private boolean itemCapsGathered;
    /** The item's capability data, saved under "ForgeCaps" and read back when the capabilities are first asked for. */
    private Tag capNBT;

    public ItemStack(ItemLike item) { this(item, 1); }

    public ItemStack(ItemLike item, int count) {
        super(ItemStack.class);
        this.item = item == null ? null : item.m_5456_();
        this.count = count;
    }

    public static ItemStack m_41712_(CompoundTag nbt) {
        Item item = ForgeRegistries.ITEMS.getValue(new ResourceLocation(nbt.getString("id")));
        if (item == null || item == Items.f_41852_) return f_41583_;
        ItemStack stack = new ItemStack(item, nbt.getInt("Count"));
        if (nbt.contains("tag", 10)) stack.tag = nbt.getCompound("tag").copy();
        if (nbt.contains("ForgeCaps")) stack.capNBT = nbt.get("ForgeCaps").copy();
        return stack;
    }

    public static ItemStack of(CompoundTag nbt) { return m_41712_(nbt); }

    public CompoundTag m_41739_(CompoundTag nbt) {
        ResourceLocation id = ForgeRegistries.ITEMS.getKey(m_41720_());
        nbt.putString("id", id == null ? "minecraft:air" : id.toString());
        // Count is written as an int and read back with getInt, unlike Minecraft, which stores it
        // as a byte, so a count above 127 survives a save here but not in the game.
        nbt.putInt("Count", count);
        if (tag != null) nbt.put("tag", tag.copy());
        Tag caps = itemCapsNBT();
        if (caps != null) nbt.put("ForgeCaps", caps);
        return nbt;
    }

    public CompoundTag save(CompoundTag nbt) { return m_41739_(nbt); }

    public CompoundTag serializeNBT() { return m_41739_(new CompoundTag()); }

    public <T> LazyOptional<T> getCapability(Capability<T> cap, Direction side) {
        if (!itemCapsGathered) {
            itemCapsGathered = true;
            // initCapabilities is handed null here, unlike Forge, which hands it the saved
            // ForgeCaps data.
            if (!m_41619_()) itemCaps = item.initCapabilities(this, null);
            if (itemCaps instanceof ICapabilitySerializable && capNBT != null) ((ICapabilitySerializable) itemCaps).deserializeNBT(capNBT);
        }
        if (itemCaps != null) {
            LazyOptional<T> found = itemCaps.getCapability(cap, side);
            if (found.isPresent()) return found;
        }
        return super.getCapability(cap, side);
    }

    public boolean m_41619_() {
        return this == f_41583_ || item == null || item == Items.f_41852_ || count <= 0;
    }

    public boolean isEmpty() { return m_41619_(); }

    public Item m_41720_() { return m_41619_() ? Items.f_41852_ : item; }

    public Item getItem() { return m_41720_(); }

    public boolean m_150930_(Item other) { return m_41720_() == other; }

    public int m_41613_() { return m_41619_() ? 0 : count; }

    public int getCount() { return m_41613_(); }

    public void m_41764_(int count) { this.count = count; }

    public void setCount(int count) { m_41764_(count); }

    public void m_41769_(int amount) { m_41764_(count + amount); }

    public void m_41774_(int amount) { m_41769_(-amount); }

    public void shrink(int amount) { m_41774_(amount); }

    public ItemStack m_41620_(int amount) {
        int taken = Math.min(amount, count);
        ItemStack part = m_41777_();
        part.m_41764_(taken);
        m_41774_(taken);
        return part;
    }

    public ItemStack split(int amount) { return m_41620_(amount); }

    public ItemStack m_41777_() {
        if (m_41619_()) return f_41583_;
        ItemStack copy = new ItemStack(item, count);
        if (tag != null) copy.tag = tag.copy();
        copy.capNBT = itemCapsNBT();
        return copy;
    }

    private Tag itemCapsNBT() {
        if (itemCaps instanceof ICapabilitySerializable) return ((ICapabilitySerializable<?>) itemCaps).serializeNBT();
        return capNBT == null ? null : capNBT.copy();
    }

    public ItemStack copy() { return m_41777_(); }

    public CompoundTag m_41783_() { return tag; }

    public CompoundTag getTag() { return m_41783_(); }

    public void m_41751_(CompoundTag tag) { this.tag = tag; }

    public void setTag(CompoundTag tag) { m_41751_(tag); }

    public CompoundTag m_41784_() {
        if (tag == null) tag = new CompoundTag();
        return tag;
    }

    public CompoundTag getOrCreateTag() { return m_41784_(); }

    public CompoundTag m_41698_(String key) {
        if (tag != null && tag.contains(key, 10)) return tag.getCompound(key);
        CompoundTag element = new CompoundTag();
        m_41784_().put(key, element);
        return element;
    }

    public int m_41741_() { return m_41720_().getItemStackLimit(this); }

    public int getMaxStackSize() { return m_41741_(); }

    public boolean m_41753_() { return m_41741_() > 1 && (!m_41763_() || !m_41768_()); }

    public boolean m_41763_() {
        if (m_41619_() || !m_41720_().isDamageable(this)) return false;
        return tag == null || !tag.getBoolean("Unbreakable");
    }

    public boolean m_41768_() { return m_41763_() && m_41773_() > 0; }

    public boolean isDamaged() { return m_41768_(); }

    public int m_41773_() { return m_41720_().getDamage(this); }

    public int getDamageValue() { return m_41773_(); }

    public void m_41721_(int damage) { m_41720_().setDamage(this, damage); }

    public void setDamageValue(int damage) { m_41721_(damage); }

    public int m_41776_() { return m_41720_().getMaxDamage(this); }

    public int getMaxDamage() { return m_41776_(); }

    /**
     * random and player are ignored, so no Unbreaking roll cuts the damage and no durability
     * trigger fires, unlike Minecraft, which does both.
     */
    public boolean m_41629_(int amount, Random random, ServerPlayer player) {
        if (!m_41763_()) return false;
        if (amount > 0) {
            int damage = m_41773_() + amount;
            m_41721_(damage);
            return damage >= m_41776_();
        }
        return false;
    }

    /**
     * Damage applies on either side and to creative players, with no Forge damageItem hook and no
     * broken-item stat, unlike Minecraft, which skips the client side and creative players.
     */
    public <T extends LivingEntity> void m_41622_(int amount, T entity, Consumer<T> onBroken) {
        if (!m_41763_()) return;
        if (m_41629_(amount, null, null)) {
            onBroken.accept(entity);
            m_41774_(1);
            m_41721_(0);
        }
    }

    public <T extends LivingEntity> void hurtAndBreak(int amount, T entity, Consumer<T> onBroken) { m_41622_(amount, entity, onBroken); }

    public String m_41778_() { return m_41720_().m_5671_(this); }

    public String getDescriptionId() { return m_41778_(); }

    public Component m_41786_() {
        if (tag != null && tag.contains("display", 10)) {
            CompoundTag display = tag.getCompound("display");
            if (display.contains("Name", 8)) return new TextComponent(display.getString("Name"));
        }
        return m_41720_().m_7626_(this);
    }

    public Component getHoverName() { return m_41786_(); }

    /**
     * The name is kept as plain text from getString, unlike Minecraft, which stores it as
     * component JSON, so styling is lost here.
     */
    public ItemStack m_41714_(Component name) {
        CompoundTag display = m_41698_("display");
        if (name != null) display.putString("Name", name.getString());
        else display.remove("Name");
        return this;
    }

    /**
     * Only the name, the item's own lines and the tooltip event make up the list, unlike
     * Minecraft, which also adds enchantments, lore, attributes and advanced details.
     */
    public List<Component> m_41651_(Player player, TooltipFlag flag) {
        List<Component> lines = new ArrayList<>();
        lines.add(m_41786_());
        m_41720_().m_7373_(this, player == null ? null : player.f_19853_, lines, flag);
        net.minecraftforge.common.MinecraftForge.EVENT_BUS.post(new net.minecraftforge.event.entity.player.ItemTooltipEvent(this, player, lines, flag));
        return lines;
    }

    public List<Component> getTooltipLines(Player player, TooltipFlag flag) { return m_41651_(player, flag); }

    public boolean m_41790_() { return m_41720_().m_5812_(this); }

    public boolean hasFoil() { return m_41790_(); }

    public boolean m_41793_() { return tag != null && tag.contains("Enchantments", 9) && tag.getList("Enchantments", 10).size() > 0; }

    public boolean isEnchanted() { return m_41793_(); }

    public ListTag m_41785_() { return tag != null ? tag.getList("Enchantments", 10) : new ListTag(); }

    public boolean m_41656_(ItemStack other) { return !other.m_41619_() && m_150930_(other.m_41720_()); }

    public boolean sameItem(ItemStack other) { return m_41656_(other); }

    public static boolean m_41746_(ItemStack a, ItemStack b) {
        if (a == b) return true;
        return !a.m_41619_() && !b.m_41619_() && a.m_41656_(b);
    }

    public static boolean isSame(ItemStack a, ItemStack b) { return m_41746_(a, b); }

    /**
     * Capabilities are not compared, unlike Forge, which also requires the two stacks'
     * capabilities to match.
     */
    public static boolean m_41658_(ItemStack a, ItemStack b) {
        if (a.m_41619_() && b.m_41619_()) return true;
        if (a.m_41619_() || b.m_41619_()) return false;
        if (a.tag == null && b.tag != null) return false;
        return a.tag == null || a.tag.equals(b.tag);
    }

    public static boolean m_41728_(ItemStack a, ItemStack b) {
        if (a.m_41619_() && b.m_41619_()) return true;
        return !a.m_41619_() && !b.m_41619_() && a.count == b.count && a.m_150930_(b.m_41720_()) && m_41658_(a, b);
    }

    public static boolean matches(ItemStack a, ItemStack b) { return m_41728_(a, b); }

    public static boolean m_150942_(ItemStack a, ItemStack b) { return a.m_150930_(b.m_41720_()) && m_41658_(a, b); }

    public static boolean isSameItemSameTags(ItemStack a, ItemStack b) { return m_150942_(a, b); }

    public String toString() { return m_41613_() + " " + m_41720_(); }
}
