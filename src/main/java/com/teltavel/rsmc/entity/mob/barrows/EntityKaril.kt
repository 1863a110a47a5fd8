/*
 * A barrows wight equipped from the Karil kit, which also gets a barrows bolt rack in its ammo
 * slot when it spawns.
 */
package com.teltavel.rsmc.entity.mob.barrows

import com.teltavel.rsmc.data.getRsmc
import com.teltavel.rsmc.entity.ai.PriorityAttackGoal
import com.teltavel.rsmc.item.getStack
import com.teltavel.rsmc.library.item.ItemLibrary
import net.minecraft.nbt.CompoundTag
import net.minecraft.world.DifficultyInstance
import net.minecraft.world.entity.EntityType
import net.minecraft.world.entity.MobSpawnType
import net.minecraft.world.entity.SpawnGroupData
import net.minecraft.world.level.Level
import net.minecraft.world.level.ServerLevelAccessor

class EntityKaril(type: EntityType<EntityKaril>, world: Level) : EntityWight(type, world, ItemLibrary.kit_karil) {

    override fun registerAttackGoal() {
        goalSelector.addGoal(2, PriorityAttackGoal(this, 1.0, 16.0))
    }

    override fun finalizeSpawn(world: ServerLevelAccessor, difficulty: DifficultyInstance, reason: MobSpawnType, spawnData: SpawnGroupData?, nbt: CompoundTag?): SpawnGroupData? {
        val ret = super.finalizeSpawn(world, difficulty, reason, spawnData, nbt)

        // This runs after the base call, so the ammo is assigned after the kit has been equipped.
        getRsmc().equipment.inventory.ammo = ItemLibrary.item_barrows_bolt_rack.get().getStack()
        // Returns the base result, which EntityWight makes the incoming spawnData.
        return ret
    }

}
