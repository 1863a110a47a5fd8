/*
 * Launchers take their velocity and attack time from the constructor and shoot the entity type of
 * their ProjectileType. They can be used only while the RSMC ammo stack's m_41619_() is false. On
 * use, RangedWeaponHelper.useAttack decides whether the shot happens. Then the held item takes 1
 * damage and RangedWeaponHelper.onPlayerUse is given the ammo stack.
 */
package com.teltavel.rsmc.item

import com.teltavel.rsmc.Colors
import com.teltavel.rsmc.data.rsmc
import com.teltavel.rsmc.entity.aiming.AimedProjectileHeading
import com.teltavel.rsmc.entity.projectile.EntityProjectile
import net.minecraft.world.InteractionHand
import net.minecraft.world.InteractionResultHolder
import net.minecraft.world.entity.LivingEntity
import net.minecraft.world.entity.player.Player
import net.minecraft.world.item.Item
import net.minecraft.world.item.ItemStack
import net.minecraft.world.level.Level

/**
 * A bow or crossbow. It shoots the ammunition in the RSMC ammo slot, whose stats count towards the
 * shot.
 */
open class ItemProjectileLauncher(
    properties: Properties,
    private val projectileType: ProjectileType,
    private val velocity: Float,
    private val attackTime: Long
) : Item(properties), RangedWeapon {

    override fun getAttackTime(stack: ItemStack): Long = attackTime

    override fun getVelocity(): Float = velocity

    override fun canUseWeapon(stack: ItemStack, world: Level, entity: LivingEntity): Boolean =
        !entity.rsmc.equipment.inventory.ammo.m_41619_()

    override fun createProjectile(world: Level, entity: LivingEntity): EntityProjectile? {
        // No projectile is made while the ProjectileType has no registered entity.
        val entityType = projectileType.entityType ?: return null
        return RangedWeaponHelper.createProjectileEntity(entityType, world, entity, Colors.COLOR_WHITE, true)
    }

    override fun m_7203_(world: Level, player: Player, hand: InteractionHand): InteractionResultHolder<ItemStack> {
        val stack = player.m_21120_(hand)

        // When useAttack refuses, the use fails before any durability or ammunition is touched.
        if (!RangedWeaponHelper.useAttack(stack, player, world, AimedProjectileHeading)) {
            return stack.fail
        }

        if (!world.f_46443_) {
            // Held items lose 1 durability per shot, for the hand used.
            player.rsmc.equipment.damageHeldItems(1, player, hand)
        }

        // As with thrown weapons, about one shot in five uses up a piece of ammunition.
        RangedWeaponHelper.onPlayerUse(this, player.rsmc.equipment.inventory.ammo, player, world)

        return stack.success
    }
}
