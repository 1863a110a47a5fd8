package com.teltavel.rsmc.event

import com.teltavel.rsmc.droptable.Drop
import com.teltavel.rsmc.util.WeightedObject
import net.minecraft.world.entity.LivingEntity

/**
 * Posted with the drops a table may pick for the [attacker] from the [target]; listeners may
 * change the candidates.
 */
class GroomDropsEvent(
    attacker: LivingEntity,
    val target: LivingEntity,
    val drops: MutableSet<WeightedObject<Drop>>
) : RSMCEntityEvent(attacker)
