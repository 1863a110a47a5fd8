/*
 * Slayer monsters keyed by entity type. Plugin code names them by entity id, and these overrides
 * turn that id into the type before reading or removing.
 */
package com.teltavel.rsmc.skill.slayer

import com.teltavel.rsmc.plugins.api.data.KeyValueDataManager
import com.teltavel.rsmc.plugins.getOrNull
import net.minecraft.resources.ResourceLocation
import net.minecraft.world.entity.EntityType
import net.minecraftforge.registries.ForgeRegistries

/**
 * Keyed by entity type; plugin data names them by entity id.
 */
object SlayerMonsters : KeyValueDataManager<EntityType<*>, SlayerMonster>("slayerMonsters", SlayerMonster.Def::class) {
    /**
     * Null when the id names no registered entity.
     */
    private fun typeOf(name: String) = ForgeRegistries.ENTITIES.getOrNull(ResourceLocation(name))

    override fun getItem(name: String): SlayerMonster? = typeOf(name)?.let { get(it) }

    /**
     * An id that names no entity removes nothing.
     */
    override fun removeItem(name: String) {
        typeOf(name)?.let { remove(it) }
    }
}
