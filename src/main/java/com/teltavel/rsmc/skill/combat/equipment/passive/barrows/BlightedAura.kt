/*
 * On a magic hit from a wearer of the full Ahrim kit that passes the 25% roll, it lowers the
 * target's strength boost by up to 5 and broadcasts the change to all clients.
 */
package com.teltavel.rsmc.skill.combat.equipment.passive.barrows

import com.teltavel.rsmc.data.getRsmc
import com.teltavel.rsmc.event.CombatDamageEvent
import com.teltavel.rsmc.library.item.ItemLibrary
import com.teltavel.rsmc.packets.RSMCPacketHandler
import com.teltavel.rsmc.packets.SetSkillBoost
import com.teltavel.rsmc.skill.Skills
import com.teltavel.rsmc.skill.combat.combattype.CombatTypes
import com.teltavel.rsmc.skill.combat.equipment.passive.PassiveEffect
import net.minecraft.world.entity.LivingEntity
import net.minecraftforge.network.PacketDistributor
import kotlin.math.min

object BlightedAura : PassiveEffect {
    override fun onDamage(entity: LivingEntity, target: LivingEntity, event: CombatDamageEvent) {
        if(!doBarrowsEffect(entity, event.type, CombatTypes.magic, ItemLibrary.kit_ahrim)) return

        // The cap keeps the drop no larger than the current effective level: at level 3 the drop
        // is 3, at level 40 it is 5.
        val lowered = min(target.getRsmc().skills.get(Skills.STRENGTH).effectiveLevel, 5)

        target.getRsmc().skills.get(Skills.STRENGTH).boostLevel(-lowered)
        // The packet carries the same negative delta, so each client applies the drop to the
        // target by its id.
        RSMCPacketHandler.send(
            PacketDistributor.ALL.noArg(),
            SetSkillBoost(target.m_142049_(), Skills.STRENGTH.name, -lowered)
        )
    }
}
