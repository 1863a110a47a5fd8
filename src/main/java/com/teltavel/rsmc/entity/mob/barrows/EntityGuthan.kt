/*
 * A barrows wight equipped from the Guthan kit when it spawns; its attack goal takes priority 2,
 * between the swimming and strolling goals that EntityWight adds.
 */
package com.teltavel.rsmc.entity.mob.barrows

import com.teltavel.rsmc.entity.ai.PriorityAttackGoal
import com.teltavel.rsmc.library.item.ItemLibrary
import net.minecraft.world.entity.EntityType
import net.minecraft.world.level.Level

class EntityGuthan(type: EntityType<EntityGuthan>, world: Level) : EntityWight(type, world, ItemLibrary.kit_guthan) {

    override fun registerAttackGoal() {
        goalSelector.addGoal(2, PriorityAttackGoal(this, 1.0, 16.0))
    }
}
