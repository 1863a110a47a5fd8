/*
 * Turns plugin definitions into hunter trap entries, each with a trap type, weight and tail, skill
 * requirements, allowed biomes, an optional guide and a drop. Def.process resolves each field from
 * the definition's own value first, then the parent's, then a default, and stores the result in
 * HunterTraps under the given name. onAdded and onRemoved add and remove the guide in the hunter
 * skill guide, under a category key built from the trap type id.
 */
package com.teltavel.rsmc.skill.hunter

import com.teltavel.rsmc.droptable.Drop
import com.teltavel.rsmc.droptable.provider.ItemsDropProvider
import com.teltavel.rsmc.plugins.api.PluginManager
import com.teltavel.rsmc.plugins.api.PluginObject
import com.teltavel.rsmc.plugins.api.json.PluginDef
import com.teltavel.rsmc.plugins.builtin.BuiltinHunterTraps
import com.teltavel.rsmc.plugins.json.common.DropDef
import com.teltavel.rsmc.plugins.json.common.ItemStackDef
import com.teltavel.rsmc.plugins.json.common.MapSkillDef
import com.teltavel.rsmc.plugins.resolve
import com.teltavel.rsmc.skill.SkillRequirements
import com.teltavel.rsmc.skill.Skills
import com.teltavel.rsmc.skill.guide.Guide
import net.minecraft.core.Registry
import net.minecraft.resources.ResourceKey
import net.minecraft.resources.ResourceLocation
import net.minecraft.world.level.biome.Biome

class HunterTrap(
    val weight: Float,
    val tail: Float,
    val trapType: HunterTrapType,
    val requirements: SkillRequirements,
    val biomes: List<ResourceKey<Biome>>,
    val guide: Guide?,
    val output: Drop,
) : PluginObject {
    class Def(
        val weight: Float?,
        val tail: Float?,
        val trapType: String?,
        val skills: Map<String, MapSkillDef>?,
        val itemIcon: ItemStackDef?,
        val biomes: Array<String>?,
        val output: DropDef?,
    ) : PluginDef<HunterTrap> {
        override fun process(name: String, parent: HunterTrap?, manager: PluginManager) {
            // The trap type has no default: if neither the definition nor a parent gives one,
            // process returns without storing anything, and a name that matches no HunterTrapType
            // makes valueOf throw.
            val trapType = trapType?.let {
                HunterTrapType.valueOf(it.uppercase())
            } ?: parent?.trapType ?: return
            val weight = weight ?: parent?.weight ?: 1f
            val tail = tail ?: parent?.tail ?: 1f
            val requirements = skills?.resolve() ?: parent?.requirements ?: SkillRequirements()
            val biomes = biomes?.mapNotNull {
                ResourceKey.m_135785_(Registry.f_122885_, ResourceLocation(it))
            } ?: parent?.biomes ?: listOf()
            val output = output?.getDropTableDrop(manager) ?: parent?.output ?: Drop(ItemsDropProvider(listOf()))
            // A new guide is built only when an icon is given, using the type, biomes and
            // requirements already resolved above; otherwise the parent's guide, or none, is kept.
            val guide = itemIcon?.let { BuiltinHunterTraps.makeGuide(trapType, biomes, name, requirements, it.itemStack) } ?: parent?.guide
            HunterTraps.set(name, HunterTrap(weight, tail, trapType, requirements, biomes, guide, output))
        }
    }

    override fun onAdded() {
        guide?.let {
            Skills.HUNTER.skillGuide.addGuide(it, "guide.hunter.${trapType.id}.category")
        }
    }

    override fun onRemoved() {
        guide?.let {
            Skills.HUNTER.skillGuide.removeGuide(it, "guide.hunter.${trapType.id}.category")
        }
    }
}
