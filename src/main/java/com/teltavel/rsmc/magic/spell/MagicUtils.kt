/*
 * Casts spells for living entities. A cast first checks the cooldowns, then runs checks that
 * depend on how the cast started, then runs the spell's own cast hooks. It then shows the effect,
 * as a projectile or as sound and particles, and stamps the cooldowns. Player casts through
 * castSpell also check the spell's requirements, let a held RuneSaver item reduce the rune list,
 * check for the remaining runes, and on the server consume those runes and award experience. Mob
 * and tablet casts skip requirements, runes and experience. Cooldowns are stored under
 * "lastAttack" and "lastSpell_<name>" as game times.
 */
package com.teltavel.rsmc.magic.spell

import com.teltavel.rsmc.data.getRsmc
import com.teltavel.rsmc.data.hasCooldown
import com.teltavel.rsmc.data.rsmc
import com.teltavel.rsmc.data.setCooldown
import com.teltavel.rsmc.entity.mob.getRad
import com.teltavel.rsmc.item.RuneSaver
import com.teltavel.rsmc.library.entity.EntityLibrary
import com.teltavel.rsmc.scripting.WorldWrapper
import com.teltavel.rsmc.scripting.getWrapped
import com.teltavel.rsmc.skill.Skills
import com.teltavel.rsmc.skill.combat.AttackInstance
import com.teltavel.rsmc.skill.combat.combattype.CombatTypes
import com.teltavel.rsmc.skill.combat.fightingstyle.FightingStyle
import com.teltavel.rsmc.skill.combat.equipmentDetails
import com.teltavel.rsmc.util.inventory.PlayerInventoryManager
import com.teltavel.rsmc.world.component1
import com.teltavel.rsmc.world.component2
import com.teltavel.rsmc.world.component3

import kotlin.math.cos
import kotlin.math.sin

import net.minecraft.Util
import net.minecraft.network.chat.Component
import net.minecraft.network.chat.TranslatableComponent
import net.minecraft.world.InteractionHand
import net.minecraft.world.entity.Entity
import net.minecraft.world.entity.LivingEntity
import net.minecraft.world.entity.player.Player
import net.minecraft.world.item.ItemStack
import net.minecraft.world.level.Level
import net.minecraft.world.phys.Vec3

object MagicUtils {
    /**
     * A null spell sends the invalid-spell message and fails. The requirement check runs before
     * the held item is used, so reduceRunes is never called on a cast the caster lacks the
     * requirements for.
     */
    fun castSpell(caster: LivingEntity, spell: MagicSpell?, hand: InteractionHand): Boolean {
        if (spell == null) {
            return notifyInvalidSpell(caster)
        }

        // A copy of spell.runes and of each stack, so anything done to the list or its stacks
        // while casting leaves the spell's own runes as they are. The same list is checked and
        // then consumed.
        val requiredItems = spell.runes.mapTo(ArrayList()) { it.m_41777_() }

        // This block only runs once the cooldown checks pass, so a spell on cooldown sends no
        // requirement or rune messages.
        val success = useSpell(caster, spell) {
            if (!checkSpellLevelReq(caster, spell)) {
                return@useSpell false
            }

            val heldItem = caster.getItemInHand(hand)
            // reduceRunes receives the mutable copy, so whatever it leaves in the list is what is
            // then checked for and consumed.
            if (!useSpellCaster(caster, heldItem, requiredItems)) {
                return@useSpell false
            }

            return@useSpell checkCasterRunes(caster, requiredItems)
        }

        if (!success) {
            return false
        }

        // The client-side run of the same call passes every check but takes no items.
        if (!caster.level.isClientSide) {
            consumeRunes(requiredItems, caster)
        }

        handleExp(caster.level, spell, caster)

        return true
    }

    /**
     * This is the only path that passes a target, which ends up on the projectile. It has no
     * requirement check, no rune cost and no experience.
     */
    fun castMobSpell(caster: LivingEntity, target: LivingEntity, spell: MagicSpell): Boolean {
        return useSpell(caster, spell, target) { true }
    }

