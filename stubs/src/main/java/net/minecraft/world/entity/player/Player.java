// Stand-in for the host: Player, a living entity with a profile, inventory, abilities, food and received chat.
package net.minecraft.world.entity.player;

import com.mojang.authlib.GameProfile;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.TextComponent;
import net.minecraft.stats.Stat;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.food.FoodData;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.event.entity.player.PlayerEvent;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class Player extends LivingEntity {
    private final Inventory inventory = new Inventory(this);
    public final InventoryMenu f_36095_ = new InventoryMenu(inventory, this);
    private FoodData foodData = new FoodData();
    private final Abilities abilities = new Abilities();
    private final GameProfile gameProfile;
    private final List<Component> receivedMessages = new ArrayList<>();
    private final Map<Stat<?>, Integer> stats = new HashMap<>();
    private final Set<PlayerModelPart> shownModelParts = EnumSet.allOf(PlayerModelPart.class);
    public AbstractContainerMenu f_36096_;
    public float f_36099_, f_36100_;
    public double f_36102_, f_36103_, f_36104_, f_36105_, f_36106_, f_36075_;

    public Player(Level level, BlockPos pos, float yRot, GameProfile profile) {
        super(EntityType.f_20532_, level);
        this.gameProfile = profile;
        setUUID(profile.getId());
        m_6034_(pos.getX() + 0.5, pos.getY(), pos.getZ() + 0.5);
        m_146922_(yRot);
    }

    public static AttributeSupplier.Builder m_36340_() {
        return LivingEntity.m_21183_().m_22268_(Attributes.f_22281_, 1.0).m_22268_(Attributes.f_22279_, 0.1)
            .m_22266_(Attributes.f_22283_).m_22266_(Attributes.f_22286_);
    }
    public static AttributeSupplier.Builder createAttributes() { return m_36340_(); }

    /**
     * Only the inventory is written here and read back below. The host also saves the selected
     * slot, abilities, food, experience and more.
     */
    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        tag.put("Inventory", inventory.m_36026_(new ListTag()));
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        inventory.m_36035_(tag.getList("Inventory", Tag.TAG_COMPOUND));
    }

    public GameProfile m_36316_() { return gameProfile; }
    public GameProfile getGameProfile() { return m_36316_(); }
    public Inventory m_150109_() { return inventory; }
    public Inventory getInventory() { return m_150109_(); }
    public Abilities m_150110_() { return abilities; }
    public Abilities getAbilities() { return m_150110_(); }

    public AbstractContainerMenu getContainerMenu() { return f_36096_; }
    public void setContainerMenu(AbstractContainerMenu menu) { f_36096_ = menu; }

    // Closes the open menu: it is told it was removed, and the player has none open after.
    public void m_6915_() {
        if (f_36096_ != null) f_36096_.m_6877_(this);
        f_36096_ = null;
    }
    public void closeContainer() { m_6915_(); }

    public List<Component> getReceivedMessages() { return receivedMessages; }

    /**
     * Each message is stored in receivedMessages for reading back, which the host does not do.
     */
    @Override
    public void sendMessage(Component message, UUID sender) { receivedMessages.add(message); }

    @Override
    public Component getName() { return new TextComponent(gameProfile.getName()); }

    /**
     * The host leaves this abstract, for its player kinds to answer from the game mode; here it
     * reads f_35937_.
     */
    public boolean m_7500_() { return abilities.f_35937_; }
    public boolean isCreative() { return m_7500_(); }

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        if (abilities.f_35934_ && !source.m_19378_()) return false;
        return super.m_6469_(source, amount);
    }

    /**
     * Always true here; the host refuses when both players are on a team without friendly fire.
     */
    public boolean m_7099_(Player other) { return true; }

    public boolean m_36170_(PlayerModelPart part) { return shownModelParts.contains(part); }

    public boolean m_36204_(BlockPos pos, Direction direction, ItemStack stack) { return abilities.f_35938_; }

    public boolean m_36298_(BlockState state) {
        ItemStack held = inventory.m_36056_();
        return !requiresCorrectToolForDrops(state) || held.m_41720_().isCorrectToolForDrops(held, state);
    }
    public boolean hasCorrectToolForDrops(BlockState state) { return m_36298_(state); }

    // Forge's dig speed: the held item's speed on the block, as BreakSpeed listeners leave it; cancelled, -1 (no progress).
    public float getDigSpeed(BlockState state, BlockPos pos) {
        // The base speed skips the host's efficiency, effect, water and airborne adjustments
        // before the event.
        ItemStack held = inventory.m_36056_();
        PlayerEvent.BreakSpeed event = new PlayerEvent.BreakSpeed(this, state, held.m_41720_().m_8102_(held, state), pos);
        return net.minecraftforge.common.MinecraftForge.EVENT_BUS.post(event) ? -1.0F : event.getNewSpeed();
    }

    private static boolean requiresCorrectToolForDrops(BlockState state) {
        // The block stand-in keeps no "requires the correct tool" flag, so no block asks for one.
        return false;
    }

    public void m_36246_(Stat<?> stat) { stats.merge(stat, 1, Integer::sum); }
    public int getStat(Stat<?> stat) { return stats.getOrDefault(stat, 0); }

    public boolean m_36356_(ItemStack stack) { return inventory.m_36054_(stack); }
    public boolean addItem(ItemStack stack) { return m_36356_(stack); }

    public ItemEntity m_36176_(ItemStack stack, boolean traceItem) {
        if (stack.m_41619_()) return null;
        // Unlike the host, the dropped item gets no throw speed.
        ItemEntity entity = new ItemEntity(f_19853_, getX(), getY() + m_20192_() - 0.3, getZ(), stack);
        entity.m_32010_(40);
        if (traceItem) entity.m_32052_(m_142081_());
        if (f_19853_ != null && !f_19853_.f_46443_) f_19853_.m_7967_(entity);
        return entity;
    }
    public ItemEntity drop(ItemStack stack, boolean traceItem) { return m_36176_(stack, traceItem); }

    @Override
    public ItemStack m_6844_(EquipmentSlot slot) {
        if (slot == EquipmentSlot.MAINHAND) return inventory.m_36056_();
        if (slot == EquipmentSlot.OFFHAND) return inventory.f_35976_.get(0);
        return inventory.f_35975_.get(slot.m_20749_());
    }

    @Override
    public void m_8061_(EquipmentSlot slot, ItemStack stack) {
        if (slot == EquipmentSlot.MAINHAND) inventory.f_35974_.set(inventory.f_35977_, stack);
        else if (slot == EquipmentSlot.OFFHAND) inventory.f_35976_.set(0, stack);
        else inventory.f_35975_.set(slot.m_20749_(), stack);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (f_19853_ != null && !f_19853_.f_46443_) foodData.tick(this);
        if (f_19853_ != null && m_6084_())
            for (ItemEntity item : f_19853_.m_45976_(ItemEntity.class, m_142469_().m_82377_(1.0, 0.5, 1.0))) item.m_6123_(this);
        // The cape trail moves a quarter of the gap each tick, with no snap when it lags over 10
        // blocks as the host has.
        f_36102_ = f_36105_;
        f_36103_ = f_36106_;
        f_36104_ = f_36075_;
        f_36105_ += (getX() - f_36105_) * 0.25;
        f_36106_ += (getY() - f_36106_) * 0.25;
        f_36075_ += (getZ() - f_36075_) * 0.25;
        f_36099_ = f_36100_;
    }
}
