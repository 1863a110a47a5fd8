/*
 * A hostile mob base class that plays a looping GeckoLib idle animation and sets up its goals,
 * sounds and default attributes. GeckoLib reaches the animation state through the factory returned
 * by getFactory. It drives the single controller added in registerControllers, timing it with the
 * value tickTimer returns. m_8099_ registers movement and look goals on f_21345_ and targeting
 * goals on f_21346_. The companion supplies the attribute builder, and EntityBabyDragon, which
 * extends this class, declares its own.
 */
package com.teltavel.rsmc.entity.mob.dragon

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
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal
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

/**
 * The class is open and accepts an out-projected EntityType, so subclasses such as
 * EntityBabyDragon can pass their own entity type and inherit everything here.
 */
open class EntityDragon(type: EntityType<out EntityDragon>, world: Level) : Monster(type, world), IAnimatable,
    IAnimationTickable {
    private val factory: AnimationFactory = AnimationFactory(this)
    /**
     * Built once per instance and reused on every controller evaluation. The true flag makes the
     * idle animation loop.
     */
    private val idle = AnimationBuilder().addAnimation("idle", true)

    private fun <E : IAnimatable> predicate(event: AnimationEvent<E>): PlayState {
        if (!event.isMoving) {
            event.controller.setAnimation(idle)
        }

        return PlayState.CONTINUE
    }

    override fun registerControllers(data: AnimationData) {
        // The 5F argument is the blend length in ticks when the animation changes. The callback
        // sets idle and returns CONTINUE whether or not the mob is moving, so the controller never
        // switches to another animation.
        val controller: AnimationController<*> = AnimationController(this, "controller", 5F) {
            it.controller.setAnimation(idle)
            PlayState.CONTINUE
        }

        data.addAnimationController(controller)
    }

    override fun getFactory(): AnimationFactory = factory

    /**
     * Hands GeckoLib the entity's own f_19797_ value as its animation clock.
     */
    override fun tickTimer() = f_19797_

    /**
     * Each call pairs a priority number with a goal. Two goals share priority 4 on f_21345_, and
     * both goals on f_21346_ use priority 1.
     */
    override fun m_8099_() {
        f_21345_.m_25352_(1, RandomSwimmingGoal(this, 1.0, 10))
        f_21345_.m_25352_(3, WaterAvoidingRandomStrollGoal(this, 0.8))
        f_21345_.m_25352_(4, LookAtPlayerGoal(this, Player::class.java, 8.0f))
        f_21345_.m_25352_(4, RandomLookAroundGoal(this))
        // Chooses Player instances as targets. The true argument makes the goal require the target
        // to be visible.
        f_21346_.m_25352_(1, NearestAttackableTargetGoal(this, Player::class.java, true))
        f_21346_.m_25352_(1, HurtByTargetGoal(this))
    }

    override fun m_7515_(): SoundEvent? {
        return SoundEvents.f_11894_
    }

    /**
     * The damage source is ignored, so every hit returns the same sound that m_5592_ returns.
     */
    override fun m_7975_(damageSourceIn: DamageSource): SoundEvent? {
        return SoundEvents.f_11895_
    }

    override fun m_5592_(): SoundEvent? {
        return SoundEvents.f_11895_
    }

    /**
     * Values match EntityBabyDragon's companion exactly, so editing one does not change the other.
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
