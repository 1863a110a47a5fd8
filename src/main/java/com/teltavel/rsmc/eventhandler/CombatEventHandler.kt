/*
 * Applies the mod's combat rules through Forge living-entity events: attacks are gated, rolled for
 * hit chance and routed through prayer, special-attack and equipment hooks, and hurt events get
 * their damage recalculated and turned into experience. onAttack and onDamageCombat each take the
 * attack instance from the direct entity when it is an AttackInstanceProvider and otherwise build
 * a new one from attacker and combat type. Special-attack state is shared through SetSpecialState:
 * a hit with a special sets PROCESSING, and the later hurt handling resets it to INACTIVE. Heal,
 * hurt and miss amounts are sent to tracking clients as EntityHealHurtMessage.
 */
package com.teltavel.rsmc.eventhandler

import com.teltavel.rsmc.data.rsmc
import com.teltavel.rsmc.data.useCooldown
import com.teltavel.rsmc.entity.AttackInstanceProvider
import com.teltavel.rsmc.entity.projectile.EntityProjectileSpell
import com.teltavel.rsmc.event.CombatDamageEvent
import com.teltavel.rsmc.event.HitChanceEvent
import com.teltavel.rsmc.packets.EntityHealHurtMessage
import com.teltavel.rsmc.packets.RSMCPacketHandler
import com.teltavel.rsmc.packets.SetSpecialState
import com.teltavel.rsmc.packets.spells.PostCombatMessage
import com.teltavel.rsmc.scripting.WorldWrapper
import com.teltavel.rsmc.scripting.wrapped
import com.teltavel.rsmc.skill.Skills
import com.teltavel.rsmc.skill.combat.AttackInstance
import com.teltavel.rsmc.skill.combat.CombatCalculator
import com.teltavel.rsmc.skill.combat.equipmentDetails
import com.teltavel.rsmc.skill.combat.weaponDetails
import com.teltavel.rsmc.skill.combat.combattype.CombatType
import com.teltavel.rsmc.skill.combat.combattype.CombatTypes
import com.teltavel.rsmc.skill.combat.equipment.special.SpecialAttackHelper
import com.teltavel.rsmc.skill.combat.equipment.special.SpecialAttackState
import com.teltavel.rsmc.skill.slayer.SlayerMonsters
import com.teltavel.rsmc.util.inventory.PlayerInventoryManager
import kotlin.math.abs
import kotlin.math.min
import net.minecraft.Util
import net.minecraft.world.InteractionHand
import net.minecraft.world.damagesource.DamageSource
import net.minecraft.world.entity.LivingEntity
import net.minecraft.world.entity.player.Player
import net.minecraft.world.item.ItemStack
import net.minecraft.world.level.Level
import net.minecraftforge.common.MinecraftForge
import net.minecraftforge.event.entity.living.LivingAttackEvent
import net.minecraftforge.event.entity.living.LivingDeathEvent
import net.minecraftforge.event.entity.living.LivingHealEvent
import net.minecraftforge.event.entity.living.LivingHurtEvent
import net.minecraftforge.event.entity.living.LivingKnockBackEvent
import net.minecraftforge.event.entity.player.PlayerInteractEvent
import net.minecraftforge.eventbus.api.SubscribeEvent
import net.minecraftforge.network.PacketDistributor

object CombatEventHandler {

    /**
     * Checks the equipment requirements and the attack cooldown for a melee attack.
     * @see LivingAttackEvent
     */
    private fun meleePreCheck(
        attacker: LivingEntity
    ): Boolean {
        // Both the equipment requirements and the attack time are read from this one stack.
        val weapon = attacker.m_21205_()

        // A null requirements value means the weapon has no equipment details, so nothing is
        // checked.
        val requirements = weapon.equipmentDetails?.getEquipRequirements(weapon)

        if (requirements != null && !requirements.checkAndNotify(attacker)) {
            return false
        }
        val fightingStyle = attacker.rsmc.equipment.fightingStyle
        // Weapons without weaponDetails fall back to a base time of 48, which the fighting style
        // then adjusts.
        val meleeAttackTime = fightingStyle.getAttackTime(
            weapon.weaponDetails?.getMeleeAttackTime(weapon) ?: 48L
        )

        // A true result from useCooldown blocks the attack, so the caller cancels the event.
        if(attacker.useCooldown("lastAttack", meleeAttackTime)){
            return false
        }
        return true
    }

