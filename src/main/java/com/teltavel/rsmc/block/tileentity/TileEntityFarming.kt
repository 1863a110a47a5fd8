/*
 * Tracks a growing plant block's progress, health (healthy, diseased, dead), owner and watching
 * players. On each server tick, ServerTicker finds the PlantData for the block if it has none,
 * then checks growing conditions once every CONDITION_MODULUS ticks through continueGrowing. If
 * the plant may grow, the ticker advances progress, with a weather-scaled extra tick, and runs
 * onPhaseChange when a phase boundary is crossed. Health changes go through setPlantHealth, which
 * notifies the owner and subscribers and pushes a block update. The client receives the same NBT
 * through the update tag and packet overrides.
 */
package com.teltavel.rsmc.block.tileentity

import com.teltavel.rsmc.library.tileentity.BlockEntityLibrary
import com.teltavel.rsmc.skill.farming.boosters.PlantBoosters
import com.teltavel.rsmc.skill.farming.data.PlantData
import com.teltavel.rsmc.skill.farming.data.PlantDatas
import com.teltavel.rsmc.skill.farming.health.PlantHealth
import com.teltavel.rsmc.skill.farming.health.PlantHealths
import java.util.UUID
import net.minecraft.Util
import net.minecraft.core.BlockPos
import net.minecraft.nbt.CompoundTag
import net.minecraft.nbt.ListTag
import net.minecraft.nbt.StringTag
import net.minecraft.network.Connection
import net.minecraft.network.chat.TranslatableComponent
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket
import net.minecraft.world.entity.Entity
import net.minecraft.world.entity.LivingEntity
import net.minecraft.world.entity.player.Player
import net.minecraft.world.level.Level
import net.minecraft.world.level.block.Block
import net.minecraft.world.level.block.entity.BlockEntity
import net.minecraft.world.level.block.entity.BlockEntityTicker
import net.minecraft.world.level.block.state.BlockState

