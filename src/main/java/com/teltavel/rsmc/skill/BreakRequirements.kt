/*
 * Maps each item to the skill requirements for breaking it, kept in a key-value data manager
 * registered as "breakRequirements"; incoming names are resolved to items through the Forge item
 * registry first.
 */
package com.teltavel.rsmc.skill

import com.teltavel.rsmc.plugins.api.data.KeyValueDataManager
import com.teltavel.rsmc.plugins.getOrNull
import com.teltavel.rsmc.plugins.json.BreakRequirementDef
import net.minecraft.resources.ResourceLocation
import net.minecraft.world.item.Item
import net.minecraftforge.registries.ForgeRegistries

object BreakRequirements : KeyValueDataManager<Item, SkillRequirements>("breakRequirements", BreakRequirementDef::class) {
    override fun removeItem(name: String) {
        // When the registry lookup yields null, the method returns without removing anything.
        remove(ForgeRegistries.ITEMS.getOrNull(ResourceLocation(name)) ?: return)
    }

    override fun getItem(name: String) : SkillRequirements? {
        return get(ForgeRegistries.ITEMS.getOrNull(ResourceLocation(name)) ?: return null)
    }
}
