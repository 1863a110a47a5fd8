// Stand-in for the host: a level, held as maps of block positions to states and block entities, and of ids to entities.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.storage.LevelData;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ICapabilityProvider;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.event.AttachCapabilitiesEvent;
import net.minecraftforge.event.entity.EntityJoinWorldEvent;

public abstract class Level implements LevelAccessor, ICapabilityProvider {
    public static final ResourceKey<Level> OVERWORLD = ResourceKey.create(net.minecraft.core.Registry.DIMENSION_REGISTRY, new ResourceLocation("overworld"));

    public final Random f_46441_ = new Random();
    public final boolean f_46443_;
    public float f_46438_;

    private final ResourceKey<Level> dimension;
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    private final Map<BlockPos, BlockEntity> blockEntities = new LinkedHashMap<>();
    private final Map<Integer, Entity> entities = new LinkedHashMap<>();
    private final GameRules gameRules = new GameRules();
    private final Map<ResourceLocation, ICapabilityProvider> capabilities = new LinkedHashMap<>();
    private long gameTime;

    protected Level(ResourceKey<Level> dimension, boolean isClientSide) {
        this.dimension = dimension;
        this.f_46443_ = isClientSide;
        AttachCapabilitiesEvent<Level> event = new AttachCapabilitiesEvent<>(Level.class, this);
        MinecraftForge.EVENT_BUS.post(event);
        capabilities.putAll(event.getCapabilities());
    }

    @Override
    public <T> LazyOptional<T> getCapability(Capability<T> cap, Direction side) {
        for (ICapabilityProvider provider : capabilities.values()) {
            LazyOptional<T> found = provider.getCapability(cap, side);
            if (found.isPresent()) return found;
        }
        return LazyOptional.empty();
    }

    public boolean isClientSide() { return f_46443_; }
    public Random getRandom() { return f_46441_; }
    @Override
    public Random m_5822_() { return f_46441_; }

    public ResourceKey<Level> dimension() { return dimension; }

    public abstract LevelData m_6106_();

    public GameRules getGameRules() { return gameRules; }

    public long m_46467_() { return gameTime; }
    public long getGameTime() { return m_46467_(); }
    protected void setGameTime(long gameTime) { this.gameTime = gameTime; }

    /**
     * Fixed build limits of -64 to 320 for every dimension, unlike Minecraft, which reads them
     * from each dimension's type.
     */
    @Override
    public int m_151558_() { return 320; }
    @Override
    public int m_141937_() { return -64; }

    /**
     * A position outside the build limits still reads its stored or ground state here, unlike
     * Minecraft, which answers void air there.
     */
    @Override
    public BlockState m_8055_(BlockPos pos) {
        BlockState state = blocks.get(pos);
        return state == null ? ground(pos) : state;
    }

    // What stands at a position no block was set at: air here, a server level's terrain there.
    protected BlockState ground(BlockPos pos) { return Blocks.AIR.m_49966_(); }

    /**
     * Stores the state and keeps the block entity in step, but runs no removal or placement hooks
     * and updates no neighbours, unlike Minecraft's setBlock, which does both.
     */
    @Override
    public boolean m_7731_(BlockPos pos, BlockState state, int flags) {
        pos = pos.m_7949_();
        if (pos.getY() < m_141937_() || pos.getY() >= m_151558_()) return false;
        BlockState old = m_8055_(pos);
        if (old == state) return false;
        if (state.m_60795_() && ground(pos).m_60795_()) blocks.remove(pos);
        else blocks.put(pos, state);
        Block block = state.m_60734_();
        BlockEntity existing = blockEntities.get(pos);
        if (existing != null && (old.m_60734_() != block || !(block instanceof EntityBlock))) {
            m_46747_(pos);
            existing = null;
        }
        if (block instanceof EntityBlock) {
            if (existing == null) {
                BlockEntity created = ((EntityBlock) block).m_142194_(pos, state);
                if (created != null) m_151523_(created);
            } else {
                existing.m_155250_(state);
            }
        }
        if ((flags & Block.UPDATE_CLIENTS) != 0) m_7260_(pos, old, state, flags);
        return true;
    }

    @Override
    public boolean m_7471_(BlockPos pos, boolean isMoving) {
        return m_7731_(pos, m_6425_(pos).m_76188_(), 3 | (isMoving ? 64 : 0));
    }

