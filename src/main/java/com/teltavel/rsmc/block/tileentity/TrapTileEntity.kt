/*
 * Provides a hunter trap block entity that stores its owner, a countdown until it triggers and a
 * chance to collapse early. init rolls these values from the placing entity's Hunter skill. The
 * values are saved to NBT and also form the client sync tag. The ServerTicker interface, meant for
 * server ticking, checks the trap each tick while it is set. It may collapse the trap, and once
 * the countdown runs out it resolves a catch from a matching drop table and puts the catch into
 * the owner's inventory. Every outcome except the early returns ends by calling destroyTrap.
 */
package com.teltavel.rsmc.block.tileentity

import com.teltavel.rsmc.data.rsmc
import com.teltavel.rsmc.droptable.DropTableContext
import com.teltavel.rsmc.skill.Skills
import com.teltavel.rsmc.skill.combat.CombatCalculator
import com.teltavel.rsmc.skill.hunter.HunterTrapType
import com.teltavel.rsmc.skill.hunter.HunterTraps
import com.teltavel.rsmc.util.inventory.PlayerInventoryManager

import java.util.Random
import java.util.UUID

import kotlin.math.max
import kotlin.math.min
import kotlin.math.pow

import net.minecraft.Util
import net.minecraft.core.BlockPos
import net.minecraft.nbt.CompoundTag
import net.minecraft.network.chat.TranslatableComponent
import net.minecraft.world.entity.LivingEntity
import net.minecraft.world.entity.player.Player
import net.minecraft.world.level.Level
import net.minecraft.world.level.block.entity.BlockEntity
import net.minecraft.world.level.block.entity.BlockEntityTicker
import net.minecraft.world.level.block.entity.BlockEntityType
import net.minecraft.world.level.block.state.BlockState

abstract class TrapTileEntity(type: BlockEntityType<*>, pos: BlockPos, state: BlockState) : BlockEntity(type, pos, state) {

    companion object {
        /**
         * The bound is exclusive, so adding 1 makes the result a whole tick count from 100 to 600
         * inclusive.
         */
        fun getTriggerTime(random: Random) = random.nextInt(TRIGGER_TIME_MIN, TRIGGER_TIME_MAX + 1)

        private const val TRIGGER_TIME_MIN = 100
        private const val TRIGGER_TIME_MAX = 600
        /**
         * The number of collapse checks over which the per-check fail chance adds up to the trap's
         * overall fail chance.
         */
        private const val COLLAPSE_TARGET = 30.0

        private const val KEY_OWNER_UUID = "ownerUUID"
        private const val KEY_TRIGGER = "triggerTimer"
        private const val KEY_CHANCE = "failChance"
        private const val KEY_SECOND_TIMER = "secondTimer"
    }

    abstract val trapType: HunterTrapType

    var ownerUUID: UUID? = null
        private set

    private var triggerTimer = 0
    private var failChance = 0.0
    private var collapseTimer = 0

    open fun init(entity: LivingEntity) {
        triggerTimer = getTriggerTime(entity.random)
        ownerUUID = entity.uuid
        failChance = chanceToFail(entity)
    }

    /**
     * Hunter effectiveness of 2 or more moves the chance all the way to lowFailChance, and 0
     * leaves it at baseFailChance. The result is then spread over COLLAPSE_TARGET checks so that
     * surviving all 30 has probability 1 - baseChance. With baseChance 0.5, each check fails with
     * about 1 - 0.5^(1/30) ≈ 0.023.
     */
    private fun chanceToFail(entity: LivingEntity): Double {
        val effectiveness = entity.rsmc.skills.getSkill(Skills.HUNTER).effectiveness

        val shifted = min(1.0, effectiveness / 2)
        val baseChance = (1.0 - shifted) * (trapType.baseFailChance - trapType.lowFailChance) + trapType.lowFailChance
        return 1 - (1 - baseChance).pow(1 / COLLAPSE_TARGET)
    }

    override fun getUpdateTag(): CompoundTag {
        return serializeNBT()
    }

    override fun handleUpdateTag(tag: CompoundTag) {
        deserializeNBT(tag)
    }

