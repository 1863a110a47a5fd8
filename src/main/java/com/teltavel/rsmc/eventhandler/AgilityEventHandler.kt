/*
 * Drives stamina and agility experience for living entities from Forge events. Each living tick
 * either drains stamina while the entity sprints or refills it otherwise. The same tick opens and
 * closes sprint, jump and climb spans, whose start state sits in an "agility" compound inside the
 * entity's persistent data. Jump events open a jump span, and fall events lengthen, shorten or
 * cancel the fall distance by agility level. When a span closes on the server, its length or
 * displacement becomes experience, unless the one-shot "teleporting" flag is set.
 */
package com.teltavel.rsmc.eventhandler

import com.teltavel.rsmc.data.getRsmc
import com.teltavel.rsmc.event.RegenerationEvent
import com.teltavel.rsmc.event.skill.StaminaDrainEvent
import com.teltavel.rsmc.item.mass
import com.teltavel.rsmc.packets.RSMCPacketHandler
import com.teltavel.rsmc.packets.SetStamina
import com.teltavel.rsmc.skill.Skills
import com.teltavel.rsmc.world.component1
import com.teltavel.rsmc.world.component2
import com.teltavel.rsmc.world.component3
import net.minecraft.Util
import net.minecraft.client.KeyMapping
import net.minecraft.client.Minecraft
import net.minecraft.core.BlockPos
import net.minecraft.nbt.CompoundTag
import net.minecraft.network.chat.TranslatableComponent
import net.minecraft.world.effect.MobEffects
import net.minecraft.world.entity.LivingEntity
import net.minecraft.world.entity.npc.Npc
import net.minecraft.world.entity.player.Player
import net.minecraft.world.item.ItemStack
import net.minecraft.world.level.Level
import net.minecraft.world.level.block.entity.JukeboxBlockEntity
import net.minecraft.world.phys.Vec3
import net.minecraftforge.common.MinecraftForge
import net.minecraftforge.event.entity.living.LivingEvent
import net.minecraftforge.event.entity.living.LivingEvent.LivingJumpEvent
import net.minecraftforge.event.entity.living.LivingEvent.LivingUpdateEvent
import net.minecraftforge.event.entity.living.LivingFallEvent
import net.minecraftforge.eventbus.api.EventPriority
import net.minecraftforge.eventbus.api.SubscribeEvent
import net.minecraftforge.network.PacketDistributor
import kotlin.math.abs
import kotlin.math.ceil
import kotlin.math.floor
import kotlin.math.min
import kotlin.math.pow
import kotlin.math.sign
import kotlin.math.sqrt
import kotlin.ranges.coerceIn
import kotlin.reflect.KProperty

object AgilityEventHandler
{
    private const val KEY_AGILITY = "agility"
    // Carried mass is clamped to these bounds before the drain formula; negative mass lowers the
    // drain, down to the floor set by MIN_WEIGHT.
    private const val MAX_WEIGHT = 256.0
    private const val MIN_WEIGHT = -44.0
    // Half-width of the cube that isNearJukebox scans, giving a 7×7×7 block search.
    private const val JUKEBOX_RADIUS = 3

    // Each property reads and writes one key of the agility compound; a missing key reads as false
    // or 0 through the CompoundTag getters.
    private var CompoundTag.isSprinting by NBTDelegate("sprinting", CompoundTag::getBoolean, CompoundTag::putBoolean)
    private var CompoundTag.isJumping by NBTDelegate("jumped", CompoundTag::getBoolean, CompoundTag::putBoolean)
    private var CompoundTag.isClimbing by NBTDelegate("climbing", CompoundTag::getBoolean, CompoundTag::putBoolean)

    private var CompoundTag.ticksSprinted by NBTDelegate("ticksSprinted", CompoundTag::getInt, CompoundTag::putInt)
    // getVec reads a missing key as an empty compound, so an unset start position is (0, 0, 0).
    private var CompoundTag.jumpStart by NBTDelegate("jumpStart", ::getVec, ::putVec)
    private var CompoundTag.climbStart by NBTDelegate("climbStart", ::getVec, ::putVec)

