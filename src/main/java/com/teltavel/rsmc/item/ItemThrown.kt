/*
 * Thrown ranged weapon that plugs into RangedWeaponHelper. The RangedWeapon overrides give a fixed
 * attack time, a velocity of 2.0 and a projectile built with this item's color and includeAmmo
 * false. m_7203_ tries useAttack first and returns fail if it refuses. Otherwise the held items
 * take 1 damage, but only when world.f_46443_ is false. onPlayerUse then runs with the held stack
 * as its ammo, so the thrown stack itself can shrink.
 */
package com.teltavel.rsmc.item

import com.teltavel.rsmc.data.rsmc
import com.teltavel.rsmc.entity.aiming.AimedProjectileHeading
import com.teltavel.rsmc.entity.projectile.EntityProjectile
import net.minecraft.world.InteractionHand
import net.minecraft.world.InteractionResultHolder
import net.minecraft.world.entity.EntityType
import net.minecraft.world.entity.LivingEntity
import net.minecraft.world.entity.player.Player
import net.minecraft.world.item.Item
import net.minecraft.world.item.Item.Properties
import net.minecraft.world.item.ItemStack
import net.minecraft.world.level.Level

class ItemThrown(
    properties: Properties,
    private val color: Int,
    private val attackTime: Long,
    private val entityType: () -> EntityType<EntityProjectile>
) : Item(properties), RangedWeapon {
    private val velocity = 2.0f

    override fun getAttackTime(stack: ItemStack): Long =
        attackTime

    override fun getVelocity(): Float =
        velocity

    override fun canUseWeapon(stack: ItemStack, world: Level, entity: LivingEntity): Boolean =
        true

    /**
     * entityType is a function, so the EntityType is looked up on every throw rather than when the
     * item is built.
     */
    override fun createProjectile(world: Level, entity: LivingEntity): EntityProjectile? =
        RangedWeaponHelper.createProjectileEntity(entityType(), world, entity, color, false)

    override fun m_7203_(world: Level, player: Player, hand: InteractionHand): InteractionResultHolder<ItemStack> {
        val stack = player.m_21120_(hand)

        if (!RangedWeaponHelper.useAttack(stack, player, world, AimedProjectileHeading)) {
            return stack.fail
        }

        if (!world.f_46443_) {
            player.rsmc.equipment.damageHeldItems(1, player, hand)
        }

        RangedWeaponHelper.onPlayerUse(this, stack, player, world)

        return stack.success
    }

}