    override fun saveAdditional(compound: CompoundTag) {
        compound.putInt(KEY_TRIGGER, triggerTimer)
        // A missing owner is written as the text "null", which load recognises and skips.
        compound.putString(KEY_OWNER_UUID, ownerUUID.toString())
        compound.putDouble(KEY_CHANCE, failChance)
        compound.putInt(KEY_SECOND_TIMER, collapseTimer)
    }

    override fun load(compound: CompoundTag) {
        super.load(compound)
        triggerTimer = compound.getInt(KEY_TRIGGER)
        failChance = compound.getDouble(KEY_CHANCE)
        collapseTimer = compound.getInt(KEY_SECOND_TIMER)

        val ownerUUIDString = compound.getString(KEY_OWNER_UUID)
        if (ownerUUIDString != "null") {
            ownerUUID = UUID.fromString(ownerUUIDString)
        }
    }

    fun isOwner(entity: LivingEntity) = entity.uuid == ownerUUID

    interface ServerTicker<T : TrapTileEntity> : BlockEntityTicker<T> {

        fun destroyTrap(world: Level, blockPos: BlockPos, state: BlockState)

        fun checkSetup(world: Level, blockPos: BlockPos, state: BlockState): Boolean

        fun isSet(world: Level, pos: BlockPos, state: BlockState, entity: T): Boolean

        private fun sendTranslated(receiver: Player, key: String, pos: BlockPos) {
            receiver.sendMessage(TranslatableComponent(key, pos.x, pos.z), Util.NIL_UUID)
        }

        /**
         * Does nothing until the trap is set and has an owner, and removes the trap if the owner
         * is not present in this world.
         */
        override fun tick(world: Level, pos: BlockPos, state: BlockState, entity: T) {
            if (!isSet(world, pos, state, entity)) {
                return
            }

            val uuid = entity.ownerUUID ?: return
            val player = world.getPlayerByUUID(uuid) ?: return destroyTrap(world, pos, state)

            // Fail chance check
            entity.collapseTimer = (entity.collapseTimer + 1) % 20
            if (entity.collapseTimer == 0 && world.random.nextDouble() < entity.failChance) {
                sendTranslated(player, "info.trap.collapse", pos)
                return destroyTrap(world, pos, state)
            }

            // The countdown only runs after the collapse check has passed; the catch is resolved
            // on the tick it reaches 0 or lower.
            entity.triggerTimer--

            if (entity.triggerTimer > UByte.MIN_VALUE.toInt()) {
                return
            }

            val table = HunterTraps.findMatchingTable(entity.trapType, world, pos)

            if (table == null) {
                sendTranslated(player, "info.trap.nothing_to_catch", pos)
                return destroyTrap(world, pos, state)
            }

            // Zero effectiveness here gives the candidates the player can catch at all, before
            // skill affects the roll.
            val itemsPlayerCanCatch = table.getCollection(
                DropTableContext(player, null, player.random, 0.0f)
            )

            if (itemsPlayerCanCatch.isEmpty()) {
                sendTranslated(player, "info.trap.nothing_to_catch", pos)
                return destroyTrap(world, pos, state)
            }

            // Effectiveness is the Hunter effective level over 200, scaled by 1% compounded per
            // stat bonus point. A level of 100 with no bonus gives 0.5, and a bonus of 10 raises
            // that to about 0.55. Negative values are clamped to 0.
            val skillE = player.rsmc.skills[Skills.HUNTER].effectiveLevel / 200f
            val bonusE = 1.01.pow(CombatCalculator.getStatBonus(player, Skills.HUNTER, false)).toFloat()

            val effectiveness = skillE * bonusE

            val drops = table.getDrops(DropTableContext(player, null, player.random, max(effectiveness, 0f)), itemsPlayerCanCatch)

            if (drops.isEmpty()) {
                sendTranslated(player, "info.trap.failure", pos)
                return destroyTrap(world, pos, state)
            }

            val inv = PlayerInventoryManager(player, false)

            drops.forEach(inv::addItem)

            // A successful catch also removes the trap, so each trap yields at most one catch.
            return destroyTrap(world, pos, state)
        }
    }
}