class TileEntityFarming(pos: BlockPos, state: BlockState) :
    BlockEntity(BlockEntityLibrary.tile_entity_farming.get(), pos, state) {

    private var ownerUUID: UUID? = null
    private var growthProgress: Int = 0
    private var plantHealth: PlantHealth = PlantHealths.healthy

    private var conditionTimer: Int = 0
    private var deathClock: Int = 0

    private var plantData: PlantData? = null
    private val subscribedPlayers: HashSet<UUID> = HashSet()

    /**
     * The base phase time is multiplied by the booster's bonus, so a bonus below 1 shortens
     * phases: phaseTime 3600 × 0.5 gives 1800 ticks. Without plant data the phase lasts 36000
     * ticks.
     */
    private val phaseGrowthTime: Int
        get() = plantData?.phaseTime?.let {
            val world = level ?: return it
            val booster = PlantBoosters.findMatchingBooster(world, blockPos) ?: return it
            (it * booster.getGrowthBonus(world, blockPos)).toInt()
        } ?: 36000

    /**
     * The booster's disease bonus scales the base chance the same way, and the chance is 0.0
     * without plant data.
     */
    private val diseaseChance: Double
        get() = plantData?.diseaseChance?.let {
            val world = level ?: return it
            val booster = PlantBoosters.findMatchingBooster(world, blockPos) ?: return it
            it * booster.getDiseaseBonus(world, blockPos)
        } ?: 0.0

    private val growthPhases: Int
        get() = plantData?.phases ?: 10

    private val requiredGrowthTime: Int
        get() = plantData?.requiredGrowthTime ?: 36000

    /**
     * Truncating division: progress 5000 with 1800-tick phases is 2.77, so phase 2.
     */
    private val currentPhase: Int
        get() {
            return (growthProgress.toDouble() / phaseGrowthTime).toInt()
        }

    val isHealthy: Boolean
        get() {
            return plantHealth == PlantHealths.healthy
        }

    val isDiseased: Boolean
        get() {
            return plantHealth == PlantHealths.diseased
        }

    val isDead: Boolean
        get() {
            return plantHealth == PlantHealths.dead
        }

    /**
     * Only a healthy plant can finish, so a diseased one keeps ticking until a later phase change
     * kills it.
     */
    val isFinishedGrowing: Boolean
        get() {
            return isHealthy && currentPhase >= growthPhases
        }

    val percentComplete: Double
        get() {
            val required = requiredGrowthTime
            if (required == 0) {
                return 0.0
            }
            return growthProgress.toDouble() / required
        }

    fun init(owner: LivingEntity, data: PlantData) {
        this.ownerUUID = owner.uuid
        this.plantData = data
    }

    /**
     * This bypasses the ticker's phase check: the next tick reads the phase after this jump, so a
     * boundary crossed here starts no disease roll.
     */
    fun increaseGrowth(amount: Int) {
        this.growthProgress += amount
    }

    fun isOwner(entity: Entity): Boolean {
        return entity.uuid == ownerUUID
    }

    /**
     * Toggles the subscription on whichever side calls it, but the chat message is shown only when
     * called on the client.
     */
    fun updateWatchingPlayer(world: Level, player: Player) {
        val playerUUID = player.uuid

        if (subscribedPlayers.contains(playerUUID)) {
            subscribedPlayers.remove(playerUUID)
            if (world.isClientSide) {
                player.sendMessage(TranslatableComponent("info.plant.not_watching"), Util.NIL_UUID)
            }
        } else {
            subscribedPlayers.add(playerUUID)
            if (world.isClientSide) {
                player.sendMessage(TranslatableComponent("info.plant.watching"), Util.NIL_UUID)
            }
        }
    }

    fun setPlantHealth(responsible: Entity?, health: PlantHealth) {
        this.plantHealth = health
        notifyPlayers(responsible, health)
        // UPDATE_ALL also sends the new health to clients through getUpdatePacket.
        level?.sendBlockUpdated(blockPos, blockState, blockState, Block.UPDATE_ALL)
    }

    override fun load(compound: CompoundTag) {
        super.load(compound)

        this.growthProgress = compound.getInt(KEY_GROWTH_PROGRESS)
        this.conditionTimer = compound.getInt(KEY_CONDITION_TIMER)
        this.deathClock = compound.getInt(KEY_DEATH_CLOCK)

        val health = compound.getString(KEY_PLANT_HEALTH)
        // A missing or unknown health name loads as healthy.
        this.plantHealth = PlantHealths[health] ?: PlantHealths.healthy

        val ownerUUIDString = compound.getString(KEY_PLAYER_UUID)
        // Matches the text that saveAdditional writes via toString when there is no owner.
        if (ownerUUIDString != "null") {
            ownerUUID = UUID.fromString(ownerUUIDString)
        }

        // Tag type 8 is StringTag. Entries are added to the existing set without clearing it, so a
        // reload merges with the current subscribers.
        val playerUUIDs = compound.getList(KEY_SUBSCRIBED_PLAYERS, 8)
        for (index in playerUUIDs.indices) {
            subscribedPlayers.add(UUID.fromString(playerUUIDs.getString(index)))
        }
    }

    /**
     * plantData is not saved; the ticker looks it up again from the block after a load.
     */
    override fun saveAdditional(compound: CompoundTag) {
        compound.putInt(KEY_GROWTH_PROGRESS, growthProgress)
        compound.putInt(KEY_CONDITION_TIMER, conditionTimer)
        compound.putInt(KEY_DEATH_CLOCK, deathClock)
        compound.putString(KEY_PLANT_HEALTH, plantHealth.name)
        compound.putString(KEY_PLAYER_UUID, ownerUUID.toString())

        val list = ListTag()

        for (subscriberUUID in subscribedPlayers) {
            list.add(StringTag.valueOf(subscriberUUID.toString()))
        }

        compound.put(KEY_SUBSCRIBED_PLAYERS, list)
    }

    override fun getUpdateTag(): CompoundTag {
        return serializeNBT()
    }

    override fun handleUpdateTag(tag: CompoundTag) {
        deserializeNBT(tag)
    }

    /**
     * The client receives getUpdateTag's full NBT and reads it in onDataPacket.
     */
    override fun getUpdatePacket(): ClientboundBlockEntityDataPacket {
        return ClientboundBlockEntityDataPacket.create(this) { updateTag }
    }

    override fun onDataPacket(net: Connection, pkt: ClientboundBlockEntityDataPacket) {
        pkt.tag?.let { load(it) }
        setChanged()
        level?.sendBlockUpdated(blockPos, blockState, blockState, Block.UPDATE_CLIENTS)
    }

    /**
     * With no owner set, this returns before the subscriber loop, so subscribers are not told
     * either. An owner who also subscribed gets both messages, and the responsible entity gets
     * neither.
     */
    private fun notifyPlayers(responsible: Entity?, health: PlantHealth) {
        val world = level ?: return

        val ownerUUID = this.ownerUUID ?: return

        val player = world.getPlayerByUUID(ownerUUID)

        if (player != null && player != responsible) {
            health.notifyOwner(player, blockPos)
        }

        for (subscribedPlayer in subscribedPlayers) {
            val nearbyPlayer = world.getPlayerByUUID(subscribedPlayer) ?: continue

            if (nearbyPlayer != responsible) {
                health.notifySubscriber(nearbyPlayer, blockPos)
            }
        }
    }

    object ServerTicker : BlockEntityTicker<TileEntityFarming> {

        @Suppress("unused")
        override fun tick(world: Level, pos: BlockPos, state: BlockState, entity: TileEntityFarming) {
            // Looked up lazily because it is not persisted. A block with no matching plant stays
            // idle.
            if (entity.plantData == null) {
                entity.plantData = PlantDatas.findMatchingPlant(state.block)
            }

            if (entity.plantData == null) {
                return
            }

            if (!continueGrowing(world, pos, state, entity)) {
                return
            }

            // The phase is read before the increment, so onPhaseChange runs only for a boundary
            // crossed during this tick.
            val previousPhase = entity.currentPhase

            entity.growthProgress += 1

            // Chance of an extra growth tick while raining
            if (world.random.nextFloat() < world.f_46438_ * 0.5) {
                entity.growthProgress += 1
            }

            val newPhase = entity.currentPhase

            if (previousPhase == newPhase) {
                return
            }

            onPhaseChange(world, pos, state, entity, newPhase)

            // The entity is marked dirty and clients are updated only when the phase changes.
            entity.setChanged()
            world.sendBlockUpdated(pos, state, state, Block.UPDATE_CLIENTS)
        }

        /**
         * Between checks this returns true. On each check tick it returns false, so the plant
         * doesn't grow on that tick. In bad conditions deathClock climbs one per check: at 1
         * players get a conditions notice, at 2 a healthy plant becomes diseased, and at 3 a
         * diseased plant dies. Good conditions at any check reset it to 0.
         */
        private fun continueGrowing(
            world: Level,
            pos: BlockPos,
            state: BlockState,
            entity: TileEntityFarming
        ): Boolean {
            if (entity.isDead) {
                return false
            }

            if (entity.isFinishedGrowing) {
                return false
            }

            // Keeps the timer in 0..1199, so the check falls on every 1200th call.
            entity.conditionTimer = (entity.conditionTimer + 1) % CONDITION_MODULUS

            if (entity.conditionTimer != 0) {
                return true
            }

            val data = entity.plantData

            if (data != null && data.canGrowHere(world, pos)) {
                entity.deathClock = 0
                return true
            }

            entity.deathClock += 1

            if (entity.isHealthy && entity.deathClock == DISEASE_COUNT_CYCLES) {
                entity.setPlantHealth(null, PlantHealths.diseased)
            } else if (entity.isDiseased && entity.deathClock == DEATH_COUNT_CYCLES + DISEASE_COUNT_CYCLES) {
                entity.setPlantHealth(null, PlantHealths.dead)
            } else {
                entity.notifyPlayers(null, PlantHealths.conditions)
            }

            return false
        }

        /**
         * A diseased plant dies at its next phase boundary. Reaching the final phase skips the
         * disease roll, and otherwise the plant falls ill when a roll in [0,1) falls below
         * diseaseChance.
         */
        private fun onPhaseChange(
            world: Level,
            pos: BlockPos,
            state: BlockState,
            entity: TileEntityFarming,
            newPhase: Int,
        ) {
            if (entity.isDead) {
                return
            }

            if (entity.isDiseased) {
                entity.setPlantHealth(null, PlantHealths.dead)
                return
            }

            if (newPhase >= entity.growthPhases) {
                return
            }

            val chance = entity.diseaseChance

            val roll = world.random.nextDouble()
            if (roll < chance) {
                entity.setPlantHealth(null, PlantHealths.diseased)
            }
        }
    }

    companion object {
        /**
         * 1200 ticks between condition checks. Disease comes 2 failed checks after the clock was
         * last reset, and death one check later.
         */
        private const val CONDITION_MODULUS = 1200
        private const val DISEASE_COUNT_CYCLES = 2
        private const val DEATH_COUNT_CYCLES = 1

        private const val KEY_PLAYER_UUID = "ownerUUID"
        private const val KEY_GROWTH_PROGRESS = "growthProgress"
        private const val KEY_PLANT_HEALTH = "plantHealth"
        private const val KEY_CONDITION_TIMER = "conditionTimer"
        private const val KEY_DEATH_CLOCK = "deathClock"
        private const val KEY_SUBSCRIBED_PLAYERS = "subscribedPlayers"
    }
}
