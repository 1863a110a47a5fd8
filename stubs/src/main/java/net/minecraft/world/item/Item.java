// Stand-in for the host: Item, the kind of a stack, with its properties and default behaviour.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.NonNullList;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.TranslatableComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraft.nbt.CompoundTag;
import net.minecraftforge.common.capabilities.ICapabilityProvider;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.ForgeRegistryEntry;

public class Item extends ForgeRegistryEntry<Item> implements ItemLike {
    public static final Map<Block, Item> f_41373_ = new HashMap<>();
    private final int maxStackSize;
    private final int maxDamage;
    private final CreativeModeTab category;
    private String descriptionId;

    public Item(Properties properties) {
        this.maxStackSize = properties.maxStackSize;
        this.maxDamage = properties.maxDamage;
        this.category = properties.category;
    }

    public static Item m_41439_(Block block) { return f_41373_.getOrDefault(block, Items.f_41852_); }

    public Item m_5456_() { return this; }

    public Item asItem() { return m_5456_(); }

    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        return use(level, player, hand);
    }

    /**
     * Nothing is ever eaten here, unlike Minecraft, whose default use starts eating an edible
     * item.
     */
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        return InteractionResultHolder.m_19098_(player.m_21120_(hand));
    }

    public InteractionResult m_6225_(UseOnContext context) { return useOn(context); }

    public InteractionResult useOn(UseOnContext context) { return InteractionResult.PASS; }

    public InteractionResult onItemUseFirst(ItemStack stack, UseOnContext context) { return InteractionResult.PASS; }

    public void m_7373_(ItemStack stack, Level level, List<Component> tooltip, TooltipFlag flag) {
        appendHoverText(stack, level, tooltip, flag);
    }

    public void appendHoverText(ItemStack stack, Level level, List<Component> tooltip, TooltipFlag flag) {}

    public String m_5524_() {
        if (descriptionId == null) {
            ResourceLocation id = ForgeRegistries.ITEMS.getKey(this);
            if (id == null) return "item.unregistered";
            descriptionId = "item." + id.getNamespace() + "." + id.getPath().replace('/', '.');
        }
        return descriptionId;
    }

    public String getDescriptionId() { return m_5524_(); }

    public String m_5671_(ItemStack stack) { return getDescriptionId(stack); }

    public String getDescriptionId(ItemStack stack) { return m_5524_(); }

    public Component m_7626_(ItemStack stack) { return getName(stack); }

    public Component getName(ItemStack stack) { return new TranslatableComponent(m_5671_(stack)); }

    public void m_6787_(CreativeModeTab tab, NonNullList<ItemStack> items) { fillItemCategory(tab, items); }

    public void fillItemCategory(CreativeModeTab tab, NonNullList<ItemStack> items) {
        if (m_41389_(tab)) items.add(new ItemStack(this));
    }

    public boolean m_41389_(CreativeModeTab tab) {
        return category != null && (tab == category || tab == CreativeModeTab.f_40754_);
    }

    public boolean allowdedIn(CreativeModeTab tab) { return m_41389_(tab); }

    public int m_41459_() { return maxStackSize; }

    public int getItemStackLimit(ItemStack stack) { return m_41459_(); }

    public int m_41462_() { return maxDamage; }

    public int getMaxDamage(ItemStack stack) { return m_41462_(); }

    public boolean m_41465_() { return maxDamage > 0; }

    public boolean isDamageable(ItemStack stack) { return m_41465_(); }

    public int getDamage(ItemStack stack) { return stack.m_41783_() == null ? 0 : stack.m_41783_().getInt("Damage"); }

    public void setDamage(ItemStack stack, int damage) { stack.m_41784_().putInt("Damage", Math.max(0, damage)); }

    public boolean m_5812_(ItemStack stack) {
        return stack.m_41793_();
    }

    public boolean m_8120_(ItemStack stack) { return getItemStackLimit(stack) == 1 && isDamageable(stack); }

    public int m_6473_() { return 0; }

    public int getItemEnchantability(ItemStack stack) { return m_6473_(); }

    public boolean isBookEnchantable(ItemStack stack, ItemStack book) { return true; }

    public boolean m_6813_(ItemStack stack, Level level, BlockState state, BlockPos pos, LivingEntity entity) { return false; }

    public boolean m_7579_(ItemStack stack, LivingEntity target, LivingEntity attacker) { return false; }

    public float m_8102_(ItemStack stack, BlockState state) { return 1.0F; }

    public boolean m_8096_(BlockState state) { return false; }

    public boolean isCorrectToolForDrops(ItemStack stack, BlockState state) { return m_8096_(state); }

    public EquipmentSlot getEquipmentSlot(ItemStack stack) { return null; }

    /**
     * Only getEquipmentSlot is asked, unlike Forge, which falls back to Minecraft's rules that
     * send armour items to their own slot, heads and carved pumpkins to the head, elytra to the
     * chest and shields to the off hand.
     */
    public boolean canEquip(ItemStack stack, EquipmentSlot armorType, Entity entity) {
        EquipmentSlot slot = getEquipmentSlot(stack);
        return (slot == null ? EquipmentSlot.MAINHAND : slot) == armorType;
    }

    public ICapabilityProvider initCapabilities(ItemStack stack, CompoundTag nbt) { return null; }

    protected static BlockHitResult m_41435_(Level level, Player player, ClipContext.Fluid fluid) {
        Vec3 eye = player.m_146892_();
        // Reach is fixed at 5 blocks, unlike Forge, which reads the player's reach-distance
        // attribute.
        Vec3 end = eye.m_82549_(player.m_20252_(1.0F).m_82490_(5.0D));
        return level.m_45547_(new ClipContext(eye, end, ClipContext.Block.OUTLINE, fluid, player));
    }

    public String toString() {
        ResourceLocation id = ForgeRegistries.ITEMS.getKey(this);
        return id == null ? getClass().getSimpleName() : id.getPath();
    }

    public static class Properties {
        int maxStackSize = 64;
        int maxDamage;
        CreativeModeTab category;

        public Properties m_41491_(CreativeModeTab tab) {
            this.category = tab;
            return this;
        }

        public Properties m_41487_(int size) {
            if (maxDamage > 0) throw new RuntimeException("Unable to have damage AND stack.");
            this.maxStackSize = size;
            return this;
        }

        public Properties m_41503_(int durability) {
            this.maxDamage = durability;
            this.maxStackSize = 1;
            return this;
        }

        public Properties m_41499_(int durability) { return maxDamage == 0 ? m_41503_(durability) : this; }
    }
}
