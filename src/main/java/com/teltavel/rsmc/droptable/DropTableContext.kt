/*
 * Bundles the target, optional attacker, random source and luck that drop rolls read.
 */
package com.teltavel.rsmc.droptable

import java.util.Random
import net.minecraft.world.entity.LivingEntity

data class DropTableContext(
    val target: LivingEntity,
    val attacker: LivingEntity?,
    val random: Random,
    val luck: Float,
)
