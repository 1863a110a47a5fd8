package com.teltavel.rsmc.scripting

import com.teltavel.rsmc.capability.Capabilities
import com.teltavel.rsmc.capability.script.ScriptData
import com.teltavel.rsmc.data.RSMCData
import com.teltavel.rsmc.plugins.getOrNull
import com.teltavel.rsmc.statuseffects.StatusEffectInstance
import com.teltavel.rsmc.statuseffects.StatusEffects
import java.util.Random
import java.util.UUID
import net.minecraft.Util
import net.minecraft.core.Registry
import net.minecraft.network.chat.TextComponent
import net.minecraft.resources.ResourceKey
import net.minecraft.resources.ResourceLocation
import net.minecraft.server.level.ServerLevel
import net.minecraft.world.damagesource.EntityDamageSource
import net.minecraft.world.entity.Entity
import net.minecraft.world.entity.LivingEntity
import net.minecraft.world.entity.ai.attributes.Attribute
import net.minecraft.world.entity.ai.attributes.AttributeModifier
import net.minecraft.world.entity.item.ItemEntity
import net.minecraft.world.entity.monster.Slime
import net.minecraft.world.entity.player.Player
import net.minecraft.world.item.ItemStack
import net.minecraftforge.common.util.ITeleporter
import net.minecraftforge.registries.ForgeRegistries
import net.minecraftforge.server.ServerLifecycleHooks

/**
 * What scripts see of an entity. Members that only living entities or players have do nothing
 * here, or give empty and false results.
 */
open class EntityWrapper(val entity: Entity) {
    /**
     * The kinds this entity matches, see [matches].
     */
    open val tags: Array<String>
        get() = if (entity is ItemEntity) arrayOf("entity", "item") else arrayOf("entity")

    /**
     * True on the client.
     */
    val isRemote: Boolean
        get() = entity.f_19853_.f_46443_

    val x: Double
        get() = entity.getX()

    val y: Double
        get() = entity.getY()

    val z: Double
        get() = entity.getZ()

    val uniqueId: UUID
        get() = entity.getUUID()

    val name: String
        get() = entity.getName().getString()

    val random: Random
        get() = (entity as? LivingEntity)?.getRandom() ?: entity.f_19853_.getRandom()

    val isSneaking: Boolean
        get() = entity.isShiftKeyDown()

    /**
     * A slime's size, else 0.
     */
    val size: Int
        get() = (entity as? Slime)?.getSize() ?: 0

    /**
     * The stack of an item entity, else empty.
     */
    val item: ItemWrapper
        get() = ItemWrapper((entity as? ItemEntity)?.getItem() ?: ItemStack.f_41583_)

    /**
     * Data that scripts keep on the entity; a fresh, unsaved one when it has none.
     */
    val entityData: ScriptData
        get() = Capabilities.scriptData.getFor(entity) ?: ScriptData()

    open val rsmcData: RSMCData?
        get() = null

    open val isUndead: Boolean
        get() = false

    open val health: Float
        get() = 0f

    open val maxHealth: Float
        get() = 0f

    open var offHand: ItemWrapper
        get() = ItemWrapper(ItemStack.f_41583_)
        set(value) {}

    fun matches(tag: String) = tag in tags

    fun sendMessage(message: String) = entity.sendMessage(TextComponent(message), Util.f_137441_)

    fun applyStatusEffect(id: String, spacing: Int, data: Map<String, Any?>) =
        StatusEffects.applyStatusEffectToEntity(StatusEffectInstance(id, spacing, data.toMutableMap()), entity)

    fun getStatusEffect(id: String) = StatusEffects.getStatusEffectFromEntity(id, entity)

    fun removeStatusEffect(id: String) = StatusEffects.removeStatusEffectFromEntity(id, entity)

    open fun heal(amount: Float) {}

    /**
     * Damage of the given type, caused by [source].
     */
    fun hurt(source: EntityWrapper, type: String, amount: Float) = entity.hurt(EntityDamageSource(type, source.entity), amount)

    fun kill() = entity.kill()

    /**
     * Moves the entity, into the dimension named, if given, on the server. An unknown dimension
     * leaves it where it is.
     */
    fun setLocation(x: Double, y: Double, z: Double, dimension: String?) {
        val level = entity.f_19853_ as? ServerLevel
        val target = dimension?.let { getLevel(it) ?: return } ?: level
        if (level == null || target == null) {
            entity.teleportTo(x, y, z)
            return
        }
        val moved = if (target == level) entity else entity.changeDimension(target, object : ITeleporter {}) ?: return
        moved.teleportTo(x, y, z)
    }

    open fun applyAttributeModifier(attribute: Attribute, id: UUID, name: String, amount: Double, operation: AttributeModifier.Operation) {}

    open fun removeAttributeModifier(attribute: Attribute, id: UUID) {}

    open fun getItemInSlot(slot: Int) = ItemWrapper(ItemStack.f_41583_)

    open fun setItemInSlot(slot: Int, stack: ItemWrapper) {}

    open fun hasItem(wrapper: ItemWrapper) = false

    open fun getItemCount(wrapper: ItemWrapper) = 0

    open fun giveItems(items: Iterable<ItemStack>) = false

    open fun giveItem(wrapper: ItemWrapper) = false

    open fun consumeItem(wrapper: ItemWrapper) = false

    open fun consumeItemAmount(wrapper: ItemWrapper, amt: Int) = amt

    /**
     * Where the entity stands, for those without a spawn point of their own.
     */
    open fun getSpawn(): IntArray = entity.blockPosition().let { intArrayOf(it.getX(), it.getY(), it.getZ()) }
}

private fun getLevel(dimension: String) = ServerLifecycleHooks.getCurrentServer()
    ?.getLevel(ResourceKey.create(Registry.DIMENSION_REGISTRY, ResourceLocation(dimension)))

fun dimensionExists(id: String) = getLevel(id) != null

/**
 * A new entity of the type named, not yet in the world; null for an unknown type.
 */
fun createEntity(id: String, world: WorldWrapper): EntityWrapper? =
    ForgeRegistries.ENTITIES.getOrNull(ResourceLocation(id))?.create(world.world)?.let(::getWrapped)

/**
 * The wrapper that fits the entity: a player's, a living entity's or the plain one.
 */
fun getWrapped(entity: Entity): EntityWrapper = when (entity) {
    is Player -> PlayerWrapper(entity)
    is LivingEntity -> LivingWrapper(entity)
    else -> EntityWrapper(entity)
}

@JvmName("getWrappedOf")
fun Entity.getWrapped(): EntityWrapper = getWrapped(this)

val Entity.wrapped: EntityWrapper
    @JvmName("wrappedOf") get() = getWrapped(this)
