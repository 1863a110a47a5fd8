// Stand-in for the host: EntityType, a registered kind of entity that can create its instances.
package net.minecraft.world.entity;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.FireworkRocketEntity;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.ForgeRegistryEntry;

public class EntityType<T extends Entity> extends ForgeRegistryEntry<EntityType<?>> {
    public static final EntityType<Villager> f_20492_ = register("villager", new EntityType<>(Villager::new, MobCategory.MISC, EntityDimensions.scalable(0.6F, 1.95F), "villager"));
    /**
     * The illager and ravager types here make plain Monster instances, where the game builds each
     * kind's own class with its own behaviour.
     */
    public static final EntityType<Monster> f_20513_ = register("pillager", new EntityType<>(Monster::new, MobCategory.MONSTER, EntityDimensions.scalable(0.6F, 1.95F), "pillager"));
    public static final EntityType<Monster> f_20493_ = register("vindicator", new EntityType<>(Monster::new, MobCategory.MONSTER, EntityDimensions.scalable(0.6F, 1.95F), "vindicator"));
    public static final EntityType<Monster> f_20568_ = register("evoker", new EntityType<>(Monster::new, MobCategory.MONSTER, EntityDimensions.scalable(0.6F, 1.95F), "evoker"));
    public static final EntityType<Monster> f_20518_ = register("ravager", new EntityType<>(Monster::new, MobCategory.MONSTER, EntityDimensions.scalable(1.95F, 2.2F), "ravager"));
    public static final EntityType<ItemEntity> f_20461_ = register("item", new EntityType<>(ItemEntity::new, MobCategory.MISC, EntityDimensions.scalable(0.25F, 0.25F), "item"));
    public static final EntityType<Player> f_20532_ = register("player", new EntityType<>(null, MobCategory.MISC, EntityDimensions.scalable(0.6F, 1.8F), "player"));
    public static final EntityType<Player> PLAYER = f_20532_;
    public static final EntityType<FireworkRocketEntity> FIREWORK_ROCKET = register("firework_rocket", new EntityType<>(FireworkRocketEntity::new, MobCategory.MISC, EntityDimensions.scalable(0.25F, 0.25F), "firework_rocket"));

    public interface EntityFactory<T extends Entity> {
        T create(EntityType<T> type, Level level);
    }

    public static class Builder<T extends Entity> {
        private final EntityFactory<T> factory;
        private final MobCategory category;
        private EntityDimensions dimensions = EntityDimensions.scalable(0.6F, 1.8F);

        private Builder(EntityFactory<T> factory, MobCategory category) {
            this.factory = factory;
            this.category = category;
        }

        public static <T extends Entity> Builder<T> m_20704_(EntityFactory<T> factory, MobCategory category) { return new Builder<>(factory, category); }
        public static <T extends Entity> Builder<T> of(EntityFactory<T> factory, MobCategory category) { return m_20704_(factory, category); }
        public Builder<T> m_20699_(float width, float height) { dimensions = EntityDimensions.scalable(width, height); return this; }
        public EntityType<T> m_20712_(String name) { return new EntityType<>(factory, category, dimensions, name); }
        public EntityType<T> build(String name) { return m_20712_(name); }
    }

    private final EntityFactory<T> factory;
    private final MobCategory category;
    private final EntityDimensions dimensions;
    private final String name;

    public EntityType(EntityFactory<T> factory, MobCategory category, EntityDimensions dimensions, String name) {
        this.factory = factory;
        this.category = category;
        this.dimensions = dimensions;
        this.name = name;
    }

    private static <T extends Entity> EntityType<T> register(String name, EntityType<T> type) {
        type.setRegistryName(new ResourceLocation("minecraft", name));
        ForgeRegistries.ENTITIES.register(type);
        return type;
    }

    /**
     * A type given no factory yields null here; the game calls its factory without that check, and
     * its player type's factory itself returns null.
     */
    public T m_20615_(Level level) { return factory == null ? null : factory.create(this, level); }
    public T create(Level level) { return m_20615_(level); }
    public MobCategory getCategory() { return category; }
    public EntityDimensions m_20680_() { return dimensions; }
    public EntityDimensions getDimensions() { return m_20680_(); }
    public String getDescriptionId() {
        ResourceLocation key = getRegistryName();
        return key == null ? "entity.minecraft." + name : "entity." + key.m_135827_() + "." + key.m_135815_();
    }

    @Override
    public String toString() { return name; }
}
