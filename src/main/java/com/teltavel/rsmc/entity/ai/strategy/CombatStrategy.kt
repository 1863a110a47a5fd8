package com.teltavel.rsmc.entity.ai.strategy

import net.minecraft.world.entity.LivingEntity

/**
 * One way for a mob to fight: whether it can fight the target now, how it attacks and how it
 * moves meanwhile. attack and move tell whether they did anything.
 */
interface CombatStrategy {
    fun canUse(target: LivingEntity): Boolean
    fun attack(target: LivingEntity): Boolean
    fun move(target: LivingEntity): Boolean
}
