package com.teltavel.rsmc.skill.slayer

import java.util.Random
import kotlin.math.ceil
import kotlin.math.roundToInt
import net.minecraft.world.entity.LivingEntity

/**
 * What the slayer gem of a gem tier hands out: tasks rated up to 100 per tier, with more kills and
 * points for higher tiers.
 */
class SlayerGemData(private val tier: Double) {

    /**
     * The tasks this gem may give [entity], leaving out those already on offer in [current].
     */
    fun getPared(entity: LivingEntity, current: Array<String?>): Collection<String> =
        SlayerTasks.keys.filter { key ->
            val task = SlayerTasks[key] ?: return@filter false
            key !in current && task.ratings.first <= tier * 100 && task.isAssignable(entity)
        }

    /**
     * Asks for killCount × tier × 10 to 20 kills, at least one.
     */
    fun generateAssignment(task: String, killCount: Double, random: Random): SlayerAssignment {
        val kills = (killCount * tier * (10 + random.nextInt(11))).roundToInt().coerceAtLeast(1)
        return SlayerAssignment(task, kills, ceil(tier * 3).toInt())
    }
}
