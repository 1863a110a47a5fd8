package com.teltavel.rsmc.entity.mob

import net.minecraft.world.entity.ai.attributes.AttributeSupplier

/**
 * Builds the attribute set of a mod mob type; the mobs' companions implement it.
 */
interface AttributeCreator {
    fun createAttributes(): AttributeSupplier.Builder
}
