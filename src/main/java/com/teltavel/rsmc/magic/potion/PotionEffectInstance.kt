/*
 * Binds a PotionEffect to the two potency values of one potion, and forwards drinking or using
 * that potion to the effect with this instance, so the effect's code can read the potencies.
 */
package com.teltavel.rsmc.magic.potion

import com.teltavel.rsmc.scripting.EntityWrapper
import com.teltavel.rsmc.scripting.WorldWrapper
import com.teltavel.rsmc.scripts.wrapped.BooleanMessage
import net.minecraft.core.BlockPos

/**
 * One potion's effect with the potency its liquid and herb gave it.
 */
class PotionEffectInstance(val effect: PotionEffect, val staticPotency: Int, val dynamicPotency: Double) {

    fun onConsume(consumer: EntityWrapper, world: WorldWrapper): BooleanMessage =
        effect.onConsume(this, consumer, world)

    /**
     * The position reaches the effect as three separate numbers taken from pos.
     */
    fun onUse(consumer: EntityWrapper, world: WorldWrapper, pos: BlockPos): BooleanMessage =
        effect.onUse(this, consumer, world, pos.m_123341_(), pos.m_123342_(), pos.m_123343_())
}
