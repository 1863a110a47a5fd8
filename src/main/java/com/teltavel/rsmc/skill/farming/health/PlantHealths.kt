/*
 * Declares four health states, each registered through IterableObject when this object
 * initializes.
 */
package com.teltavel.rsmc.skill.farming.health

import com.teltavel.rsmc.util.IterableObject

object PlantHealths : IterableObject<PlantHealth>() {
    val healthy = simpleHealth("healthy")
    val diseased = simpleHealth("diseased")
    val dead = simpleHealth("dead")
    val conditions = simpleHealth("conditions")

    /**
     * The translation keys are built from the name; for "dead" they are info.plant.dead.owner and
     * info.plant.dead.subscriber.
     */
    private fun simpleHealth(name: String): PlantHealth = register(
        SimplePlantHealth(name, "info.plant.${name}.owner", "info.plant.${name}.subscriber")
    )
}
