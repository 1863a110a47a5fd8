/*
 * Registers the mobs' spells in MagicSpells through builtin, so they are added now and again after
 * every reload clears the manager. The private spell helper fills the MagicSpell fields these
 * spells share, leaving the name, level, experience, runes, script and player use to each call.
 */
package com.teltavel.rsmc.plugins.builtin.spells

import com.teltavel.rsmc.item.stack
import com.teltavel.rsmc.library.item.ItemLibrary
import com.teltavel.rsmc.magic.spell.MagicSpell
import com.teltavel.rsmc.magic.spell.MagicSpells
import com.teltavel.rsmc.magic.spell.SpellProjectileData
import com.teltavel.rsmc.plugins.api.BuiltinPlugin
import com.teltavel.rsmc.plugins.api.data.builtin
import com.teltavel.rsmc.plugins.builtin.spells.scripts.Curse
import com.teltavel.rsmc.plugins.builtin.spells.scripts.DragonfireMissile
import com.teltavel.rsmc.plugins.builtin.spells.scripts.Missile
import com.teltavel.rsmc.scripts.SpellScript
import com.teltavel.rsmc.skill.SkillRequirements
import com.teltavel.rsmc.skill.Skills
import net.minecraft.network.chat.TextComponent
import net.minecraft.world.item.ItemStack

/**
 * The spells that the built-in mobs cast: two fire missiles, three curses and the dragons' breath.
 * Players find all but dragonfire in the standard book.
 */
class BuiltinSpells : BuiltinPlugin {
    override fun setup() = builtin(MagicSpells) {
        with(ItemLibrary) {
            // Destructures the air, fire and mind runes, which the two fire missiles share.
            val (air, fire, mind) = listOf(kit_air.rune, kit_fire.rune, kit_mind.rune)
            spell("fireStrike", 13, 11.5, listOf(air.stack(2), fire.stack(3), mind.stack), Missile(80.0, null))
            spell("fireBlast", 59, 34.5, listOf(air.stack(4), fire.stack(5), kit_death.rune.stack), Missile(160.0, null))
            // The three curses use water, earth and body runes. They differ only in level,
            // experience and the skill they target (Attack, Strength, Defence), and curse takes
            // two water and three earth instead of three and two.
            spell("confuse", 3, 13.0, listOf(kit_water.rune.stack(3), kit_earth.rune.stack(2), kit_body.rune.stack), Curse(Skills.ATTACK, 0.05))
            spell("weaken", 11, 20.5, listOf(kit_water.rune.stack(3), kit_earth.rune.stack(2), kit_body.rune.stack), Curse(Skills.STRENGTH, 0.05))
            spell("curse", 19, 29.0, listOf(kit_water.rune.stack(2), kit_earth.rune.stack(3), kit_body.rune.stack), Curse(Skills.DEFENCE, 0.05))
        }
        // Dragonfire needs level 1, gives no experience, costs no runes and is closed to players.
        spell("dragonfire", 1, 0.0, listOf(), DragonfireMissile(200.0), canPlayerUse = false)
    }

    /**
     * A combat spell flying at one block a tick, with one cast a second.
     */
    private fun MagicSpells.spell(name: String, level: Int, exp: Double, runes: List<ItemStack>, script: SpellScript, canPlayerUse: Boolean = true) =
        add(MagicSpell(
            name, TextComponent(name), TextComponent(""), "Standard", 20L, 20L, 0.5,
            SkillRequirements().require(Skills.MAGIC, level, exp), true, runes, SpellProjectileData(), null,
            canPlayerUse, null, null, listOf(), listOf(script)
        ))
}
