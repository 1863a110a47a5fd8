/*
 * Decides whether a mob can fight with a ranged weapon stack, and carries out its attacks and
 * movement. canUse checks the weapon and the target's prayers. attack fires through the shared
 * weapon helper, using an aiming object tied to this mob. move hands off to the strafe movement.
 */
package com.teltavel.rsmc.entity.ai.strategy

import com.teltavel.rsmc.data.getRsmc
import com.teltavel.rsmc.entity.aiming.TargetedProjectileHeading
import com.teltavel.rsmc.item.RangedWeapon
import com.teltavel.rsmc.item.RangedWeaponHelper
import com.teltavel.rsmc.skill.combat.equipmentDetails
import com.teltavel.rsmc.skill.prayer.Prayers
import net.minecraft.world.entity.LivingEntity
import net.minecraft.world.entity.Mob
import net.minecraft.world.item.ItemStack

class RangedStrategy(private val entity: Mob, private val weapon: ItemStack, private val movement: StrafeMovement) : CombatStrategy {

    /**
     * Built once per strategy and passed to every attack as the aiming source.
     */
    private val rangedAttackStrategy = TargetedProjectileHeading(entity)

    private val canUseWeapon: Boolean
        get() {
            val item = weapon.item
            if (item !is RangedWeapon) return false
            // Missing equipment details or requirements do not block the weapon
            if (weapon.equipmentDetails?.getEquipRequirements(weapon)?.canAccess(entity) == false) return false
            return item.canUseWeapon(weapon, entity.level, entity)
        }

    override fun canUse(target: LivingEntity): Boolean {
        // For example, a usable bow against a target with ranged_protect active gives false.
        return canUseWeapon && target.getRsmc().prayer.activePrayers.none { it == Prayers.ranged_protect }
    }

    override fun attack(target: LivingEntity): Boolean {
        return RangedWeaponHelper.useAttack(weapon, entity, entity.level, rangedAttackStrategy)
    }

    override fun move(target: LivingEntity): Boolean {
        movement.move(target)
        return true
    }

}