    // Adds one tick of recovery and caps it at 100; it does nothing while sprinting or when
    // already full.
    private fun restoreStamina(entity: LivingEntity)
    {
        if (entity.isActuallySprinting()) return
        val rsmc = entity.getRsmc()
        if (rsmc.staminaPoints >= 100.0) return

        rsmc.staminaPoints = min(rsmc.staminaPoints + getStaminaRecovery(entity), 100.0)
    }

    // getStaminaDrain returns a negative rate, so adding it lowers stamina.
    private fun drainStamina(entity: LivingEntity)
    {
        if (!entity.isActuallySprinting()) return
        val rsmc = entity.getRsmc()
        rsmc.staminaPoints += getStaminaDrain(entity)
        if (rsmc.staminaPoints > 0) return

        // Once stamina reaches zero it is clamped and sprinting is forced off. On the client the
        // sprint key is also released, so held input does not restart the sprint on the next tick.
        rsmc.staminaPoints = 0.0
        entity.isSprinting = false
        val world = entity.level
        if (world.isClientSide)
        {
            KeyMapping.set(Minecraft.getInstance().options.keySprint.key, false)
        }
    }

    // Sprinting counts for stamina and spans only when the entity is not riding and is not a
    // creative-mode player.
    private fun LivingEntity.isActuallySprinting(): Boolean
    {
        return this.isSprinting &&
                !this.isPassenger &&
                (this !is Player || !this.isCreative)
    }

    @SubscribeEvent(priority = EventPriority.LOWEST)
    fun handleAgilityUpdate(event: LivingUpdateEvent)
    {
        val entity = event.entityLiving
        val agility = entity.getAgility()
        // Stamina is read before the drain or restore, so the server can tell whether this tick
        // changed it.
        val stamina = entity.getRsmc().staminaPoints
        if (entity.isActuallySprinting())
        {
            drainStamina(entity)
        }
        else
        {
            restoreStamina(entity)
        }
        // The server's change is sent to every client, whose HUD shows it.
        if (!entity.level.isClientSide && entity.getRsmc().staminaPoints != stamina)
        {
            RSMCPacketHandler.send(PacketDistributor.ALL.noArg(), SetStamina(entity.id, entity.getRsmc().staminaPoints))
        }

        // A sprint span opens only on the ground and counts grounded sprint ticks. Leaving the
        // ground or stopping the sprint closes it, and Sprinting.stop turns the count into XP.
        val wasSprinting = agility.isSprinting
        if (entity.isOnGround && entity.isActuallySprinting())
        {
            if (!wasSprinting)
            {
                Sprinting.start(entity, agility)
            }

            ++agility.ticksSprinted
        }
        else if (wasSprinting)
        {
            Sprinting.stop(entity, agility)
        }

        if (agility.isJumping)
        {
            // A jump ends on landing, on entering water or on grabbing a climbable block.
            if (entity.isOnGround || entity.isInWater || entity.onClimbable())
            {
                Jumping.stop(entity, agility)
            }

            // false jump
            if (entity.deltaMovement.length() > 10)
            {
                // A speed above 10 clears the flag without calling Jumping.stop, so no XP is
                // granted.
                agility.isJumping = false
            }
        }

        // A climb span opens on the first tick on a climbable block and closes on the first tick
        // off it.
        val wasClimbing = agility.isClimbing
        if (entity.onClimbable())
        {
            if (!wasClimbing)
            {
                Climbing.start(entity, agility)
            }
        }
        else if (wasClimbing)
        {
            Climbing.stop(entity, agility)
        }
    }

    @SubscribeEvent
    fun onJump(event: LivingJumpEvent)
    {
        val entity = event.getEntityTarget() ?: return

        val agility = entity.getAgility()

        // Opening a jump closes any sprint span, so the run-up earns sprint XP; jumping off a
        // ladder also closes the climb span.
        Jumping.start(entity, agility)
        if (entity.isSprinting)
        {
            Sprinting.stop(entity, agility)
        }
        if (entity.onClimbable())
        {
            Climbing.stop(entity, agility)
        }
    }

