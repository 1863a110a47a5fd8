/*
 * Looks up registry entries without the registry's fallback default, and turns skill definitions
 * from plugin data, either keyed by skill name or listed with their skill, into SkillRequirements.
 */
package com.teltavel.rsmc.plugins

import com.teltavel.rsmc.plugins.json.common.MapSkillDef
import com.teltavel.rsmc.plugins.json.common.SkillDef
import com.teltavel.rsmc.skill.SkillRequirements
import com.teltavel.rsmc.skill.Skills
import net.minecraft.resources.ResourceLocation
import net.minecraft.world.item.Item
import net.minecraftforge.registries.ForgeRegistries
import net.minecraftforge.registries.IForgeRegistry

/**
 * Null for an unknown name, where the registry itself would give its default.
 */
fun <V> IForgeRegistry<V>.getOrNull(name: ResourceLocation): V? = if (containsKey(name)) getValue(name) else null

/**
 * The JvmName keeps this from clashing with the extension above, which compiles to the same JVM
 * signature.
 */
@JvmName("getOrNullOf")
fun <V> getOrNull(registry: IForgeRegistry<V>, name: ResourceLocation): V? = registry.getOrNull(name)

fun getItem(name: String): Item? = ForgeRegistries.ITEMS.getOrNull(ResourceLocation(name))

/**
 * Skills are named as in Skills, in any case; unknown skills are left out.
 */
fun Map<String, MapSkillDef>.resolve(): SkillRequirements {
    val requirements = SkillRequirements()
    // A missing level counts as 0 and missing experience as 0.0, so an entry giving only level 10
    // requires that level with no experience.
    forEach { (skill, def) -> Skills[skill.lowercase()]?.let { requirements.require(it, def.level ?: 0, def.experience ?: 0.0) } }
    return requirements
}

@JvmName("resolveOf")
fun resolve(skills: Map<String, MapSkillDef>): SkillRequirements = skills.resolve()

fun Array<SkillDef>.resolve(): SkillRequirements {
    val requirements = SkillRequirements()
    // Names are lowercased and missing values default exactly as in the map form.
    forEach { def -> Skills[def.skill.lowercase()]?.let { requirements.require(it, def.level ?: 0, def.experience ?: 0.0) } }
    return requirements
}
