/*
 * Carries an entity's stamina drain rate, which any holder of the event can reassign.
 */
package com.teltavel.rsmc.event.skill

import com.teltavel.rsmc.event.RSMCEntityEvent

import net.minecraft.world.entity.LivingEntity

class StaminaDrainEvent(
    entity: LivingEntity,
    var rate: Double
): RSMCEntityEvent(entity)
