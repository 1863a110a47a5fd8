// Stand-in for the host: Entity, a thing in a level with an id, position, motion, data and capabilities.
package net.minecraft.world.entity;

import net.minecraft.commands.arguments.EntityAnchorArgument;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.TranslatableComponent;
import net.minecraft.network.protocol.Packet;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.tags.TagKey;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.portal.PortalInfo;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ICapabilityProvider;
import net.minecraftforge.common.util.ITeleporter;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.event.AttachCapabilitiesEvent;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

public class Entity implements ICapabilityProvider {
    private static final AtomicInteger ENTITY_COUNTER = new AtomicInteger();

    private final EntityType<?> type;
    private int id = ENTITY_COUNTER.incrementAndGet();
    public Level f_19853_;
    protected final Random f_19796_ = new Random();
    public int f_19797_;
    public int f_19802_;
    public boolean f_19794_;
    public boolean f_19812_;
    public double f_19854_, f_19855_, f_19856_;
    public float f_19859_, f_19860_;
    public float f_19867_, f_19787_;
    private Vec3 position = Vec3.f_82478_;
    private Vec3 deltaMovement = Vec3.f_82478_;
    private float yRot, xRot;
    private boolean removed;
    private boolean onGround, sprinting, shiftKeyDown, invisible, inWater;
    private int airSupply = 300;
    private UUID uuid = UUID.randomUUID();
    private Component customName;
    private final Set<String> tags = new HashSet<>();
    private final Set<TagKey<Fluid>> fluidOnEyes = new HashSet<>();
    private CompoundTag persistentData;
    private final Map<ResourceLocation, ICapabilityProvider> capabilities = new LinkedHashMap<>();

