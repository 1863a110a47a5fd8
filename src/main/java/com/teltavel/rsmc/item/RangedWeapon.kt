package com.teltavel.rsmc.item

import com.teltavel.rsmc.entity.projectile.EntityProjectile
import net.minecraft.world.entity.LivingEntity
import net.minecraft.world.item.ItemStack
import net.minecraft.world.level.Level

/**
 * A weapon fired through RangedWeaponHelper, by players and by mobs.
 */
interface RangedWeapon : RightClickAttackProvider {
    fun getVelocity(): Float

    fun canUseWeapon(stack: ItemStack, world: Level, entity: LivingEntity): Boolean

    /**
     * Null when no projectile can be made; the attack then fires nothing.
     */
    fun createProjectile(world: Level, entity: LivingEntity): EntityProjectile?
}
