/*
 * A hostile mob whose GeckoLib animation switches between looping walk and idle clips depending on
 * whether it is moving, plus its goals, sounds and default attributes. GeckoLib evaluates the
 * single controller added in registerControllers, reads state through the factory from getFactory,
 * and uses the value from tickTimer as its clock. m_8099_ registers wandering, swimming and
 * looking goals. For targeting it registers only HurtByTargetGoal, so unlike EntityDragon it adds
 * no player-seeking goal. It overrides m_7975_ and m_5592_ but not m_7515_.
 */
package com.teltavel.rsmc.entity.mob.slayer

import com.teltavel.rsmc.entity.mob.AttributeCreator
import net.minecraft.sounds.SoundEvent
import net.minecraft.sounds.SoundEvents
import net.minecraft.world.damagesource.DamageSource
import net.minecraft.world.entity.EntityType
import net.minecraft.world.entity.Mob
import net.minecraft.world.entity.ai.attributes.AttributeSupplier
import net.minecraft.world.entity.ai.attributes.Attributes
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal
import net.minecraft.world.entity.ai.goal.RandomSwimmingGoal
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal
import net.minecraft.world.entity.monster.Monster
import net.minecraft.world.entity.player.Player
import net.minecraft.world.level.Level
import software.bernie.geckolib3.core.IAnimatable
import software.bernie.geckolib3.core.IAnimationTickable
import software.bernie.geckolib3.core.PlayState
import software.bernie.geckolib3.core.builder.AnimationBuilder
import software.bernie.geckolib3.core.controller.AnimationController
import software.bernie.geckolib3.core.event.predicate.AnimationEvent
import software.bernie.geckolib3.core.manager.AnimationData
import software.bernie.geckolib3.core.manager.AnimationFactory

class EntityAbyssalDemon(type: EntityType<EntityAbyssalDemon>, world: Level): Monster(type, world), IAnimatable,
    IAnimationTickable {
    private val factory: AnimationFactory = AnimationFactory(this)
    /**
     * Both builders are created once per entity and reused. The true flag makes each clip loop.
     */
    private val idle = AnimationBuilder().addAnimation("idle", true)
    private val walk = AnimationBuilder().addAnimation("walk", true)

    private fun <E : IAnimatable> predicate(event: AnimationEvent<E>): PlayState {
        if (!event.isMoving) {
            event.controller.setAnimation(idle)
        }

        return PlayState.CONTINUE
    }

    override fun registerControllers(data: AnimationData) {
        // Runs on each controller evaluation. The 5F argument blends over five ticks when the
        // chosen clip changes.
        val controller: AnimationController<*> = AnimationController(this, "controller", 5F) {
            // The clip is chosen again on every evaluation. For example, a demon that stops moving
            // gets idle on the next pass, and one that starts moving gets walk.
            val animation = if (it.isMoving) walk else idle
            it.controller.setAnimation(animation)
            PlayState.CONTINUE
        }

        data.addAnimationController(controller)
    }

    override fun getFactory(): AnimationFactory = factory

    override fun tickTimer() = f_19797_

    override fun m_8099_() {
        // Priorities run from 1 to 4 on f_21345_, and the last two goals share 4.
        f_21345_.m_25352_(1, RandomSwimmingGoal(this, 1.0, 10))
        f_21345_.m_25352_(3, WaterAvoidingRandomStrollGoal(this, 0.8))
        f_21345_.m_25352_(4, LookAtPlayerGoal(this, Player::class.java, 8.0f))
        f_21345_.m_25352_(4, RandomLookAroundGoal(this))
        // HurtByTargetGoal is the only goal on f_21346_, so the mob picks a target only after it
        // is hurt.
        f_21346_.m_25352_(1, HurtByTargetGoal(this))
    }

    /**
     * Returns the same sound for every damage source.
     */
    override fun m_7975_(damageSourceIn: DamageSource): SoundEvent? {
        return SoundEvents.f_11836_
    }

    override fun m_5592_(): SoundEvent? {
        return SoundEvents.f_11835_
    }

    /**
     * Same four attribute values as EntityDragon's companion, but declared separately, so each
     * must be edited on its own.
     */
    companion object: AttributeCreator {
        override fun createAttributes(): AttributeSupplier.Builder {
            return Mob.m_21552_()
                .m_22268_(Attributes.f_22281_, 1.0)
                .m_22268_(Attributes.f_22276_, 10.0)
                .m_22268_(Attributes.f_22279_, 0.25)
                .m_22268_(Attributes.f_22277_, 8.0)
        }
    }
}
