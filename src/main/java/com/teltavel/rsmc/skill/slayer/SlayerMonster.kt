/*
 * Describes a monster that requires skills to attack, and builds one from plugin entries.
 * attemptAttack asks the scripts in list order and stops at the first that returns a refusal. A
 * script returning null or success lets the next one decide. Def resolves the entity type from the
 * entry's entity id or its own name, falling back to the parent's type. It stores the result in
 * SlayerMonsters keyed by that type.
 */
package com.teltavel.rsmc.skill.slayer

import com.teltavel.rsmc.plugins.api.PluginManager
import com.teltavel.rsmc.plugins.api.PluginObject
import com.teltavel.rsmc.plugins.api.json.PluginDef
import com.teltavel.rsmc.plugins.api.json.ScriptDef
import com.teltavel.rsmc.plugins.getOrNull
import com.teltavel.rsmc.plugins.json.common.ItemStackDef
import com.teltavel.rsmc.plugins.json.common.SkillDef
import com.teltavel.rsmc.plugins.resolve
import com.teltavel.rsmc.scripting.EntityWrapper
import com.teltavel.rsmc.scripting.WorldWrapper
import com.teltavel.rsmc.scripts.SlayerMonsterScript
import com.teltavel.rsmc.scripts.wrapped.BooleanMessage
import com.teltavel.rsmc.scripts.wrapped.WrappedSlayerMonsterScript
import com.teltavel.rsmc.skill.SkillRequirements
import net.minecraft.resources.ResourceLocation
import net.minecraft.world.entity.EntityType
import net.minecraft.world.entity.LivingEntity
import net.minecraft.world.item.ItemStack
import net.minecraftforge.registries.ForgeRegistries

/**
 * A monster that only fighters who meet [requirements] may attack; its scripts may refuse an
 * attack too.
 */
class SlayerMonster(
    val entityType: EntityType<out LivingEntity>,
    val icon: ItemStack,
    val requirements: SkillRequirements,
    val scripts: List<SlayerMonsterScript>,
) : PluginObject {

    /**
     * The first script that refuses decides; with no refusal the attack goes ahead silently.
     */
    fun attemptAttack(attacker: EntityWrapper, victim: EntityWrapper, world: WorldWrapper): BooleanMessage =
        scripts.firstNotNullOfOrNull { script -> script.attemptAttack(attacker, victim, world)?.takeIf { !it.success } }
            ?: BooleanMessage(true, null)

    /**
     * The entity id is [entity], else the entry's own name.
     */
    class Def(
        val entity: String?,
        val icon: ItemStackDef?,
        val requirements: Array<SkillDef>?,
        val scripts: Array<ScriptDef>?,
    ) : PluginDef<SlayerMonster> {
        // The suppression covers the cast below. Generics are erased, so the cast checks only that
        // the registry entry is an EntityType.
        @Suppress("UNCHECKED_CAST")
        override fun process(name: String, parent: SlayerMonster?, manager: PluginManager) {
            // An id that is not registered falls back to the parent's type. With neither, the
            // entry is skipped.
            val type = ForgeRegistries.ENTITIES.getOrNull(ResourceLocation(entity ?: name)) as? EntityType<out LivingEntity>
                ?: parent?.entityType ?: return
            // Each field comes from the entry, else the parent, else an empty stack, empty
            // requirements or no scripts.
            SlayerMonsters[type] = SlayerMonster(
                type,
                icon?.itemStack ?: parent?.icon ?: ItemStack.f_41583_,
                requirements?.resolve() ?: parent?.requirements ?: SkillRequirements(),
                manager.resolve(scripts, ::WrappedSlayerMonsterScript) ?: parent?.scripts ?: listOf(),
            )
        }
    }
}
