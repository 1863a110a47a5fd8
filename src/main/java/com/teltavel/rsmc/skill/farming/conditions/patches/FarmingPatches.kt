package com.teltavel.rsmc.skill.farming.conditions.patches

/**
 * The patch layout each kind of plant needs.
 */
object FarmingPatches {
    val crop = CropPatch
    val herb = BorderedPatch(2)
    val bush = BorderedPatch(2)
    val fruit = BorderedPatch(3)
    val tree = BorderedPatch(3)
}
