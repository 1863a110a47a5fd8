/*
 * Tops up a consumer's prayer points from a potion and describes the amount for display. onConsume
 * reads both current and maximum from the entity's prayer data, then writes back a value clamped
 * to the maximum. getRestoreAmount supplies the number to both consumption and description.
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
import kotlin.math.min

@BuiltinScript
class RestorePrayer : PotionScript() {

    override fun onConsume(
        instance: PotionEffectInstance,
        consumer: EntityWrapper,
        world: WorldWrapper
    ): BooleanMessage {
        // Entities with no rsmcData, or no prayer data, fail silently with a null message.
        val data = consumer.rsmcData ?: return BooleanMessage(false, null)
        val prayer = data.prayer ?: return BooleanMessage(false, null)
        val current = prayer.prayerPoints
        val max = prayer.maxPrayerPoints

        if (current >= max) return BooleanMessage(false, TextComponent("Your prayer is already full!"))

        val amount = getRestoreAmount(instance, consumer)
        // The min keeps the stored value from going above max, e.g. 40 current + 30 restored with
        // max 50 stores 50.
        prayer.prayerPoints = min(current + amount, max)
        return BooleanMessage(true, null)
    }

    override fun getDescription(instance: PotionEffectInstance, consumer: EntityWrapper): Component {
        return TextComponent("Restores ${getRestoreAmount(instance, consumer)} prayer points")
    }

    /**
     * Effective Prayer level is doubled and then weighted by dynamicPotency, e.g. static 0.5,
     * dynamic 0.01, level 50 gives floor((0.5 + 1.0) * 20) = 30. An entity without rsmcData gets
     * 0.
     */
    private fun getRestoreAmount(instance: PotionEffectInstance, consumer: EntityWrapper): Float {
        val data = consumer.rsmcData ?: return 0F
        val prayer = data.skills[Skills.PRAYER].effectiveLevel
        return floor((instance.staticPotency + instance.dynamicPotency * prayer * 2) * 20).toFloat()
    }
}
