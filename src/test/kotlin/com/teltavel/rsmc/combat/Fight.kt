package com.teltavel.rsmc.combat

import com.teltavel.rsmc.TestHost
import com.teltavel.rsmc.data.rsmc
import com.teltavel.rsmc.skill.SkillBase
import com.teltavel.rsmc.skill.Skills
import com.teltavel.rsmc.skill.combat.equipment.special.SpecialAttackState
import com.teltavel.rsmc.skill.combat.fightingstyle.FightingStyles
import java.util.function.Consumer
import net.minecraft.world.InteractionHand
import net.minecraft.world.entity.LivingEntity
import net.minecraft.world.item.ItemStack
import net.minecraftforge.common.MinecraftForge
import net.minecraftforge.eventbus.api.Event
import net.minecraftforge.eventbus.api.EventPriority

/** Shared steps of the combat tests: a fresh fighter, a summoned foe, a listener for one block. */
object Fight {
    val player get() = TestHost.player

    /** Empty hands and inventory, no cooldowns or assignment, accurate style, the given levels (others 1). */
    fun reset(vararg levels: Pair<SkillBase, Int>) {
        // Deliver what the join left for the client first (its plugin reload would drop spells added here).
        TestHost.run("tick 0")
        TestHost.player.inventory.m_6211_()
        TestHost.player.setItemInHand(InteractionHand.OFF_HAND, ItemStack.f_41583_)
        val data = player.rsmc
        data.cooldowns.clear()
        data.specialState = SpecialAttackState.INACTIVE
        data.equipment.fightingStyle = FightingStyles.accurate
        data.slayer.currentAssignment = null
        for (skill in Skills) data.skills[skill].currentLevel = 1
        for ((skill, level) in levels) data.skills[skill].currentLevel = level
        player.setHealth(player.maxHealth)
    }

    fun exp(skill: SkillBase) = player.rsmc.skills[skill].totalExperience

    /** Summons [type] at our own spot, as the launcher's summon line does, and returns the server entity. */
    fun summon(type: String, x: Int, z: Int): LivingEntity {
        TestHost.run("summon $type $x 64 $z")
        return TestHost.level.m_142646_().filterIsInstance<LivingEntity>().maxByOrNull { it.id }!!
    }

    /** Runs [block] with [body] listening to [type] on the game bus. */
    fun <T : Event> listening(type: Class<T>, body: (T) -> Unit, block: () -> Unit) {
        val consumer = Consumer<T> { body(it) }
        MinecraftForge.EVENT_BUS.addListener(EventPriority.LOWEST, false, type, consumer)
        try { block() } finally { MinecraftForge.EVENT_BUS.unregister(consumer) }
    }

    /** Runs [block] with every RSMC hit roll made a hit (or a miss). */
    fun rolling(hit: Boolean, block: () -> Unit) =
        listening(com.teltavel.rsmc.event.HitChanceEvent::class.java, { it.roll = if (hit) -1.0 else 2.0 }, block)
}