    /**
     * A tablet cast has no requirement check, no rune cost and no experience. It only runs
     * cooldowns and the spell's hooks.
     */
    fun useSpellTablet(caster: LivingEntity, spell: MagicSpell?): Boolean {
        if (spell == null) {
            return notifyInvalidSpell(caster)
        }
        return useSpell(caster, spell) { true }
    }

    /**
     * The cooldowns are stamped only after every check and both spell hooks succeed, so a failed
     * cast never starts a cooldown.
     */
    private fun useSpell(
        caster: LivingEntity,
        spell: MagicSpell,
        target: LivingEntity? = null,
        block: () -> Boolean,
    ): Boolean {
        if (!checkCooldowns(caster, spell)) return false
        if (!checkPvpStatus(caster, spell)) return false
        if (!block()) return false

        val entityWrapper = caster.getWrapped()
        val world = WorldWrapper(caster.level)
        if (!spell.shouldSpellBeCast(entityWrapper, world)) {
            return false
        }

        if (!spell.onSpellCast(entityWrapper, world)) {
            return false
        }

        doSpellEffect(spell, caster.level, caster, target)
        updateCooldowns(caster, spell)
        return true
    }

    /**
     * Only runs on the server. Noncombat spells, and combat spells without a magic requirement,
     * complete every requirement directly.
     */
    private fun handleExp(world: Level, spell: MagicSpell, caster: LivingEntity) {
        if (world.isClientSide) {
            return
        }

        if (!spell.useCombat) {
            // noncombat spells can skip this step
            spell.requirements.applyAll(caster)
            return
        }
        val magicReq = spell.requirements.getRequirement(Skills.MAGIC)
        if (magicReq == null) {
            spell.requirements.applyAll(caster)
            return
        }

        // Every requirement other than the magic one completes here. The magic experience is
        // passed to the fighting style's handleExp with the magic combat type instead.
        spell.requirements.use {
            if (it.skillBase != Skills.MAGIC) {
                it.onComplete(caster)
            }
        }
        val fightingStyle = caster.rsmc.equipment.fightingStyle
        fightingStyle.handleExp(magicReq.experience, CombatTypes.magic, caster)
    }

    private fun consumeRunes(spellRunes: List<ItemStack>, caster: LivingEntity) {
        // Non-players and creative players cast without losing items. Each remaining stack is
        // consumed from a player's inventory.
        val player = caster as? Player ?: return
        if (player.isCreative) {
            return
        }
        for (spellRune in spellRunes) {
            val inv = PlayerInventoryManager(player)
            inv.consumeItem(spellRune)
        }
    }

    /**
     * Returns true while the cooldown under key is still running. The raw delay is first turned
     * into an attack time by the fighting style.
     */
    private fun checkCooldown(fightingStyle: FightingStyle, caster: LivingEntity, cooldown: Long, key: String): Boolean {
        return caster.hasCooldown(key, fightingStyle.getAttackTime(cooldown))
    }

    /**
     * A cast is blocked if either the shared "lastAttack" delay or this spell's own delay is still
     * running.
     */
    fun checkCooldowns(caster: LivingEntity, spell: MagicSpell): Boolean {
        val fs = caster.rsmc.equipment.fightingStyle
        if (checkCooldown(fs, caster, spell.globalDelay, "lastAttack")) return false
        if (checkCooldown(fs, caster, spell.spellDelay, "lastSpell_${spell.name}")) return false

        return true
    }

    private fun notifyInvalidSpell(caster: LivingEntity): Boolean {
        caster.addChatMessage(TranslatableComponent("info.spell.invalid_spell"))
        return false
    }

    private fun checkPvpStatus(caster: LivingEntity, spell: MagicSpell): Boolean {
        return true
    }

    private fun checkSpellLevelReq(caster: LivingEntity, spell: MagicSpell): Boolean {
        return spell.requirements.checkAndNotify(caster)
    }