    // Passengers and creative players yield null, so the handlers skip them.
    private fun LivingEvent.getEntityTarget(): LivingEntity?
    {
        val entity = this.entityLiving
        if (entity.isPassenger)
        {
            return null
        }
        if (entity is Player && entity.isCreative)
        {
            return null
        }
        return entity
    }

    @SubscribeEvent
    fun onEntityFall(event: LivingFallEvent)
    {
        val entity = event.getEntityTarget() ?: return
        if (entity is Npc)
        {
            // NPC falls are cancelled outright; for everyone else the fall logic runs only on the
            // server.
            event.isCanceled = true
            return
        }
        if (entity.level.isClientSide) return

        val agility = entity.getRsmc().skills.getSkill(Skills.AGILITY)

        var playerTripped = false
        if (entity is Player)
        {
            // Trip chance is 1/(5·level), with the level floored at 1. At level 1 a fall trips 20%
            // of the time; at level 10, 2%.
            val level = agility.effectiveLevel.takeIf { it > 0 } ?: 1
            playerTripped = 1f / level / 5 > entity.getRandom().nextFloat()
        }

        if (playerTripped)
        {
            // A trip doubles the fall, so 4 blocks becomes 8.
            event.distance = event.distance * 2

            val jumpPotion = entity.getEffect(MobEffects.JUMP)
            val jumpLevel = jumpPotion?.let { it.amplifier + 1 } ?: 0

            val fallChance = event.distance - 3 - jumpLevel
            val fallDist = ceil(fallChance)
            entity.sendMessage(TranslatableComponent("info.agility.trip"), Util.NIL_UUID)
        }
        else
        {
            // Without a trip, crouching cuts the distance by a quarter, and effectiveLevel / 10 is
            // then subtracted. For example, an 8-block crouching fall at level 30 becomes 6, then
            // 3.
            if (entity.isCrouching)
            {
                event.distance = event.distance * 0.75f
            }
            val extraDistance = agility.effectiveLevel / 10
            event.distance = event.distance - extraDistance
        }

        // A negative distance means the reduction covered the whole fall, so the event is
        // cancelled.
        if (event.distance < 0)
        {
            event.isCanceled = true
        }
    }

    // Creates the compound on first use, so every later read and write goes through the same
    // stored tag.
    private fun LivingEntity.getAgility(): CompoundTag
    {
        if (!this.persistentData.contains(KEY_AGILITY))
        {
            this.persistentData.put(KEY_AGILITY, CompoundTag())
        }
        return this.persistentData.getCompound(KEY_AGILITY)
    }

    // Reading the flag also removes it, so only the first span closing after it is set is skipped.
    private fun LivingEntity.isTeleporting(): Boolean
    {
        val data = this.persistentData
        val isTeleporting = data.getBoolean("teleporting")
        if (isTeleporting)
        {
            data.remove("teleporting")
        }

        return isTeleporting
    }

    // A Vec3 is stored as a nested compound of x, y and z doubles; jumpStart and climbStart use
    // this format.
    private fun putVec(tag: CompoundTag, key: String, vec3d: Vec3)
    {
        val nbt = CompoundTag()
        nbt.putDouble("x", vec3d.x)
        nbt.putDouble("y", vec3d.y)
        nbt.putDouble("z", vec3d.z)
        tag.put(key, nbt)
    }

    private fun getVec(tag: CompoundTag, key: String): Vec3
    {
        val nbt = tag.getCompound(key)
        return Vec3(nbt.getDouble("x"), nbt.getDouble("y"), nbt.getDouble("z"))
    }

    // Binds a fixed key to a getter and a setter function reference, so the CompoundTag extension
    // vars read like fields.
    private class NBTDelegate<R>(
        private val key: String,
        private val getValue: (CompoundTag, String) -> R,
        private val setValue: (CompoundTag, String, R) -> Unit
    )
    {
        operator fun getValue(thisRef: CompoundTag, property: KProperty<*>): R
        {
            return getValue.invoke(thisRef, key)
        }

        operator fun setValue(thisRef: CompoundTag, property: KProperty<*>, value: R)
        {
            setValue.invoke(thisRef, key, value)
        }
    }

