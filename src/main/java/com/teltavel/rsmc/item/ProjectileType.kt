package com.teltavel.rsmc.item

import com.teltavel.rsmc.entity.projectile.EntityProjectile
import com.teltavel.rsmc.plugins.getOrNull
import net.minecraft.resources.ResourceLocation
import net.minecraft.world.entity.EntityType
import net.minecraftforge.registries.ForgeRegistries

/**
 * What a launcher shoots: bows shoot arrows, crossbows bolts. Each is the projectile entity
 * registered under its lower-case name in the rsmc namespace.
 */
enum class ProjectileType {
    ARROW,
    BOLT;

    /**
     * Null while no such entity is registered.
     */
    @Suppress("UNCHECKED_CAST")
    val entityType: EntityType<EntityProjectile>?
        get() = ForgeRegistries.ENTITIES.getOrNull(ResourceLocation("rsmc", name.lowercase())) as EntityType<EntityProjectile>?
}