    /**
     * Items that are not a RuneSaver pass and leave the list untouched. A RuneSaver must meet its
     * equip requirements before it may reduce the runes.
     */
    private fun useSpellCaster(caster: LivingEntity, stack: ItemStack, runes: MutableList<ItemStack>): Boolean {
        val spellCaster = stack.item as? RuneSaver ?: return true
        val equip = stack.item.equipmentDetails?.getEquipRequirements(stack)
        if (equip != null && !equip.checkAndNotify(caster)) {
            return false
        }
        spellCaster.reduceRunes(stack, caster, runes)
        return true
    }

    /**
     * Non-players and creative players pass. Otherwise every stack must be present, and one
     * message is sent if any is missing.
     */
    private fun checkCasterRunes(caster: LivingEntity, spellRunes: List<ItemStack>): Boolean {
        val player = caster as? Player ?: return true
        if (player.isCreative) {
            return true
        }

        val inv = PlayerInventoryManager(player)
        val result = spellRunes.all { inv.hasItem(it) }
        if (!result) {
            caster.addChatMessage(TranslatableComponent("info.spell.need_runes"))
        }

        return result
    }

    private fun doSpellEffect(spell: MagicSpell, world: Level, caster: LivingEntity, target: Entity?) {
        val projectileData = spell.projectileData
        if (projectileData != null) {
            castProjectileSpell(spell, world, caster, target, projectileData)
            return
        }
        castStandardSpell(spell, world, caster)
    }

    private fun castProjectileSpell(
        spell: MagicSpell,
        world: Level,
        caster: LivingEntity,
        target: Entity?,
        projectileData: SpellProjectileData,
    ) {
        // Projectiles are spawned only on the server.
        if (world.isClientSide) {
            return
        }

        // The pitch splits the speed into a vertical part and a horizontal length h. The yaw then
        // splits h into x and z, so the vector's length stays equal to velocity.
        val velocity = projectileData.velocity
        val vely = sin(-(caster.xRot).getRad()) * velocity
        val h = cos(-(caster.xRot).getRad()) * velocity
        val velx = sin(-(caster.yHeadRot).getRad()) * h
        val velz = cos(-(caster.yHeadRot).getRad()) * h

        // If creation returns null, nothing spawns, but the cast still counts as successful and
        // the cooldowns are still set.
        val projectile = EntityLibrary.spell.create(world) ?: return
        projectile.magicSpell = spell
        projectile.caster = caster.getWrapped()
        projectile.target = target
        projectile.attackInstance = AttackInstance(caster, CombatTypes.magic)
        // Spawns one velocity step ahead of the caster, raised to eye height.
        projectile.setPos(
            caster.position().add(
                velx,
                vely + caster.eyeHeight,
                velz,
            )
        )
        projectile.deltaMovement = Vec3(velx, vely, velz)
        projectile.setDeltaMovement(velx, vely, velz)
        world.addFreshEntity(projectile)
    }

    private fun castStandardSpell(spell: MagicSpell, world: Level, caster: LivingEntity) {
        // The sound plays at the caster's feet and the particles at half eye height.
        val (x, y, z) = caster.position()
        val random = caster.getRandom()
        spell.tryPlaySound(world, x, y, z, random)
        spell.doParticleEffect(world, x, y + caster.eyeHeight / 2, z)
    }

    /**
     * Both keys take the current game time, which checkCooldown measures the delays from.
     */
    private fun updateCooldowns(caster: LivingEntity, spell: MagicSpell) {
        caster.setCooldown("lastAttack", caster.level.gameTime)
        caster.setCooldown("lastSpell_${spell.name}", caster.level.gameTime)
    }

    /**
     * Messages are only sent when running on the client side.
     */
    private fun LivingEntity.addChatMessage(message: Component) {
        if (this.level.isClientSide) {
            this.sendMessage(message, Util.NIL_UUID)
        }
    }
}
