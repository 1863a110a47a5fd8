/*
 * Potion script used on a block that advances a farming tile entity's growth by a tick count
 * derived from potency. onUse rejects, in order, non-farming blocks, plants the user doesn't own,
 * dead plants and fully grown plants before applying any growth.
 */
package com.teltavel.rsmc.plugins.builtin.potions.scripts

import com.teltavel.rsmc.block.tileentity.TileEntityFarming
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
class GrowPlant : PotionScript() {

    /**
     * Wraps an optional message string in a component, keeping null as no message.
     */
    private fun getResult(success: Boolean, message: String?) =
        BooleanMessage(success, message?.let { TextComponent(it) })

    override fun onUse(instance: PotionEffectInstance, consumer: EntityWrapper, world: WorldWrapper, x: Int, y: Int, z: Int): BooleanMessage {
        val plant = world.getTileEntity(x, y, z) as? TileEntityFarming ?: return this.getResult(false, "That won't work on this!")

        if (!plant.isOwner(consumer.entity))
            return this.getResult(false, "This doesn't belong to you!")

        if (plant.isDead)
            return this.getResult(false, "This plant is already dead!")

        if (plant.isFinishedGrowing)
            return this.getResult(false, "This plant has already finished growing!")

        plant.increaseGrowth(this.getGrowthTicks(instance))

        return this.getResult(true, null)
    }

    private fun getGrowthTicks(instance: PotionEffectInstance): Int {
        // Example: dynamic 0.1 and static 2 give (1 + 1) * 160 = 320 ticks, shown as 16.0 seconds.
        // A static potency of 0 gives 0 ticks.
        return floor((instance.dynamicPotency * 10 + 1) * (instance.staticPotency * 4 * 20)).toInt()
    }

    override fun getDescription(instance: PotionEffectInstance, consumer: EntityWrapper): Component {
        // Divides by 20.0 so the tick count reads as fractional seconds.
        return TextComponent("Decreases plant growth time by ${this.getGrowthTicks(instance) / 20.0} seconds")
    }
}
