/*
 * Tracks one skill's experience and temporary level boost, deriving the level from total
 * experience along an exponential curve up to level 100 and a linear one past it. In addXP,
 * GainExpEvent listeners may change or cancel a gain, the server relays it to clients, and level
 * changes are then reported, with level-up effects and milestones for server-side players. Boosts
 * are held in hundredths of a level: boostLevel raises them, normalizeBoost walks them toward
 * zero, and effectiveLevel adds them rounded up. writeToNBT and readFromNBT persist experience and
 * boost.
 */
package com.teltavel.rsmc.skill

import com.teltavel.rsmc.data.getRsmc
import com.teltavel.rsmc.event.skill.GainExpEvent
import com.teltavel.rsmc.packets.ExperienceMessage
import com.teltavel.rsmc.packets.RSMCPacketHandler
import com.teltavel.rsmc.skill.milestones.SkillMilestones
import com.teltavel.rsmc.util.MutableRef
import kotlin.math.ceil
import kotlin.math.log
import kotlin.math.max
import kotlin.math.pow
import kotlin.math.sign
import net.minecraft.Util
import net.minecraft.nbt.CompoundTag
import net.minecraft.network.chat.TranslatableComponent
import net.minecraft.server.level.ServerPlayer
import net.minecraft.world.entity.LivingEntity
import net.minecraft.world.entity.player.Player
import net.minecraftforge.common.MinecraftForge
import net.minecraftforge.network.PacketDistributor

class Skill(val skillBase: SkillBase) {
    companion object {
        private const val KEY_TOTAL_EXPERIENCE = "totalExperience"
        private const val KEY_LEVEL_BOOST = "levelBoost"

        private const val EXPONENT_CONSTANT = 0.4256
        private const val FRONT_CONSTANT = 7.1

        /**
         * Point at which the currentLevel getter switches from the logarithmic inverse to the
         * linear formula.
         */
        private val TOTAL_EXP_FOR_100 = getExpForLevel(100)

        /**
         * Each level costs 2^(1/7) times the one before, summed geometrically from 24 times that
         * ratio, plus one, so level 0 needs 1 and level 7 about 255.6. Past 100, each level adds a
         * flat 500,000 to 5,000,000.
         */
        private fun getExpForLevel(level: Int): Double {
            if (level > 100) {
                return 5_000_000 + (level - 100) * 500_000.0
            }
            val base = 2.0
            val levelsPerDoubling = 7.0
            val constant = 24.0
            val multiplier = base.pow(1 / levelsPerDoubling)
            return (constant * multiplier * (base.pow(level / levelsPerDoubling) - 1) / (multiplier - 1)) + 1
        }
    }

    var totalExperience: Double = 0.0

    /**
     * Signed boost in hundredths of a level, so 150 is one and a half levels and levelBoost reads
     * it as 2.
     */
    private var internalLevelBoost: Int = 0

    val expSinceLastLevel: Double
        get() {
            return totalExperience - getExpForLevel(currentLevel)
        }

    val expTilNextLevel: Double
        get() {
            return getExpForLevel(currentLevel + 1) - totalExperience
        }

    val effectiveness: Double = 1.0

    val effectiveLevel: Int
        get() {
            return max(0, currentLevel + levelBoost)
        }

    /**
     * Solves the getExpForLevel curve for the level and truncates: 255.6 experience gives 7.02, so
     * level 7, while 254 gives 6.99, so level 6.
     */
    var currentLevel: Int
        get() {
            if (totalExperience >= TOTAL_EXP_FOR_100) {
                return ((totalExperience - 5_000_000) / 500_000.0 + 100).toInt()
            }
            val base = 2.0
            val levelsPerDoubling = 7.0
            val constant = 24.0
            val multiplier = base.pow(1 / levelsPerDoubling)
            return (log(totalExperience * (multiplier - 1) / constant / multiplier + 1, 2.0) * levelsPerDoubling).toInt()
        }
        set(value) {
            // Lands one point past the level's threshold, so the getter reads that level back.
            totalExperience = getExpForLevel(value) + 1
        }

    val levelPercentage: Double
        get() {
            try {
                val startExp = getExpForLevel(currentLevel)
                return (totalExperience - startExp) / (getExpForLevel(currentLevel + 1) - startExp)
            } catch (e: Exception) {
                return 0.0
            }
        }

    private val levelBoost: Int
        get() {
            return ceil(internalLevelBoost / 100.0).toInt()
        }

    /**
     * Only raw experience and the boost in hundredths are stored. The level is derived again after
     * readFromNBT reads the same keys.
     */
    fun writeToNBT(nbt: CompoundTag) {
        nbt.m_128347_(KEY_TOTAL_EXPERIENCE, totalExperience)
        nbt.m_128405_(KEY_LEVEL_BOOST, internalLevelBoost)
    }

    fun readFromNBT(nbt: CompoundTag) {
        totalExperience = nbt.m_128459_(KEY_TOTAL_EXPERIENCE)
        internalLevelBoost = nbt.m_128451_(KEY_LEVEL_BOOST)
    }