    public Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.f_19853_ = level;
        gatherCapabilities();
    }

    protected void gatherCapabilities() {
        AttachCapabilitiesEvent<Entity> event = new AttachCapabilitiesEvent<>(Entity.class, this);
        MinecraftForge.EVENT_BUS.post(event);
        capabilities.putAll(event.getCapabilities());
    }

    public <T> LazyOptional<T> getCapability(Capability<T> cap, Direction side) {
        for (ICapabilityProvider provider : capabilities.values()) {
            LazyOptional<T> found = provider.getCapability(cap, side);
            if (found.isPresent()) return found;
        }
        return LazyOptional.empty();
    }

    public int m_142049_() { return id; }
    public int getId() { return m_142049_(); }
    public void setId(int id) { this.id = id; }
    public EntityType<?> m_6095_() { return type; }
    public EntityType<?> getType() { return m_6095_(); }
    public Level getLevel() { return f_19853_; }
    public void setLevel(Level level) { this.f_19853_ = level; }
    public MinecraftServer m_20194_() { return f_19853_ instanceof ServerLevel level ? level.m_142572_() : null; }
    public MinecraftServer getServer() { return m_20194_(); }
    public UUID m_142081_() { return uuid; }
    public UUID getUUID() { return m_142081_(); }
    public void setUUID(UUID uuid) { this.uuid = uuid; }

    public CompoundTag getPersistentData() {
        if (persistentData == null) persistentData = new CompoundTag();
        return persistentData;
    }

    // Saving and loading an entity: its persistent data under "ForgeData", its serializable capabilities under "ForgeCaps", and what its class adds.
    @SuppressWarnings({"unchecked", "rawtypes"})
    public CompoundTag serializeNBT() {
        // Writes no id, position, motion, rotation or UUID, which vanilla's save puts beside
        // ForgeData and ForgeCaps; deserializeNBT likewise restores none of them.
        CompoundTag tag = new CompoundTag(), caps = new CompoundTag();
        tag.put("ForgeData", getPersistentData().copy());
        capabilities.forEach((name, provider) -> {
            if (provider instanceof net.minecraftforge.common.util.INBTSerializable s) caps.put(name.toString(), (net.minecraft.nbt.Tag) s.serializeNBT());
        });
        tag.put("ForgeCaps", caps);
        m_7380_(tag);
        return tag;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public void deserializeNBT(CompoundTag tag) {
        persistentData = tag.getCompound("ForgeData").copy();
        CompoundTag caps = tag.getCompound("ForgeCaps");
        capabilities.forEach((name, provider) -> {
            if (provider instanceof net.minecraftforge.common.util.INBTSerializable s && caps.contains(name.toString())) s.deserializeNBT(caps.get(name.toString()));
        });
        m_7378_(tag);
    }

    public Set<String> getTags() { return tags; }

    public Vec3 m_20182_() { return position; }
    public Vec3 position() { return m_20182_(); }
    public double m_20185_() { return position.f_82479_; }
    public double m_20186_() { return position.f_82480_; }
    public double m_20189_() { return position.f_82481_; }
    public double getX() { return m_20185_(); }
    public double getY() { return m_20186_(); }
    public double getZ() { return m_20189_(); }
    public void m_20343_(double x, double y, double z) { position = new Vec3(x, y, z); }
    public void m_6034_(double x, double y, double z) { m_20343_(x, y, z); }
    public void setPos(double x, double y, double z) { m_6034_(x, y, z); }
    public void m_146884_(Vec3 pos) { m_6034_(pos.f_82479_, pos.f_82480_, pos.f_82481_); }
    public void setPos(Vec3 pos) { m_146884_(pos); }
    public BlockPos m_142538_() { return new BlockPos(Math.floor(getX()), Math.floor(getY()), Math.floor(getZ())); }
    public BlockPos blockPosition() { return m_142538_(); }
    public void teleportTo(double x, double y, double z) { m_6034_(x, y, z); }

    public Entity changeDimension(ServerLevel destination, ITeleporter teleporter) {
        if (!(f_19853_ instanceof ServerLevel current) || removed) return null;
        PortalInfo info = teleporter.getPortalInfo(this, destination, level -> new PortalInfo(position, deltaMovement, yRot, xRot));
        if (info == null) return null;
        // Moves this same object into the destination and returns it; vanilla creates a copy in
        // the new level and removes the original.
        return teleporter.placeEntity(this, current, destination, yRot, spawnPortal -> {
            removed = true;
            current.m_6815_(id);
            removed = false;
            f_19853_ = destination;
            m_146884_(info.f_77676_);
            deltaMovement = info.f_77677_;
            yRot = info.f_77678_;
            xRot = info.f_77679_;
            destination.m_7967_(this);
            return this;
        });
    }

    public Vec3 m_20184_() { return deltaMovement; }
    public Vec3 getDeltaMovement() { return m_20184_(); }
    public void m_20256_(Vec3 motion) { deltaMovement = motion; }
    public void setDeltaMovement(Vec3 motion) { m_20256_(motion); }
    public void setDeltaMovement(double x, double y, double z) { m_20256_(new Vec3(x, y, z)); }

    public float m_146908_() { return yRot; }
    public float m_146909_() { return xRot; }
    public void m_146922_(float yRot) { this.yRot = yRot; }
    public void m_146926_(float xRot) { this.xRot = xRot; }
    public float getYRot() { return m_146908_(); }
    public float getXRot() { return m_146909_(); }
    public void setYRot(float yRot) { m_146922_(yRot); }
    public void setXRot(float xRot) { m_146926_(xRot); }
    public float getYHeadRot() { return 0.0F; }
    public void setYHeadRot(float rot) { }

    public void m_7618_(EntityAnchorArgument.Anchor anchor, Vec3 target) {
        Vec3 from = anchor == EntityAnchorArgument.Anchor.EYES ? position.m_82520_(0, m_20192_(), 0) : position;
        double dx = target.f_82479_ - from.f_82479_, dy = target.f_82480_ - from.f_82480_, dz = target.f_82481_ - from.f_82481_;
        double horizontal = Math.sqrt(dx * dx + dz * dz);
        // Angles are not wrapped into -180..180 as in vanilla: dx = -1 with dz just below 0 gives
        // atan2 near -180, so yaw near -270.
        m_146926_((float) -(Math.atan2(dy, horizontal) * 180.0 / Math.PI));
        m_146922_((float) (Math.atan2(dz, dx) * 180.0 / Math.PI) - 90.0F);
    }

    public EntityDimensions getDimensions(Pose pose) { return type == null ? EntityDimensions.scalable(0.6F, 1.8F) : type.m_20680_(); }
    public float m_20205_() { return getDimensions(Pose.STANDING).width; }
    public float m_20206_() { return getDimensions(Pose.STANDING).height; }
    public float getBbHeight() { return m_20206_(); }
    public float m_20192_() { return m_20206_() * 0.85F; }
    public float getEyeHeight() { return m_20192_(); }
    public Vec3 m_146892_() { return position.m_82520_(0, m_20192_(), 0); }
    /**
     * partialTicks is ignored and the current rotation used; vanilla interpolates from the
     * previous tick's rotation.
     */
    public Vec3 m_20252_(float partialTicks) {
        double pitch = xRot * Math.PI / 180.0, yaw = -yRot * Math.PI / 180.0;
        double horizontal = Math.cos(pitch);
        return new Vec3(Math.sin(yaw) * horizontal, -Math.sin(pitch), Math.cos(yaw) * horizontal);
    }
    public AABB m_142469_() {
        float w = m_20205_() / 2.0F;
        return new AABB(getX() - w, getY(), getZ() - w, getX() + w, getY() + m_20206_(), getZ() + w);
    }

    public double m_20238_(Vec3 v) { return position.m_82557_(v); }
    public double m_20280_(Entity other) { return m_20238_(other.position); }
    public double distanceToSqr(Vec3 v) { return m_20238_(v); }
    public double distanceToSqr(Entity other) { return m_20280_(other); }

    /**
     * Only keeps the previous position and rotation and counts ticks; vanilla's tick also handles
     * water, lava, fire and portals.
     */
    public void m_8119_() {
        f_19854_ = getX();
        f_19855_ = getY();
        f_19856_ = getZ();
        f_19859_ = yRot;
        f_19860_ = xRot;
        f_19867_ = f_19787_;
        f_19797_++;
        if (f_19802_ > 0) f_19802_--;
    }
    public void tick() { m_8119_(); }

    /**
     * Only sets the flag; unlike vanilla, the level is not told of the removal.
     */
    public void m_146870_() { removed = true; }
    public void discard() { m_146870_(); }
    public boolean m_146910_() { return removed; }
    public boolean m_6084_() { return !removed; }
    public boolean isAlive() { return m_6084_(); }
    public void m_6074_() { m_146870_(); }
    public void kill() { m_6074_(); }

    public boolean m_6469_(DamageSource source, float amount) { return false; }
    public boolean hurt(DamageSource source, float amount) { return m_6469_(source, amount); }

    public boolean m_5833_() { return false; }
    public boolean m_6087_() { return false; }
    public boolean m_5829_() { return false; }
    /**
     * invisible, inWater and fluidOnEyes are never set in this class, so these three always answer
     * false; vanilla recomputes them during its ticks.
     */
    public boolean m_20145_() { return invisible; }
    public boolean m_20069_() { return inWater; }
    public boolean isInWater() { return m_20069_(); }
    public boolean isEyeInFluid(TagKey<Fluid> tag) { return fluidOnEyes.contains(tag); }
    public boolean isOnGround() { return onGround; }
    public void setOnGround(boolean onGround) { this.onGround = onGround; }
    public boolean isSprinting() { return sprinting; }
    public void setSprinting(boolean sprinting) { this.sprinting = sprinting; }
    public boolean isShiftKeyDown() { return shiftKeyDown; }
    public void setShiftKeyDown(boolean down) { this.shiftKeyDown = down; }
    public boolean m_6047_() { return shiftKeyDown; }
    public boolean isCrouching() { return m_6047_(); }
    public int getAirSupply() { return airSupply; }
    public void setAirSupply(int air) { this.airSupply = air; }

    public Iterable<ItemStack> m_20158_() { return List.of(); }
    public Iterable<ItemStack> getAllSlots() { return m_20158_(); }

    /**
     * No riding here: all three always answer false, where vanilla checks the vehicle and
     * passengers.
     */
    public boolean isPassenger() { return false; }
    public boolean m_20363_(Entity passenger) { return false; }
    public boolean m_20365_(Entity other) { return false; }

    public Component m_7770_() { return customName; }
    public Component getCustomName() { return m_7770_(); }
    public void setCustomName(Component name) { this.customName = name; }
    public Component getName() {
        if (customName != null) return customName;
        return new TranslatableComponent(type == null ? "entity.generic" : type.getDescriptionId());
    }
    public Component getDisplayName() { return getName(); }

    public void m_6352_(Component message, UUID sender) { sendMessage(message, sender); }
    public void sendMessage(Component message, UUID sender) { }

    /**
     * Plays nothing; vanilla's plays the sound at the entity unless it is silent.
     */
    public void m_5496_(SoundEvent sound, float volume, float pitch) { }
    public void playSound(SoundEvent sound, float volume, float pitch) { m_5496_(sound, volume, pitch); }

    /**
     * These four are abstract in vanilla; here they give null or do nothing, so subclasses need
     * not supply them.
     */
    public Packet<?> m_5654_() { return null; }
    public void m_8097_() { }
    public void m_7380_(CompoundTag tag) { }
    public void m_7378_(CompoundTag tag) { }

    @Override
    public String toString() { return getClass().getSimpleName() + "[" + id + "]"; }
}