    @Override
    public BlockEntity m_7702_(BlockPos pos) { return blockEntities.get(pos); }

    /**
     * Stores the block entity whatever block stands at its position, unlike Minecraft, which keeps
     * it only where the state has a block entity.
     */
    public void m_151523_(BlockEntity blockEntity) {
        BlockPos pos = blockEntity.m_58899_().m_7949_();
        blockEntity.m_142339_(this);
        BlockEntity old = blockEntities.put(pos, blockEntity);
        if (old != null && old != blockEntity) old.m_7651_();
        blockEntity.m_6339_();
    }

    public void m_46747_(BlockPos pos) {
        BlockEntity removed = blockEntities.remove(pos);
        if (removed != null) removed.m_7651_();
    }
    public void removeBlockEntity(BlockPos pos) { m_46747_(pos); }

    /**
     * Empty here, so no change reaches clients, while Minecraft's server level passes it on for
     * watching players.
     */
    public void m_7260_(BlockPos pos, BlockState oldState, BlockState newState, int flags) {
    }
    public void sendBlockUpdated(BlockPos pos, BlockState oldState, BlockState newState, int flags) { m_7260_(pos, oldState, newState, flags); }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public void m_46463_() {
        for (BlockEntity blockEntity : new ArrayList<>(blockEntities.values())) {
            if (blockEntity.m_58901_() || blockEntities.get(blockEntity.m_58899_()) != blockEntity) continue;
            BlockState state = m_8055_(blockEntity.m_58899_());
            if (!(state.m_60734_() instanceof EntityBlock)) continue;
            BlockEntityTicker ticker = ((EntityBlock) state.m_60734_()).m_142354_(this, state, blockEntity.m_58903_());
            if (ticker != null) ticker.tick(this, blockEntity.m_58899_(), state, blockEntity);
        }
    }

    @Override
    public BlockPos m_5452_(Heightmap.Types type, BlockPos pos) {
        for (int y = m_151558_() - 1; y >= m_141937_(); y--)
            if (type.m_64299_().test(m_8055_(new BlockPos(pos.getX(), y, pos.getZ())))) return new BlockPos(pos.getX(), y + 1, pos.getZ());
        return new BlockPos(pos.getX(), m_141937_(), pos.getZ());
    }

    /**
     * Entities are keyed by numeric id with no UUID check, so a taken id replaces the old entity,
     * unlike Minecraft's server level, which refuses an entity whose UUID is already present.
     */
    public boolean m_7967_(Entity entity) {
        if (entity.m_146910_()) return false;
        if (MinecraftForge.EVENT_BUS.post(new EntityJoinWorldEvent(entity, this))) return false;
        entities.put(entity.m_142049_(), entity);
        return true;
    }
    public boolean addFreshEntity(Entity entity) { return m_7967_(entity); }

    public Entity m_6815_(int id) {
        Entity entity = entities.get(id);
        if (entity != null && entity.m_146910_()) {
            entities.remove(id);
            return null;
        }
        return entity;
    }
    public Entity getEntity(int id) { return m_6815_(id); }

    public List<Entity> m_142646_() {
        List<Entity> list = new ArrayList<>();
        for (Iterator<Entity> it = entities.values().iterator(); it.hasNext(); ) {
            Entity entity = it.next();
            if (entity.m_146910_()) it.remove();
            else list.add(entity);
        }
        return list;
    }

    public List<? extends Player> m_6907_() {
        List<Player> players = new ArrayList<>();
        for (Entity entity : m_142646_()) if (entity instanceof Player) players.add((Player) entity);
        return players;
    }
    public List<? extends Player> players() { return m_6907_(); }

    public Player m_46003_(UUID uuid) {
        for (Player player : m_6907_()) if (player.m_142081_().equals(uuid)) return player;
        return null;
    }
    public Player getPlayerByUUID(UUID uuid) { return m_46003_(uuid); }

    @Override
    public List<Entity> m_45933_(Entity except, AABB box) {
        List<Entity> list = new ArrayList<>();
        for (Entity entity : m_142646_()) if (entity != except && entity.m_142469_().m_82381_(box)) list.add(entity);
        return list;
    }

