/*
 * Potion script that clears poison, downgrades venom to poison, or grants antipoison immunity. It
 * tries these in that order and stops at the first that applies.
 */
package com.teltavel.rsmc.plugins.builtin.potions.scripts

import com.teltavel.rsmc.magic.potion.PotionEffectInstance
import com.teltavel.rsmc.plugins.api.script.BuiltinScript
import com.teltavel.rsmc.scripting.EntityWrapper
import com.teltavel.rsmc.scripting.WorldWrapper
import com.teltavel.rsmc.scripts.PotionScript
import com.teltavel.rsmc.scripts.wrapped.BooleanMessage
import kotlin.math.floor
import net.minecraft.network.chat.Component
import net.minecraft.network.chat.TextComponent

@BuiltinScript
class CurePoison : PotionScript() {

    override fun onConsume(instance: PotionEffectInstance, consumer: EntityWrapper, world: WorldWrapper): BooleanMessage {
        val duration = this.getDuration(instance)

        // Poison is checked before venom, so an entity with both only loses the poison. Durations
        // are in seconds, multiplied by 20 to get ticks.
        consumer.getStatusEffect("poison")?.let {
            consumer.removeStatusEffect("poison")
            consumer.applyStatusEffect("antipoison", duration * 20, mutableMapOf())

            return BooleanMessage(true, TextComponent("The poison has been cured."))
        }

        consumer.getStatusEffect("venom")?.let {
            consumer.removeStatusEffect("venom")

            // Venom becomes poison with the same amount and the venom's spacing, decaying at 0.2,
            // and this path grants no immunity.
            val data = mutableMapOf("amount" to it["amount"], "decay" to 0.2)
            consumer.applyStatusEffect("poison", it.spacing, data)

            return BooleanMessage(true, TextComponent("The venom has been reduced to poison."))
        }

        consumer.applyStatusEffect("antipoison", duration * 20, mutableMapOf())

        return BooleanMessage(true, null)
    }

    override fun getDescription(instance: PotionEffectInstance, consumer: EntityWrapper): Component =
        TextComponent("Cures poison and provides immunity for ${this.getDuration(instance)} seconds")

    private fun getDuration(instance: PotionEffectInstance): Int {
        // Example: static 1 and dynamic 0.01 give floor(10 + 10) = 20, and times 3 that is 60
        // seconds. The floor comes before the multiply, so results are always multiples of 3.
        return floor(instance.staticPotency * 10 + instance.dynamicPotency * 1000).toInt() * 3
    }
}
