/*
 * Abstract base for the barrows wights: a GeckoLib-animatable Monster that equips the kit handed
 * to it by its subclass when it spawns. It sets up the shared goals itself and leaves priority
 * slot 2 to each subclass's attack goal. It plays fixed hurt and death sounds.
 */
package com.teltavel.rsmc.entity.mob.barrows

import com.teltavel.rsmc.library.kit.BarrowsItemKit
import net.minecraft.nbt.CompoundTag
import net.minecraft.sounds.SoundEvent
import net.minecraft.sounds.SoundEvents
import net.minecraft.world.DifficultyInstance
import net.minecraft.world.damagesource.DamageSource
import net.minecraft.world.entity.EntityType
import net.minecraft.world.entity.MobSpawnType
import net.minecraft.world.entity.SpawnGroupData
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal
import net.minecraft.world.entity.ai.goal.RandomSwimmingGoal
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal
import net.minecraft.world.entity.monster.Monster
import net.minecraft.world.entity.player.Player
import net.minecraft.world.level.Level
import net.minecraft.world.level.ServerLevelAccessor
import software.bernie.geckolib3.core.IAnimatable
import software.bernie.geckolib3.core.manager.AnimationData
import software.bernie.geckolib3.core.manager.AnimationFactory

abstract class EntityWight(type: EntityType<out EntityWight>, world: Level, private val kit: BarrowsItemKit) :
    Monster(type, world), IAnimatable {
    /**
     * One animation factory per entity, handed to GeckoLib through getFactory.
     */
    private val factory = AnimationFactory(this)

    /**
     * A GeckoLib mob with no animation controller: its model stands as it is modelled.
     */
    override fun registerControllers(data: AnimationData) {}

    override fun getFactory() = factory

    /**
     * Final, so subclasses add combat only through registerAttackGoal. Lower numbers win, so
     * swimming comes first, then attacking, then strolling, then looking around.
     */
    protected final override fun registerGoals() {
        goalSelector.addGoal(1, RandomSwimmingGoal(this, 1.0, 10))
        registerAttackGoal()
        goalSelector.addGoal(3, WaterAvoidingRandomStrollGoal(this, 1.0))
        goalSelector.addGoal(4, LookAtPlayerGoal(this, Player::class.java, 8.0F))
        goalSelector.addGoal(4, RandomLookAroundGoal(this))
        // The only target goal here makes the wight target whatever hurt it.
        targetSelector.addGoal(1, HurtByTargetGoal(this))
    }

    /**
     * Called from registerGoals, which runs during construction, so implementations should rely
     * only on inherited state such as goalSelector.
     */
    abstract fun registerAttackGoal()

    override fun finalizeSpawn(
        world: ServerLevelAccessor,
        difficulty: DifficultyInstance,
        reason: MobSpawnType,
        spawnData: SpawnGroupData?,
        nbt: CompoundTag?
    ): SpawnGroupData? {
        kit.equipToEntity(this)
        return spawnData
    }

    /**
     * The same sound plays whatever the damage source.
     */
    override fun getHurtSound(damageSourceIn: DamageSource): SoundEvent? {
        return SoundEvents.f_11836_
    }

    override fun getDeathSound(): SoundEvent? {
        return SoundEvents.f_11835_
    }


}