    // return@repeat skips only the current cell; the first jukebox holding a record ends the
    // search with true.
    private fun Level.isNearJukebox(pos: BlockPos): Boolean
    {
        repeat(JUKEBOX_RADIUS * 2 + 1) { dx ->
            val xx = dx - JUKEBOX_RADIUS
            repeat(JUKEBOX_RADIUS * 2 + 1) { dy ->
                val yy = dy - JUKEBOX_RADIUS
                repeat(JUKEBOX_RADIUS * 2 + 1) { dz ->
                    val zz = dz - JUKEBOX_RADIUS
                    val te = this.getBlockEntity(pos.offset(xx, yy, zz))
                    if (te !is JukeboxBlockEntity) return@repeat
                    if (te.recordItem.isEmpty) return@repeat
                    return true
                }
            }
        }
        return false
    }

    // Resting means on the ground with zero velocity, which triples recovery, or multiplies it by
    // six near a playing jukebox.
    private fun getStaminaRecovery(entity: LivingEntity): Double
    {
        val resting = entity.isOnGround && entity.deltaMovement.length() == 0.0
        val multiplier = if (!resting)
        {
            1.0
        }
        else
        {
            if (entity.level.isNearJukebox(entity.blockPosition())) 6.0 else 3.0
        }

        val rsmcPlayer = entity.getRsmc()
        val agilitySkill = rsmcPlayer.skills.getSkill(Skills.AGILITY)
        val agilityLevel = agilitySkill.effectiveLevel
        // At level 1, floor(49/6) is 8, so ticksFor100 is 1250 and seconds is 750, giving
        // 100·effectiveness/15000 per tick. At level 99 this becomes 417 and 250.2, about
        // 0.02·effectiveness per tick.
        val ticksFor100 = ceil(
            10000.0 / floor((agilityLevel + 48) / 6.0)
        ).toInt()
        val seconds = ticksFor100 * 0.6
        val staminaPerTick = 100.0 * agilitySkill.effectiveness / (seconds * 20.0)

        val event = RegenerationEvent(
            entity,
            RegenerationEvent.Target.STAMINA,
            staminaPerTick * multiplier
        )
        // Listeners may change event.amount before it is returned.
        MinecraftForge.EVENT_BUS.post(event)

        return event.amount
    }

    // Sums mass×count over the stacks and counts empty stacks as 0.
    private fun Iterable<ItemStack>.getTotalMass(): Double
    {
        return sumOf { stack ->
            if (stack.isEmpty) 0.0 else (stack.mass * stack.count)
        }
    }

    private fun getStaminaDrain(entity: LivingEntity): Double
    {
        // Mass comes from the RSMC equipment inventory. For players it adds the main inventory,
        // armor and offhand; for other entities it adds allSlots.
        var staminaMass = entity.getRsmc().equipment.inventory.getTotalMass()

        staminaMass += when (entity)
        {
            is Player ->
            {
                entity.inventory.items.getTotalMass() +
                        entity.inventory.armor.getTotalMass() +
                        entity.inventory.offhand.getTotalMass()
            }
            else ->
            {
                entity.allSlots.getTotalMass()
            }
        }

        staminaMass = staminaMass.coerceIn(MIN_WEIGHT, MAX_WEIGHT)

        // With zero mass: floor(67) is 67, ticksFor100 is 150 and seconds is 90, so the rate is
        // about 0.0556 per tick and full stamina lasts 1800 ticks. At 256 the divisor is 335,
        // giving 30 and 18 seconds, about 0.278. At -44 it is 20, giving 500 and 300 seconds,
        // about 0.0167.
        val ticksFor100 = ceil(
            10000.0 / floor(
                67 + 67 * (staminaMass / 64)
            )
        ).toInt()
        val seconds = ticksFor100 * 0.6

        val rate = 100.0 / (seconds * 20.0)

        // The rate is posted as a negative value, and listeners may replace it.
        val event = StaminaDrainEvent(entity, -rate)
        MinecraftForge.EVENT_BUS.post(event)
        return event.rate
    }

