/*
 * Potion script used on a farming block that resets a diseased plant to the healthy state. Dead
 * plants are refused before the health check, so a dead plant gets the dead message even if it is
 * also unhealthy.
 */
package com.teltavel.rsmc.plugins.builtin.potions.scripts

import com.teltavel.rsmc.block.tileentity.TileEntityFarming
import com.teltavel.rsmc.magic.potion.PotionEffectInstance
import com.teltavel.rsmc.plugins.api.script.BuiltinScript
import com.teltavel.rsmc.scripting.EntityWrapper
import com.teltavel.rsmc.scripting.WorldWrapper
import com.teltavel.rsmc.scripts.PotionScript
import com.teltavel.rsmc.scripts.wrapped.BooleanMessage
import com.teltavel.rsmc.skill.farming.health.PlantHealths
import net.minecraft.network.chat.Component
import net.minecraft.network.chat.TextComponent

@BuiltinScript
class PlantCure : PotionScript() {

    /**
     * The text is fixed because nothing in this script depends on the instance's potency.
     */
    override fun getDescription(instance: PotionEffectInstance, consumer: EntityWrapper): Component {
        return TextComponent("Use on plants to cure disease")
    }

    override fun onUse(instance: PotionEffectInstance, consumer: EntityWrapper, world: WorldWrapper, x: Int, y: Int, z: Int): BooleanMessage {
        val plant = world.getTileEntity(x, y, z) as? TileEntityFarming ?: return BooleanMessage(false, TextComponent("That won't work on this."))

        if (plant.isDead)
            return BooleanMessage(false, TextComponent("This plant is dead and can't be cured."))

        if (plant.isHealthy)
            return BooleanMessage(false, TextComponent("This plant is healthy and doesn't need to be cured."))

        // Any non-healthy state is replaced with PlantHealths.healthy, and the consumer's entity
        // is passed to setPlantHealth along with it.
        plant.setPlantHealth(consumer.entity, PlantHealths.healthy)

        return BooleanMessage(true, TextComponent("The plant has been cured."))
    }
}
