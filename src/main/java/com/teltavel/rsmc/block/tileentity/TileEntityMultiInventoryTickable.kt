package com.teltavel.rsmc.block.tileentity

import java.util.UUID

import net.minecraft.core.BlockPos
import net.minecraft.nbt.CompoundTag
import net.minecraft.world.Container
import net.minecraft.world.entity.player.Player
import net.minecraft.world.level.Level
import net.minecraft.world.level.block.entity.BlockEntity
import net.minecraft.world.level.block.entity.BlockEntityTicker
import net.minecraft.world.level.block.entity.BlockEntityType
import net.minecraft.world.level.block.state.BlockState

/**
 * A station where every player has their own inventory and progress, keyed by their UUID.
 * Each tick advances the instance of every player present in the world.
 */
abstract class TileEntityMultiInventoryTickable<D : MultiInventoryData>(
    type: BlockEntityType<*>,
    pos: BlockPos,
    state: BlockState,
    private val factory: () -> D
) : BlockEntity(type, pos, state) {

    private val instances = HashMap<UUID, D>()

    fun getInstanceData(uuid: UUID): D = instances.getOrPut(uuid, factory)

    fun getInventory(uuid: UUID): Container = getInstanceData(uuid).inventory

    /**
     * The share of the current craft done, from 0 to 1; 0 with no craft.
     */
    fun getProgressFloat(uuid: UUID): Float {
        val data = getInstanceData(uuid)
        if (data.requiredProgress <= 0f) return 0f
        return (data.progress / data.requiredProgress).coerceIn(0f, 1f)
    }

    /**
     * Advances one player's instance by a tick. Returns true when something changed.
     */
    abstract fun tickInstance(data: D, world: Level, player: Player): Boolean

    override fun load(nbt: CompoundTag) {
        super.load(nbt)
        instances.clear()
        val tag = nbt.getCompound(KEY_INSTANCES)
        tag.allKeys.forEach { key -> getInstanceData(UUID.fromString(key)).read(tag.getCompound(key)) }
    }

    override fun saveAdditional(nbt: CompoundTag) {
        val tag = CompoundTag()
        instances.forEach { (uuid, data) -> tag.put(uuid.toString(), data.write()) }
        nbt.put(KEY_INSTANCES, tag)
    }

    object Ticker : BlockEntityTicker<TileEntityMultiInventoryTickable<*>> {
        override fun tick(world: Level, pos: BlockPos, state: BlockState, entity: TileEntityMultiInventoryTickable<*>) {
            entity.tickAll(world)
        }
    }

    private fun tickAll(world: Level) {
        var changed = false
        instances.forEach { (uuid, data) ->
            val player = world.getPlayerByUUID(uuid) ?: return@forEach
            if (tickInstance(data, world, player)) changed = true
        }
        if (changed) setChanged()
    }

    companion object {
        private const val KEY_INSTANCES = "instances"
    }
}
