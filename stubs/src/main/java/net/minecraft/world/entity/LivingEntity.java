// Stand-in for the host: LivingEntity, an entity with health, attributes, effects and equipment.
package net.minecraft.world.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingDropsEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.living.LivingHealEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Random;

public class LivingEntity extends Entity {
    private final AttributeMap attributes;
    private final Map<EquipmentSlot, ItemStack> equipment = new EnumMap<>(EquipmentSlot.class);
    private float health;
    private boolean dead;
    public int f_20919_;
    public float f_20883_;
    public float f_20884_;
    public float f_20885_;
    protected float lastHurt;
    private LivingEntity lastHurtByMob;
    private int lastHurtByMobTimestamp;

    @SuppressWarnings("unchecked")
    public LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        this.attributes = new AttributeMap(DefaultAttributes.m_22297_(type));
        this.health = m_21233_();
    }

    // As the host saves a living entity: its attributes' base values and its health, read back in that order so the health fits the maximum.
    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        tag.put("Attributes", attributes.m_22180_());
        // Health is written as a double here, while the game writes it as a float and also saves
        // effects, hurt and death timers and more.
        tag.putDouble("Health", health);
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        attributes.m_22168_(tag.getList("Attributes", Tag.TAG_COMPOUND));
        if (tag.contains("Health")) m_21153_((float) tag.getDouble("Health"));
    }

    public static AttributeSupplier.Builder m_21183_() {
        return AttributeSupplier.m_22244_()
            .m_22266_(Attributes.f_22276_)
            .m_22266_(Attributes.f_22278_)
            .m_22266_(Attributes.f_22279_)
            .m_22266_(Attributes.f_22284_)
            .m_22266_(Attributes.f_22285_);
    }

    public Random m_21187_() { return f_19796_; }
    public Random getRandom() { return m_21187_(); }

    public AttributeMap getAttributes() { return attributes; }
    public AttributeInstance m_21051_(Attribute attribute) { return attributes.m_22146_(attribute); }
    public AttributeInstance getAttribute(Attribute attribute) { return m_21051_(attribute); }
    public double m_21133_(Attribute attribute) { return attributes.m_22181_(attribute); }
    public double getAttributeValue(Attribute attribute) { return m_21133_(attribute); }

    public float m_21223_() { return health; }
    public float getHealth() { return m_21223_(); }
    public MobType getMobType() { return MobType.f_21640_; }
    public void m_21153_(float value) { health = Math.max(0.0F, Math.min(value, m_21233_())); }
    public void setHealth(float value) { m_21153_(value); }
    public float m_21233_() { return (float) m_21133_(Attributes.f_22276_); }
    public float getMaxHealth() { return m_21233_(); }
    public boolean m_21224_() { return health <= 0.0F; }
    public boolean isDead() { return dead; }

    @Override
    public boolean m_6084_() { return !m_146910_() && !m_21224_(); }

    @Override
    public boolean m_6087_() { return !m_146910_(); }

    public void m_5634_(float amount) {
        LivingHealEvent event = new LivingHealEvent(this, amount);
        if (MinecraftForge.EVENT_BUS.post(event)) return;
        amount = event.getAmount();
        if (amount <= 0.0F || m_21224_()) return;
        m_21153_(health + amount);
    }
    public void heal(float amount) { m_5634_(amount); }

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        if (MinecraftForge.EVENT_BUS.post(new LivingAttackEvent(this, source, amount))) return false;
        if (f_19853_ != null && f_19853_.f_46443_) return false;
        if (m_21224_()) return false;
        if (f_19802_ > 10 && !source.m_19378_()) {
            if (amount <= lastHurt) return false;
            float extra = amount - lastHurt;
            lastHurt = amount;
            m_6475_(source, extra);
        } else {
            lastHurt = amount;
            f_19802_ = 20;
            m_6475_(source, amount);
        }
        Entity attacker = source.m_7639_();
        if (attacker instanceof LivingEntity living) m_6703_(living);
        // Death follows at once here, with no totem check; knockback, shield blocking and hurt
        // sounds are also absent from this stub.
        if (m_21224_()) m_6667_(source);
        return true;
    }

    protected void m_6475_(DamageSource source, float amount) {
        LivingHurtEvent event = new LivingHurtEvent(this, source, amount);
        if (MinecraftForge.EVENT_BUS.post(event)) return;
        amount = event.getAmount();
        if (amount <= 0.0F) return;
        // Health drops by whatever the hurt event leaves, with no armour, resistance or absorption
        // reduction and no LivingDamageEvent, unlike the game.
        m_21153_(health - amount);
    }

    public void m_6667_(DamageSource source) {
        if (dead) return;
        if (MinecraftForge.EVENT_BUS.post(new LivingDeathEvent(this, source))) return;
        dead = true;
        if (f_19853_ != null && !f_19853_.f_46443_) dropAllDeathLoot(source);
    }
    public void die(DamageSource source) { m_6667_(source); }

    protected void dropAllDeathLoot(DamageSource source) {
        // The drops list starts empty, so only items that event handlers add get spawned, and
        // nothing comes from a loot table or equipment. Looting is fixed at 0, and recentlyHit is
        // true if any mob has hurt this entity, where the game uses the time since a player's last
        // hit.
        List<ItemEntity> drops = new ArrayList<>();
        LivingDropsEvent event = new LivingDropsEvent(this, source, drops, 0, lastHurtByMob != null);
        if (MinecraftForge.EVENT_BUS.post(event)) return;
        for (ItemEntity drop : event.getDrops()) f_19853_.m_7967_(drop);
    }

    @Override
    public void m_6074_() { m_6469_(DamageSource.f_19317_, Float.MAX_VALUE); }

    public LivingEntity m_21188_() { return lastHurtByMob; }
    public void m_6703_(LivingEntity mob) { lastHurtByMob = mob; lastHurtByMobTimestamp = f_19797_; }
    public int m_21213_() { return lastHurtByMobTimestamp; }

    public SoundEvent m_7975_(DamageSource source) { return getHurtSound(source); }
    /**
     * Both sounds are null in this stub, where the game returns its generic hurt and death sounds.
     */
    public SoundEvent getHurtSound(DamageSource source) { return null; }
    public SoundEvent m_5592_() { return getDeathSound(); }
    public SoundEvent getDeathSound() { return null; }

    @Override
    public void m_8119_() {
        if (MinecraftForge.EVENT_BUS.post(new LivingEvent.LivingUpdateEvent(this))) return;
        super.m_8119_();
        f_20884_ = f_20883_;
        if (m_21224_()) {
            f_20919_++;
            // Here removal is retried on every tick from the 20th dead tick on, on either side,
            // and players are skipped. The game removes once, at exactly 20 ticks, and only on the
            // server.
            if (f_20919_ >= 20 && !(this instanceof net.minecraft.world.entity.player.Player)) m_146870_();
        }
    }

    // Nothing gives a living entity a vanilla effect, so it has none.
    public MobEffectInstance getEffect(MobEffect effect) { return null; }

    public ItemStack m_6844_(EquipmentSlot slot) { return equipment.getOrDefault(slot, ItemStack.f_41583_); }
    public ItemStack getItemBySlot(EquipmentSlot slot) { return m_6844_(slot); }
    public ItemStack getItemSlot(EquipmentSlot slot) { return m_6844_(slot); }
    public void m_8061_(EquipmentSlot slot, ItemStack stack) { equipment.put(slot, stack); }
    public void setItemSlot(EquipmentSlot slot, ItemStack stack) { m_8061_(slot, stack); }
    public Iterable<ItemStack> m_6168_() {
        List<ItemStack> armor = new ArrayList<>();
        for (EquipmentSlot slot : EquipmentSlot.values()) {
            if (slot.m_20743_() == EquipmentSlot.Type.ARMOR) armor.add(m_6844_(slot));
        }
        return armor;
    }
    public Iterable<ItemStack> m_6167_() { return List.of(m_21205_(), m_21206_()); }
    @Override
    public Iterable<ItemStack> m_20158_() {
        List<ItemStack> all = new ArrayList<>();
        m_6167_().forEach(all::add);
        m_6168_().forEach(all::add);
        return all;
    }
    public ItemStack m_21120_(InteractionHand hand) {
        return m_6844_(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND);
    }
    public ItemStack getItemInHand(InteractionHand hand) { return m_21120_(hand); }
    public void m_21008_(InteractionHand hand, ItemStack stack) {
        m_8061_(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND, stack);
    }
    public void setItemInHand(InteractionHand hand, ItemStack stack) { m_21008_(hand, stack); }
    public ItemStack m_21205_() { return m_6844_(EquipmentSlot.MAINHAND); }
    public ItemStack getMainHandItem() { return m_21205_(); }
    public ItemStack m_21206_() { return m_6844_(EquipmentSlot.OFFHAND); }
    public ItemStack getOffhandItem() { return m_21206_(); }
    /**
     * Both break broadcasts and swing do nothing here, so clients are never told of them.
     */
    public void m_21166_(EquipmentSlot slot) { }
    public void broadcastBreakEvent(EquipmentSlot slot) { m_21166_(slot); }
    public void m_21190_(InteractionHand hand) { }
    public void broadcastBreakEvent(InteractionHand hand) { m_21190_(hand); }
    public void swing(InteractionHand hand) { }

    @Override
    public float getYHeadRot() { return f_20885_; }
    @Override
    public void setYHeadRot(float rot) { f_20885_ = rot; }

    /**
     * Always false here; the game checks the block at the entity's feet.
     */
    public boolean onClimbable() { return false; }

    // A jump from the ground: Forge's jump event (no physics here, so the entity lands at once).
    public void m_6135_() { MinecraftForge.EVENT_BUS.post(new LivingEvent.LivingJumpEvent(this)); }

    /**
     * Always empty here, where the game returns the stored bed position of a sleeping entity.
     */
    public Optional<BlockPos> m_21257_() { return Optional.empty(); }

    public boolean m_142582_(Entity other) {
        if (other.f_19853_ != f_19853_) return false;
        Vec3 from = m_20182_().m_82520_(0, m_20192_(), 0);
        Vec3 to = other.m_20182_().m_82520_(0, other.m_20192_(), 0);
        double distance = Math.sqrt(from.m_82557_(to));
        if (distance > 128.0) return false;
        // Points are sampled along the segment about every quarter block. Ten blocks apart gives
        // steps 40 and checks t = 1/40 through 39/40, but never the two end points. Any block that
        // is not air blocks the view here, while the game ray-traces collision shapes, so blocks
        // with no collision shape, such as tall grass, do not block sight there.
        int steps = (int) Math.ceil(distance * 4);
        BlockPos last = null;
        for (int i = 1; i < steps; i++) {
            double t = (double) i / steps;
            BlockPos pos = new BlockPos(Math.floor(from.f_82479_ + (to.f_82479_ - from.f_82479_) * t),
                Math.floor(from.f_82480_ + (to.f_82480_ - from.f_82480_) * t),
                Math.floor(from.f_82481_ + (to.f_82481_ - from.f_82481_) * t));
            if (pos.equals(last)) continue;
            last = pos;
            if (!f_19853_.m_8055_(pos).m_60795_()) return false;
        }
        return true;
    }
}