    private fun checkSlayer(
        attacker: LivingEntity, victim: LivingEntity, world: Level
    ): Boolean {
        // Victims whose m_6095_() has no SlayerMonsters entry are never restricted.
        val entityMonster = SlayerMonsters[victim.m_6095_()] ?: return true
        if (!entityMonster.requirements.checkAndNotify(attacker)) {
            return false
        }
        val attackResult = entityMonster.attemptAttack(attacker.wrapped, victim.wrapped, WorldWrapper(world))

        // The result message goes to the attacker only when f_46443_ is set on the world, while
        // the success result is used on both branches.
        if(world.f_46443_) {
            attackResult.message?.let {
                attacker.m_6352_(it, Util.f_137441_)
            }
        }
        return attackResult.success
    }


    /**
     * Owns and processes all attacks and assigns an attack instance
     * to the proper attack
     */
    @SubscribeEvent
    fun onAttack(event: LivingAttackEvent) {
        // ignore status effect damage
        if (event.source.f_19326_ == "status_effect") {
            return
        }
        // Attacks without a LivingEntity from m_7639_() are left to vanilla handling.
        val attacker = event.source.m_7639_() as? LivingEntity ?: return
        val victim = event.entityLiving
        val world = attacker.f_19853_

        // slayer requirement
        if (!checkSlayer(attacker, victim, world)) {
            event.isCanceled = true
            return
        }
        val source = event.source
        // The slayer gate above applies to every living attacker, but everything below needs a
        // combat type; unmapped sources stop here with the event untouched.
        val type = source.getRsmcDamageType() ?: return

        if (type == CombatTypes.melee) {
            // check if melee is useable
            if (!meleePreCheck(attacker)) {
                event.isCanceled = true
                return
            }

            // Weapon wear happens only when f_46443_ is not set, whereas the cooldown check above
            // runs either way.
            if (!attacker.f_19853_.f_46443_) {
                // damage the held weapon
                attacker.rsmc.equipment.damageHeldItems(
                    1, attacker, InteractionHand.MAIN_HAND
                )
            }
        }



        // Runs before the f_46443_ return, so the off hand is cleared on both branches.
        checkTwoHandUsage(attacker)

        if (world.f_46443_) return

        // use the attack instance of the direct entity if it provides one, otherwise create a new one
        val directEntity = source.m_7640_()
        val attackInstance = (if(directEntity is AttackInstanceProvider)
            directEntity.attackInstance else null)
            ?: AttackInstance(attacker, type)


        val special = attackInstance.specialAttack



        // hit chance calc
        val hitChance = CombatCalculator.calcHitChance(
            attackInstance, victim, type
        )
        // post hit chance event
        val hitChanceEvent = HitChanceEvent(
            victim, attacker, type, hitChance, attacker.m_21187_().nextDouble()
        )

        // Cancelling the HitChanceEvent cancels the whole attack, before any prayer, special or
        // armor hook runs.
        if (MinecraftForge.EVENT_BUS.post(hitChanceEvent)) {
            event.isCanceled = true
            return
        }

        // trigger hitchance in prayer
        attacker.rsmc.prayer.trigger { it.onAttack(attacker, victim, hitChanceEvent) }
        victim.rsmc.prayer.trigger { it.onAttacked(victim, attacker, hitChanceEvent) }

        // The special is consumed before its own onAttack hook sees the roll.
        SpecialAttackHelper.useAttack(attacker, special)

        special?.onAttack(attacker, hitChanceEvent)
        attacker.rsmc.equipment.triggerPassive(attacker) { it.onAttack(attacker, victim, hitChanceEvent) }


        // Armor wear below applies on hits and misses alike.
        victim.rsmc.equipment.triggerPassive(victim) { i -> i.onAttacked(victim, attacker, hitChanceEvent) }

        // damage armor
        victim.rsmc.equipment.damageArmor(1, victim)

        // cancel if miss
        if (!hitChanceEvent.success) {
            event.isCanceled = true
            // A miss ends the special immediately, so onDamageCombat never runs for it.
            SetSpecialState.toggle(attacker, SpecialAttackState.INACTIVE)
            // Trackers get a zero amount so a miss can be shown.
            RSMCPacketHandler.send(PacketDistributor.TRACKING_ENTITY.with { event.entityLiving }, EntityHealHurtMessage(
                event.entityLiving.m_142049_(),
                0f
            ))
        }else{
            // PROCESSING keeps the special alive until onDamageCombat resets it to INACTIVE.
            SetSpecialState.toggle(attacker, if(special != null) SpecialAttackState.PROCESSING else SpecialAttackState.INACTIVE)
        }
    }

