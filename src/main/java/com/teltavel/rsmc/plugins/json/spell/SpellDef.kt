/*
 * Turns one spell entry into a MagicSpell and adds it to MagicSpells under the entry's name. Each
 * constructor argument comes from this def's own field, else from the parent spell, else a fixed
 * default, so a child entry only needs the fields it changes. Skill maps, rune items, colours and
 * scripts are resolved through shared helpers and the PluginManager when process runs.
 */
package com.teltavel.rsmc.plugins.json.spell

import com.teltavel.rsmc.magic.spell.MagicSpell
import com.teltavel.rsmc.magic.spell.MagicSpells
import com.teltavel.rsmc.magic.spell.SpellProjectileData
import com.teltavel.rsmc.magic.spell.SpellSoundData
import com.teltavel.rsmc.plugins.api.PluginManager
import com.teltavel.rsmc.plugins.api.json.PluginDef
import com.teltavel.rsmc.plugins.api.json.ScriptDef
import com.teltavel.rsmc.plugins.json.common.ItemStackDef
import com.teltavel.rsmc.plugins.json.common.MapSkillDef
import com.teltavel.rsmc.plugins.resolve
import com.teltavel.rsmc.scripts.wrapped.WrappedSpellScript
import com.teltavel.rsmc.skill.SkillRequirements
import com.teltavel.rsmc.statuseffects.StatusEffects
import java.awt.Color
import net.minecraft.network.chat.TextComponent

/**
 * A spell. Each missing field comes from the parent, else a default: no delays, size 0.5, usable
 * by players, in the "Standard" book. Colours such as "#FF8800" map to their weights; the tablet
 * colour is written the same way.
 */
class SpellDef(
    val displayName: String?,
    val description: String?,
    val spellBook: String?,
    val globalDelay: Long?,
    val spellDelay: Long?,
    val size: Double?,
    val skills: Map<String, MapSkillDef>?,
    val useCombat: Boolean?,
    val runes: Array<ItemStackDef>?,
    val projectile: SpellProjectileData?,
    val tabletColor: String?,
    val canPlayerUse: Boolean?,
    val sound: SpellSoundData.Def?,
    val icon: String?,
    val colors: Map<String, Float>?,
    val scripts: Array<ScriptDef>?,
) : PluginDef<MagicSpell> {
    /**
     * With no parent and no displayName, the name itself becomes the display text, and projectile,
     * tablet colour, sound and icon stay null. Rune entries whose stacks come out empty are
     * filtered away rather than kept, so a list made only of such runes yields an empty list, not
     * the parent's runes.
     */
    override fun process(name: String, parent: MagicSpell?, manager: PluginManager) {
        // Each colour string and its weight is fed to a StatusEffects builder, and the built
        // effect's colours list is what the spell keeps. This is null when the entry gives no
        // colours, so the parent's list is used.
        val colors = colors?.let { map ->
            StatusEffects.Builder().apply { map.forEach { (color, weight) -> weighted(color, weight) } }.effect.colors
        }
        // tabletColor is parsed with Color.decode, which throws NumberFormatException on a
        // malformed string, so no spell is added for that entry.
        MagicSpells.add(
            MagicSpell(
                name,
                displayName?.let { TextComponent(it) } ?: parent?.displayName ?: TextComponent(name),
                description?.let { TextComponent(it) } ?: parent?.description ?: TextComponent(""),
                spellBook ?: parent?.spellBookName ?: "Standard",
                globalDelay ?: parent?.globalDelay ?: 0L,
                spellDelay ?: parent?.spellDelay ?: 0L,
                size ?: parent?.size ?: 0.5,
                skills?.resolve() ?: parent?.requirements ?: SkillRequirements(),
                useCombat ?: parent?.useCombat ?: false,
                runes?.map { it.itemStack }?.filter { !it.m_41619_() } ?: parent?.runes ?: listOf(),
                projectile ?: parent?.projectileData,
                tabletColor?.let { Color.decode(it).rgb } ?: parent?.tabletColor,
                canPlayerUse ?: parent?.canPlayerUse ?: true,
                sound?.getSound() ?: parent?.sound,
                icon ?: parent?.iconString,
                colors ?: parent?.colorsList ?: listOf(),
                manager.resolve(scripts, ::WrappedSpellScript) ?: parent?.spellScripts ?: listOf(),
            )
        )
    }
}