    private object Sprinting
    {
        fun start(entity: LivingEntity, agility: CompoundTag)
        {
            agility.isSprinting = true
            // Resets the counter that handleAgilityUpdate increments and stop converts into XP.
            agility.ticksSprinted = 0
        }

        fun stop(entity: LivingEntity, agility: CompoundTag)
        {
            // The counter is cleared even when no XP follows, so client-side or teleport stops
            // never carry ticks over. For example, 200 ticks gives 200·0.2·(1+0.05·2) = 44 XP.
            val ticks = agility.ticksSprinted
            agility.ticksSprinted = 0
            agility.isSprinting = false
            if (entity.level.isClientSide) return
            if (entity.isTeleporting()) return

            // ticks/20 seconds sprinting
            // ticks/100 5-second gains
            // (1 + 0.05 * floor(ticks/100)) scale multiplier
            val exp = ticks * 0.2 * (1 + 0.05 * floor(ticks / 100.0))
            entity.getRsmc().skills.getSkill(Skills.AGILITY).addXP(exp, entity)
        }
    }

    private object Climbing
    {
        fun start(entity: LivingEntity, agility: CompoundTag)
        {
            val vec = entity.position()
            agility.climbStart = vec
            agility.isClimbing = true
        }

        fun stop(entity: LivingEntity, agility: CompoundTag)
        {
            // Speed above 2 is treated as a fall and earns nothing.
            agility.isClimbing = false
            if (entity.level.isClientSide) return

            if (entity.isTeleporting()) return

            // falling
            if (entity.deltaMovement.length() > 2) return

            val vec = entity.position().subtract(agility.climbStart)
            val (dx, dy, dz) = vec

            val dh = sqrt(dx * dx + dz * dz)
            // disp matters only through its sign, so a displacement under one block gives 0 XP.
            val disp = floor(sqrt(dx * dx + dy * dy + dz * dz))

            // 5*sign(d)*(0.5+0.3*dh)*(0.5+0.1*|dy|)*(1.5)^sign(dy)
            val exp = 5 * sign(disp) * (0.5 + 0.3 * dh) * (0.5 + 0.1 * abs(dy)) * 1.5.pow(sign(dy))

            entity.getRsmc().skills.getSkill(Skills.AGILITY).addXP(exp, entity)
        }
    }

    private object Jumping
    {
        fun start(entity: LivingEntity, agility: CompoundTag)
        {
            val vec = entity.position()
            agility.jumpStart = vec
            agility.isJumping = true
        }

        fun stop(entity: LivingEntity, agility: CompoundTag)
        {
            // The flag clears before the early returns, so a dead, client-side or teleporting
            // entity still ends its jump.
            agility.isJumping = false

            // no experience for dead entities
            if (entity.health <= 0f || !entity.isAlive) return

            if (entity.level.isClientSide) return

            if (entity.isTeleporting()) return

            val vec = entity.position().subtract(agility.jumpStart)
            val (dx, dy, dz) = vec

            val dh = sqrt(dx * dx + dz * dz)
            // dy is capped at ±15 for both the height factor and the up/down bonus.
            val cappedDy = min(abs(dy), 15.0) * sign(dy)
            val exp = 2 * dh * (1 + 0.3 * abs(cappedDy)) * 1.25.pow(sign(cappedDy))

            // A flat 3-block jump gives 2·3 = 6 XP and is kept; a flat 2-block jump gives 4 and is
            // dropped.
            if (exp < 5)
            {
                return
            }

            // Landing in water scales the XP by 0.99^|dy|, using the uncapped dy.
            val scale = when
            {
                !entity.isInWater -> 1.0
                else -> 0.99.pow(abs(dy))
            }

            entity.getRsmc().skills.getSkill(Skills.AGILITY).addXP(exp * scale, entity)
        }
    }
}
