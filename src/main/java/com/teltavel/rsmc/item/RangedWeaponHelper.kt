/*
 * Shared steps for ranged items. useAttack gates the attack, spawns the projectile and plays a
 * sound. onPlayerUse records the use stat and sometimes consumes ammo. createProjectileEntity
 * builds a positioned, owned and coloured projectile for createProjectile implementations.
 */
package com.teltavel.rsmc.item

import com.teltavel.rsmc.data.rsmc
import com.teltavel.rsmc.data.useCooldown
import com.teltavel.rsmc.entity.aiming.AimingStrategy
import com.teltavel.rsmc.entity.projectile.EntityProjectile
import com.teltavel.rsmc.skill.combat.AttackInstance
import com.teltavel.rsmc.skill.combat.combattype.CombatTypes
import com.teltavel.rsmc.skill.combat.equipmentDetails
import com.teltavel.rsmc.util.inventory.PlayerInventoryManager
import com.teltavel.rsmc.world.component1
import com.teltavel.rsmc.world.component2
import com.teltavel.rsmc.world.component3
import net.minecraft.sounds.SoundEvents
import net.minecraft.sounds.SoundSource
import net.minecraft.stats.Stats
import net.minecraft.world.entity.EntityType
import net.minecraft.world.entity.LivingEntity
import net.minecraft.world.entity.player.Player
import net.minecraft.world.item.Item
import net.minecraft.world.item.ItemStack
import net.minecraft.world.level.Level

object RangedWeaponHelper {
    /**
     * The checks run in this order: the item must be a RangedWeapon, the equip requirements must
     * pass, canUseWeapon must agree, and the cooldown must be free. Any failure returns false
     * before anything is spawned.
     */
    fun useAttack(stack: ItemStack, entity: LivingEntity, world: Level, heading: AimingStrategy): Boolean {
        val weapon = stack.item as? RangedWeapon ?: return false

        val requirements = stack.equipmentDetails?.getEquipRequirements(stack)
        if (requirements != null && !requirements.checkAndNotify(entity)) {
            return false
        }

        if (!weapon.canUseWeapon(stack, world, entity)) {
            return false
        }

        // The fighting style turns the weapon's base attack time into the delay that is actually
        // used.
        val attackTime = entity.rsmc.equipment.fightingStyle.getAttackTime(weapon.getAttackTime(stack))

        // When useCooldown returns true for the "lastAttack" key, the attack is refused.
        if (useCooldown(entity, "lastAttack", attackTime)) {
            return false
        }

        // The projectile only spawns when f_46443_ is false, but the sound below plays either way.
        if (!world.f_46443_) {
            val projectile = weapon.createProjectile(world, entity)

            if (projectile != null) {
                projectile.shoot(entity, heading, weapon.getVelocity(), 0.1f)
                world.m_7967_(projectile)
            }
        }

        // The pitch is 1/(nextFloat*0.4+1.2)+0.5. For example, a roll of 0 gives about 1.333 and a
        // roll near 1 gives about 1.125.
        val (x, y, z) = entity.m_20182_()

        world.m_6263_(
            entity as? Player, x, y, z,
            SoundEvents.f_11687_, SoundSource.PLAYERS, 1.0f, 1.0f / (entity.m_21187_().nextFloat() * 0.4f + 1.2f) + 0.5f
        )

        return true
    }

    fun onPlayerUse(item: Item, ammo: ItemStack, player: Player, world: Level) {
        player.m_36246_(Stats.f_12982_.m_12902_(item))

        // Players for whom m_7500_ is true never lose ammo, though the stat above is still
        // counted.
        if (player.m_7500_()) {
            return
        }

        if (world.f_46443_) {
            return
        }

        // About 80% of rolls return here, so ammo is taken on roughly one use in five.
        if (world.f_46441_.nextDouble() < 0.8) {
            return
        }

        val retrieved = PlayerInventoryManager(player).consumeItem(ammo, 1)
        // The stack shrinks only when consumeItem reports that at least one item was taken.
        if (retrieved > 0) {
            ammo.m_41764_(ammo.m_41613_() - 1)
        }

    }

    fun createProjectileEntity(
        projectileType: EntityType<EntityProjectile>,
        level: Level,
        entity: LivingEntity,
        color: Int,
        includeAmmo: Boolean
    ): EntityProjectile? {
        // Returns null when the entity type cannot create an instance.
        val projectile = projectileType.m_20615_(level) ?: return null

        val (x, y, z) = entity.m_20182_()

        // The projectile starts at the shooter's position, raised by entity.m_20192_().
        projectile.m_20343_(x, y + entity.m_20192_(), z)
        projectile.m_5602_(entity)
        projectile.color = color
        projectile.attackInstance = AttackInstance(entity, CombatTypes.ranged, includeAmmo)

        return projectile
    }
}
