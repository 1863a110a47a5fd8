/*
 * Adds stamina points to the consumer from a potion, with a fixed full mark of 100. The amount
 * does not depend on the consumer, so getDescription shows the same figure for every entity.
 */
package com.teltavel.rsmc.plugins.builtin.potions.scripts

import com.teltavel.rsmc.magic.potion.PotionEffectInstance
import com.teltavel.rsmc.plugins.api.script.BuiltinScript
import com.teltavel.rsmc.scripting.EntityWrapper
import com.teltavel.rsmc.scripting.WorldWrapper
import com.teltavel.rsmc.scripts.PotionScript
import com.teltavel.rsmc.scripts.wrapped.BooleanMessage
import net.minecraft.network.chat.Component
import net.minecraft.network.chat.TextComponent

@BuiltinScript
class RestoreStamina : PotionScript() {

    override fun onConsume(
        instance: PotionEffectInstance,
        consumer: EntityWrapper,
        world: WorldWrapper
    ): BooleanMessage {
        // Only entities that carry rsmcData have stamina, so any other entity is refused with an
        // explanatory message.
        val rsmc = consumer.rsmcData
            ?: return BooleanMessage(
                false,
                TextComponent("You're not a living entity")
            )
        val current = rsmc.staminaPoints

        // Refusal happens only at 100 or above. Below that the full amount is added with no upper
        // clamp here.
        if (current >= 100.0)
            return BooleanMessage(
                false,
                TextComponent("You already have full stamina!")
            )

        rsmc.staminaPoints = current + getRestoreAmount(instance)
        return BooleanMessage(true, null)
    }

    override fun getDescription(instance: PotionEffectInstance, consumer: EntityWrapper): Component {
        return TextComponent("Restores ${getRestoreAmount(instance)} points of stamina")
    }

    /**
     * toInt truncates toward zero, e.g. dynamic 0.5 and static 1 give 0.5 * 30 * 2 + 4 = 34.
     */
    private fun getRestoreAmount(instance: PotionEffectInstance): Int {
        return (instance.dynamicPotency * 30.0 * (instance.staticPotency + 1) + 4).toInt()
    }
}