    /**
     * The m_19387_ check wins over m_19360_; otherwise the type is looked up in DAMAGE_TYPES by
     * f_19326_, and an absent entry gives null.
     */
    private fun DamageSource.getRsmcDamageType(): CombatType? {
        return if (this.m_19387_()) {
            CombatTypes.magic
        } else if(this.m_19360_()){
            CombatTypes.ranged
        }else{
            DAMAGE_TYPES[this.f_19326_]
        }
    }


    /**
     * Deny items with the two handed component from being used in both hands
     */
    @SubscribeEvent
    fun rightClick(event: PlayerInteractEvent.RightClickItem) {
        // Only main-hand item use is checked.
        if (event.hand != InteractionHand.MAIN_HAND) {
            return
        }
        checkTwoHandUsage(event.player)
    }

    /**
     * Checks two hand usage, if component is used
     */
    private fun checkTwoHandUsage(entity: LivingEntity) {
        val held = entity.m_21205_()
        // The check needs weaponDetails on both stacks; if either lacks them, nothing happens even
        // for a two-handed item.
        val twoHandedHeldDetails = held.weaponDetails ?: return
        val offHand = entity.m_21206_()
        val twoHandedOffHandDetails = offHand.weaponDetails ?: return

        // Either stack being two-handed is enough to clear the off hand.
        if(!twoHandedHeldDetails.isTwoHanded(held) && !twoHandedOffHandDetails.isTwoHanded(offHand) ) {
            return
        }
        // offHand still holds the removed stack, so it can be returned below.
        entity.m_21008_(InteractionHand.OFF_HAND, ItemStack.f_41583_)
        if (entity is Player) {
            // Only players get the stack back; other entities simply lose it from the slot.
            PlayerInventoryManager(entity).addItem(offHand)
        }
    }

    @SubscribeEvent
    fun onCombat(event: LivingHurtEvent){
        // Hurt events that onDamageCombat does not handle have their damage multiplied tenfold,
        // e.g. 2 becomes 20; status-effect damage keeps its amount.
        if (event.source.f_19326_ != "status_effect" && !onDamageCombat(event)) {
            event.amount *= 10
        }

        // Hurt amounts are sent negated, distinguishing them from the positive amounts sent by
        // onHeal.
        if(!event.isCanceled && event.amount != 0f) {
            RSMCPacketHandler.send(PacketDistributor.TRACKING_ENTITY.with { event.entityLiving }, EntityHealHurtMessage(
                event.entityLiving.m_142049_(),
                -event.amount
            ))
        }
    }

    @SubscribeEvent
    fun onDeath(event: LivingDeathEvent){
        val attacker = event.source.m_7639_() as? LivingEntity ?: return
        val dead = event.entityLiving
        // Slayer progress is recorded for every living killer, whether or not the damage type is a
        // combat type.
        attacker.rsmc.slayer.onEntitySlain(attacker, dead)
        val type = event.source.getRsmcDamageType()
        // type may be null here when the source maps to no combat type.
        dead.rsmc.prayer.trigger{it.onEntityDeath(event, dead, attacker, type)}

    }