    @Override
    public <T extends Entity> List<T> m_45976_(Class<T> clazz, AABB box) {
        List<T> list = new ArrayList<>();
        for (Entity entity : m_142646_()) if (clazz.isInstance(entity) && entity.m_142469_().m_82381_(box)) list.add(clazz.cast(entity));
        return list;
    }

    /**
     * Samples eight points per block of ray length, so a ray that only nicks a block between two
     * samples passes through it, whereas Minecraft visits every block the ray crosses.
     */
    public BlockHitResult m_45547_(ClipContext context) {
        Vec3 from = context.m_45702_();
        Vec3 to = context.m_45693_();
        Vec3 delta = to.m_82546_(from);
        if (from.equals(to)) return BlockHitResult.m_82426_(to, Direction.UP, new BlockPos(to));
        int steps = (int) Math.ceil(delta.m_82553_() * 8.0) + 1;
        BlockPos last = null;
        for (int i = 0; i <= steps; i++) {
            Vec3 p = from.m_82549_(delta.m_82490_((double) i / steps));
            BlockPos pos = new BlockPos(p);
            if (pos.equals(last)) continue;
            last = pos;
            BlockHitResult hit = clipBlock(context, pos, from, to);
            if (hit != null) return hit;
        }
        Direction dir = Direction.UP;
        double ax = Math.abs(delta.f_82479_), ay = Math.abs(delta.f_82480_), az = Math.abs(delta.f_82481_);
        if (ax >= ay && ax >= az) dir = delta.f_82479_ > 0 ? Direction.WEST : Direction.EAST;
        else if (az >= ay) dir = delta.f_82481_ > 0 ? Direction.NORTH : Direction.SOUTH;
        else dir = delta.f_82480_ > 0 ? Direction.DOWN : Direction.UP;
        return BlockHitResult.m_82426_(to, dir, new BlockPos(to));
    }
    public BlockHitResult clip(ClipContext context) { return m_45547_(context); }

    private BlockHitResult clipBlock(ClipContext context, BlockPos pos, Vec3 from, Vec3 to) {
        BlockState state = m_8055_(pos);
        List<AABB> boxes = new ArrayList<>();
        VoxelShape shape = context.m_45694_(state, this, pos);
        for (AABB box : shape.m_83299_()) boxes.add(box.m_82386_(pos.getX(), pos.getY(), pos.getZ()));
        // A picked fluid counts as a full cube here, unlike Minecraft, which tests the fluid's own
        // shape.
        if (context.m_45698_().m_45731_(m_6425_(pos))) boxes.add(new AABB(pos));
        Vec3 best = null;
        AABB bestBox = null;
        for (AABB box : boxes) {
            Vec3 hit = box.m_82371_(from, to).orElse(null);
            if (hit != null && (best == null || from.m_82557_(hit) < from.m_82557_(best))) {
                best = hit;
                bestBox = box;
            }
        }
        if (best == null) return null;
        return new BlockHitResult(best, faceOf(bestBox, best), pos, bestBox.m_82390_(from));
    }

    private static Direction faceOf(AABB box, Vec3 p) {
        double[] d = {
            Math.abs(p.f_82480_ - box.f_82289_), Math.abs(p.f_82480_ - box.f_82292_),
            Math.abs(p.f_82481_ - box.f_82290_), Math.abs(p.f_82481_ - box.f_82293_),
            Math.abs(p.f_82479_ - box.f_82288_), Math.abs(p.f_82479_ - box.f_82291_)};
        int best = 0;
        for (int i = 1; i < d.length; i++) if (d[i] < d[best]) best = i;
        return Direction.values()[best];
    }

    /**
     * Always true, unlike Minecraft's server level, which refuses positions under spawn protection
     * or outside the world border.
     */
    public boolean m_7966_(Player player, BlockPos pos) { return true; }

    /**
     * This and the sound, particle and game-event methods below do nothing, where Minecraft plays
     * or sends them.
     */
    public void m_5594_(Player player, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
    }

    public void m_6263_(Player player, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {
    }
    public void playSound(Player player, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {
        m_6263_(player, x, y, z, sound, source, volume, pitch);
    }

    public void m_7785_(double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch, boolean distanceDelay) {
    }

    public void m_7106_(ParticleOptions particle, double x, double y, double z, double dx, double dy, double dz) {
    }

    public void m_142346_(Entity entity, GameEvent event, BlockPos pos) {
    }
}