    fun normalizeBoost(entity: LivingEntity) {
        if (internalLevelBoost == 0) {
            return
        }
        // Each call moves the boost one level toward zero, never past it. Active prayers may
        // change the step before it applies.
        val sign = internalLevelBoost.sign
        val amount = MutableRef(-sign * 100)
        entity.getRsmc().prayer.activePrayers.forEach { prayer -> prayer.behavior.onNormalize(entity, skillBase, amount) }
        val next = internalLevelBoost + amount.value
        // With no prayer change, 250 becomes 150 after one call and 50 becomes 0 rather than -50.
        internalLevelBoost = if (sign > 0) next.coerceAtLeast(0) else next.coerceAtMost(0)
    }

    fun clearBoost() {
        internalLevelBoost = 0
    }

    fun boostLevel(amount: Int) {
        if (amount == 0) {
            return
        }
        // Amounts are whole levels, stored in hundredths. Positive boosts do not stack: the
        // stronger of the old and the new one stays.
        val previous = internalLevelBoost
        internalLevelBoost += amount * 100
        // levelBoost already includes the new amount here. With 500 stored, boostLevel(3) makes
        // 800, 3 lies in 1..<8, and max(300, 500) keeps 500. With -200 stored, adding 3 gives 100
        // and is kept.
        if (amount in 1..<levelBoost) {
            internalLevelBoost = max(amount * 100, previous)
        }
    }

    /**
     * Effectiveness decay: f(x) = -1 / (1.02^(effectiveLevel - x)) + 1
     */
    fun getEffectiveness(level: Int): Double {
        // The result is zero when level equals effectiveLevel and nears 1 as effectiveLevel
        // exceeds it, about 0.18 at ten levels over. It is negative when level is higher.
        return -1 / (1.02.pow(effectiveLevel - level)) + 1
    }

    /**
     * With effectiveness fixed at 1.0 the factor 2 * 0.5^1 is 1, so a cooldown of 40 stays 40.
     */
    fun getCooldown(original: Long): Long {
        return ceil(2.0 * original * 0.5.pow(effectiveness)).toLong()
    }

    fun onLevelChange(previous: Int, entity: LivingEntity) {
        skillBase.onLevelChange(previous, currentLevel, entity)
    }

    @JvmOverloads
    fun addXP(xp: Double, entity: LivingEntity, postEvent: Boolean = true) {
        if (xp == 0.0) {
            return
        }
        if (entity is Player && entity.m_7500_()) {
            return
        }
        val isClientSide = entity.f_19853_.f_46443_
        val exp: Double

        @Suppress("KotlinConstantConditions")
        if (postEvent) {
            val event = GainExpEvent(entity, this, xp)
            // A cancelled event drops the gain; otherwise the amount is whatever listeners left in
            // event.exp.
            if (MinecraftForge.EVENT_BUS.post(event)) {
                return
            }
            exp = event.exp
        } else {
            exp = xp
        }

        // The server forwards the exp its listeners left to all clients, which add it without
        // posting the event again.
        if (!isClientSide && entity is ServerPlayer) {
            RSMCPacketHandler.send(
                PacketDistributor.ALL.noArg(),
                ExperienceMessage(entity.m_142049_(), skillBase.name, exp, false)
            )
        }

        if (isClientSide) {
            entity.getRsmc().skills.lastExpMessage = SkillMessage(this, exp, entity.f_19853_.m_46467_())
        }

        // Levels are sampled around the addition so skillBase.onLevelChange gets both, on either
        // side, even when unchanged.
        val previous = currentLevel
        totalExperience += exp
        val current = currentLevel
        skillBase.onLevelChange(previous, current, entity)
        // A gain that lowers the level reaches onLevelChange but skips rockets, messages and
        // milestones.
        if (entity is Player && previous < current && !isClientSide) {
            onLevelUp(entity, previous, current)
            SkillMilestones.triggerMilestones(entity, this)
        }
    }

    /**
     * A jump over several levels sends the notification of every guide whose level lies above
     * previousLevel and at or below currentLevel. Guides without one are skipped.
     */
    private fun onLevelUp(player: Player, previousLevel: Int, currentLevel: Int) {
        FireworkHelper.spawnSkillRockets(player, skillBase)

        player.m_6352_(
            TranslatableComponent("info.skill.level_up", currentLevel, skillBase.displayName), Util.f_137441_
        )

        val guides = skillBase.skillGuide.getAllGuides()
        val previousUnlocked = guides
            .filter { it.level <= previousLevel }
        val currentUnlocked = guides
            .filter { it.level <= currentLevel }
        val newlyUnlocked = currentUnlocked - previousUnlocked

        if (newlyUnlocked.isNotEmpty()) {
            val notifications = newlyUnlocked
                .mapNotNull { it.notification }

            for (it in notifications) {
                player.m_6352_(it, Util.f_137441_)
            }
        }
    }
}