    /**
     * Returns false only for sources with no combat type or no living attacker; a cancelled
     * CombatDamageEvent still returns true, so its amount is never multiplied.
     */
    private fun onDamageCombat(event: LivingHurtEvent): Boolean {
        val source = event.source
        val type = source.getRsmcDamageType() ?: return false
        val attacker = event.source.m_7639_() as? LivingEntity ?: return false
        val victim = event.entityLiving

        // use the attack instance of the direct entity if it provides one, otherwise create a new one
        val directEntity = source.m_7640_()
        // Projectiles carrying an instance keep the special and stats captured when they were
        // fired.
        val attackInstance = (if(directEntity is AttackInstanceProvider)
            directEntity.attackInstance else null)
            ?: AttackInstance(attacker, type)
        // calculate damage
        event.amount = type.calculateDamage(
            attacker, victim, event.amount, attackInstance
        )

        // post combat damage event
        val dmgEvent = CombatDamageEvent(victim, attacker, type, event.amount)
        // Cancelling stops prayers, passives and experience for this hit.
        if (MinecraftForge.EVENT_BUS.post(dmgEvent)) {
            event.isCanceled = true
            return true
        }

        attacker.rsmc.prayer.trigger { it.onDamage(attacker, victim, dmgEvent) }
        victim.rsmc.prayer.trigger { it.onDamaged(victim, attacker, dmgEvent) }

        // Clears the PROCESSING state set in onAttack once the hit lands.
        SetSpecialState.toggle(attacker, SpecialAttackState.INACTIVE)

        val special = attackInstance.specialAttack
        special?.onDamage(dmgEvent)
        attacker.rsmc.equipment.triggerPassive(attacker) { it.onDamage(attacker, victim, dmgEvent) }
        victim.rsmc.equipment.triggerPassive(victim) { i -> i.onDamaged(victim, attacker, dmgEvent) }

        // Copied back after all hooks so their changes to dmgEvent.amount become the damage dealt.
        event.amount = dmgEvent.amount

        // Experience is capped by the victim's m_21223_(), e.g. 30 damage against 12 gives hpLoss
        // 12.
        val hpLoss = min(dmgEvent.amount, victim.m_21223_())
        // calculate xp
        var exp = hpLoss * type.experience

        // multiply by mob variant multiplier
        val variantExpMult = victim.rsmc.variant?.experienceMultiplier ?: 1.0
        // Victims without a variant keep a multiplier of 1.0.
        exp *= variantExpMult

        passExp(exp, type, attacker)

        // notify the spell projectile of the hit, if any
        val spell = event.source.m_7640_() as? EntityProjectileSpell
        // Only spell projectiles get the post-combat callback and the PostCombatMessage to the
        // victim's trackers.
        spell?.magicSpell?.onCombatEntityPost(attacker.wrapped, spell.wrapped, victim.wrapped, WorldWrapper(attacker.f_19853_), hpLoss)
        if(spell != null){
            RSMCPacketHandler.send(PacketDistributor.TRACKING_ENTITY.with { victim }, PostCombatMessage(
                attacker.m_142049_(),
                victim.m_142049_(),
                spell.m_142049_(),
                hpLoss
            ))
        }
        return true
    }

    /**
     * For exp 30, constitution receives 10, and the fighting style still receives the full 30 to
     * split as it decides.
     */
    private fun passExp(exp: Double, type: CombatType, entity: LivingEntity) {
        val constitutionExp = exp / 3
        // constitution gets a third of the experience
        entity.rsmc.skills.getSkill(Skills.CONSTITUTION).addXP(constitutionExp,  entity)
        val fightingStyle = entity.rsmc.equipment.fightingStyle
        fightingStyle.handleExp(exp, type, entity)
    }

    @SubscribeEvent
    fun onHeal(event: LivingHealEvent){
        // Skips when f_46443_ is set on the entity's level.
        if(event.entityLiving.f_19853_.f_46443_) return
        val entity = event.entityLiving

        // No heal message is sent when m_21223_() is already within 0.1 of m_21233_().
        if(abs(entity.m_21223_() - entity.m_21233_()) <= 0.1) return
        RSMCPacketHandler.send(PacketDistributor.TRACKING_ENTITY.with { event.entityLiving }, EntityHealHurtMessage(
            event.entityLiving.m_142049_(),
            event.amount
        ))
    }

    @SubscribeEvent
    fun onKnockback(event: LivingKnockBackEvent){
        // Every knockback is cancelled, whatever the source.
        event.isCanceled = true
    }
}
