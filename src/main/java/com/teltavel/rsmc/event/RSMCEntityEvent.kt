package com.teltavel.rsmc.event

import net.minecraft.world.entity.LivingEntity
import net.minecraftforge.event.entity.living.LivingEvent

/**
 * Base of the mod's own events about one living entity. Subclasses that may be cancelled override
 * isCancelable.
 */
open class RSMCEntityEvent(entity: LivingEntity) : LivingEvent(entity)
