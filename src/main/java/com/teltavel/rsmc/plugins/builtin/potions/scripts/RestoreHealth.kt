/*
 * Restores the consumer's health when the potion is drunk, and describes that amount in the
 * potion's tooltip text. Both onConsume and getDescription get the amount from getRestoreAmount,
 * so the two always show the same number for the same consumer.
 */
package com.teltavel.rsmc.plugins.builtin.potions.scripts

import com.teltavel.rsmc.magic.potion.PotionEffectInstance
import com.teltavel.rsmc.plugins.api.script.BuiltinScript
import com.teltavel.rsmc.scripting.EntityWrapper
import com.teltavel.rsmc.scripting.WorldWrapper
import com.teltavel.rsmc.scripts.PotionScript
import com.teltavel.rsmc.scripts.wrapped.BooleanMessage
import com.teltavel.rsmc.skill.Skills
import net.minecraft.network.chat.Component
import net.minecraft.network.chat.TextComponent
import kotlin.math.floor

@BuiltinScript
class RestoreHealth : PotionScript() {

    override fun onConsume(
        instance: PotionEffectInstance,
        consumer: EntityWrapper,
        world: WorldWrapper
    ): BooleanMessage {
        // This full-health check comes first, so a full consumer is refused with a message and
        // nothing is healed.
        if (consumer.health >= consumer.maxHealth) return BooleanMessage(false, TextComponent("Your health is already full!"))

        val amount = getRestoreAmount(instance, consumer)
        consumer.heal(amount)
        return BooleanMessage(true, null)
    }

    override fun getDescription(instance: PotionEffectInstance, consumer: EntityWrapper): Component {
        return TextComponent("Restores ${getRestoreAmount(instance, consumer)} points of health")
    }

    /**
     * Scales with effective Constitution level, e.g. level 50, dynamicPotency 0.1, staticPotency 2
     * gives floor((5 + 2) * 10) = 70. An entity without rsmcData gets 0.
     */
    private fun getRestoreAmount(instance: PotionEffectInstance, consumer: EntityWrapper): Float {
        val data = consumer.rsmcData ?: return 0F
        val constitution = data.skills[Skills.CONSTITUTION].effectiveLevel
        return floor((constitution * instance.dynamicPotency + instance.staticPotency) * 10).toFloat()
    }
}
