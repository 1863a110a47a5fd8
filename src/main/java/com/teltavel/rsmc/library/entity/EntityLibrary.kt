/*
 * Registers the mod's entity types in one deferred register and exposes them as typed getters and
 * renderer data. Each call to entity or dragon queues one registration while the object
 * initialises, so every entry is queued the first time EntityLibrary is touched, before register
 * attaches the register to the mod bus. The typed getters resolve their registry objects on every
 * read, so they only work once the entity registry event has run.
 */
package com.teltavel.rsmc.library.entity

import com.teltavel.rsmc.client.MobRegisterData
import com.teltavel.rsmc.entity.mob.barrows.EntityAhrim
import com.teltavel.rsmc.entity.mob.barrows.EntityDharok
import com.teltavel.rsmc.entity.mob.barrows.EntityGuthan
import com.teltavel.rsmc.entity.mob.barrows.EntityKaril
import com.teltavel.rsmc.entity.mob.barrows.EntityTorag
import com.teltavel.rsmc.entity.mob.barrows.EntityVerac
import com.teltavel.rsmc.entity.mob.barrows.EntityWight
import com.teltavel.rsmc.entity.mob.dragon.EntityBabyDragon
import com.teltavel.rsmc.entity.mob.dragon.EntityDragon
import com.teltavel.rsmc.entity.mob.slayer.EntityAbyssalDemon
import com.teltavel.rsmc.entity.projectile.EntityProjectile
import com.teltavel.rsmc.entity.projectile.EntityProjectileSpell
import java.util.function.Supplier
import net.minecraft.world.entity.Entity
import net.minecraft.world.entity.EntityType
import net.minecraft.world.entity.LivingEntity
import net.minecraft.world.entity.MobCategory
import net.minecraftforge.eventbus.api.IEventBus
import net.minecraftforge.registries.DeferredRegister
import net.minecraftforge.registries.ForgeRegistries
import net.minecraftforge.registries.RegistryObject

/**
 * The mod's entity types. The GeckoLib mobs come with their model, animation and texture names
 * in [geoMobs], for their renderers and attribute sets.
 */
object EntityLibrary {
    /**
     * Every type here is registered under the "rsmc" namespace.
     */
    private val ENTITIES = DeferredRegister.create(ForgeRegistries.ENTITIES, "rsmc")

    /**
     * Queues one type of the given category and hitbox; the supplier builds it only when Forge
     * fires registration, and the name is used both as the registry path and by the builder.
     */
    private fun <T : Entity> entity(name: String, category: MobCategory, width: Float, height: Float, factory: EntityType.EntityFactory<T>): RegistryObject<EntityType<T>> =
        ENTITIES.register(name, Supplier { EntityType.Builder.m_20704_(factory, category).m_20699_(width, height).m_20712_(name) })

    /**
     * All six brothers share one 0.6 by 1.95 monster hitbox.
     */
    private fun <T : Entity> wight(name: String, factory: EntityType.EntityFactory<T>) = entity(name, MobCategory.MONSTER, 0.6f, 1.95f, factory)

    private val AHRIM = wight("ahrim", ::EntityAhrim)
    private val DHAROK = wight("dharok", ::EntityDharok)
    private val GUTHAN = wight("guthan", ::EntityGuthan)
    private val KARIL = wight("karil", ::EntityKaril)
    private val TORAG = wight("torag", ::EntityTorag)
    private val VERAC = wight("verac", ::EntityVerac)

    val ahrim: EntityType<EntityAhrim> get() = AHRIM.get()
    val dharok: EntityType<EntityDharok> get() = DHAROK.get()
    val guthan: EntityType<EntityGuthan> get() = GUTHAN.get()
    val karil: EntityType<EntityKaril> get() = KARIL.get()
    val torag: EntityType<EntityTorag> get() = TORAG.get()
    val verac: EntityType<EntityVerac> get() = VERAC.get()

    /**
     * A new list on each read, in brother order; EntityClientEvents gives each brother its own
     * texture from its registry path.
     */
    val wights: List<EntityType<out EntityWight>> get() = listOf(ahrim, dharok, guthan, karil, torag, verac)

    private val SPELL = entity("spell", MobCategory.MISC, 0.5f, 0.5f, ::EntityProjectileSpell)
    val spell: EntityType<EntityProjectileSpell> get() = SPELL.get()

    /**
     * Looked up by name through ProjectileType.
     */
    val arrow = entity("arrow", MobCategory.MISC, 0.5f, 0.5f, ::EntityProjectile)
    /**
     * Arrows and bolts share the EntityProjectile factory and hitbox but are separate types, kept
     * as registry objects rather than resolved getters.
     */
    val bolt = entity("bolt", MobCategory.MISC, 0.5f, 0.5f, ::EntityProjectile)

    private fun dragon(name: String, texture: String) = MobRegisterData(
        "dragon", "dragon", texture, EntityDragon, entity(name, MobCategory.MONSTER, 2.5f, 2.5f, ::EntityDragon))

    /**
     * A chromatic dragon and its baby, e.g. "red" gives red_dragon and baby_red_dragon.
     */
    class DragonFamily(val type: String) {
        val adult = dragon("${type}_dragon", "${type}_dragon")
        // The baby reuses the adult's texture on a 1.25 hitbox, half the adult's 2.5.
        val baby = MobRegisterData("dragon", "dragon", "${type}_dragon", EntityBabyDragon,
            entity("baby_${type}_dragon", MobCategory.MONSTER, 1.25f, 1.25f, ::EntityBabyDragon), 0.5f)

        val entityTypes: List<EntityType<out LivingEntity>>
            get() = listOf(adult.entityType.get(), baby.entityType.get())
    }

    /**
     * Each family queues two types when it is constructed, so the four families add eight.
     */
    val green = DragonFamily("green")
    val blue = DragonFamily("blue")
    val red = DragonFamily("red")
    val black = DragonFamily("black")

    private val adamantDragon = dragon("adamant_dragon", "adamant_dragon")
    private val runeDragon = dragon("rune_dragon", "rune_dragon")

    object MetalDragons {
        val adamant get() = adamantDragon
        val rune get() = runeDragon
    }

    val abyssalDemon = MobRegisterData("abyssal_demon", "abyssal_demon", "abyssal_demon", EntityAbyssalDemon,
        entity("abyssal_demon", MobCategory.MONSTER, 0.8f, 2.5f, ::EntityAbyssalDemon))

    /**
     * Eleven entries: each family's adult then baby, from green to black, then adamant, rune and
     * the abyssal demon.
     */
    val geoMobs: List<MobRegisterData<*>>
        get() = listOf(green, blue, red, black).flatMap { listOf(it.adult, it.baby) } +
            listOf(MetalDragons.adamant, MetalDragons.rune, abyssalDemon)

    /**
     * Forge builds the queued types only after this attaches ENTITIES to the mod bus, and queuing
     * new entries after that event fails.
     */
    fun register(bus: IEventBus) {
        ENTITIES.register(bus)
    }
}
