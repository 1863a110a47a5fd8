/*
 * Registers herblore data at plugin setup. The first builtin block maps each ingredient item to a
 * colour and an effect key. The second maps each effect key to a display name and the script that
 * runs it. The two blocks are linked only by those string keys, so an ingredient's key needs a
 * matching PotionEffects entry to have any behaviour. Custom effects use the private constants in
 * the companion object, while skill boosts are keyed by each skill's name.
 */
package com.teltavel.rsmc.plugins.builtin.potions

import com.teltavel.rsmc.library.item.ItemLibrary
import com.teltavel.rsmc.magic.potion.PotionEffects
import com.teltavel.rsmc.plugins.api.BuiltinPlugin
import com.teltavel.rsmc.plugins.api.data.builtin
import com.teltavel.rsmc.plugins.builtin.potions.scripts.BoostSkill
import com.teltavel.rsmc.plugins.builtin.potions.scripts.CurePoison
import com.teltavel.rsmc.plugins.builtin.potions.scripts.GrowPlant
import com.teltavel.rsmc.plugins.builtin.potions.scripts.PlantCure
import com.teltavel.rsmc.plugins.builtin.potions.scripts.RestoreHealth
import com.teltavel.rsmc.plugins.builtin.potions.scripts.RestorePrayer
import com.teltavel.rsmc.plugins.builtin.potions.scripts.RestoreStamina
import com.teltavel.rsmc.skill.Skills
import com.teltavel.rsmc.skill.herblore.data.Ingredients
import java.awt.Color
import net.minecraft.network.chat.TextComponent
import net.minecraft.world.item.Items

class BuiltinPotions : BuiltinPlugin {

    override fun setup() {
        builtin(Ingredients) {
            val emptyNest = ItemLibrary.item_empty_nest.get()
            // Colours are parsed from hex strings into the int that Color.getRGB returns, which
            // includes the alpha byte.
            this.add(emptyNest, Color.decode("#69492E").rgb, GROW_PLANT)

            val spiderEye = Items.f_42591_
            this.add(spiderEye, Color.decode("#9D1E2D").rgb, ANTIPOISON)

            val bases = listOf(
                Skills.COOKING,
                Skills.RANGED,
                Skills.FLETCHING,
                Skills.ATTACK,
                Skills.FARMING,
                Skills.FISHING,
                Skills.AGILITY,
                Skills.SLAYER
            )

            // Kits are paired with skills by position, so the first fruit kit gets
            // Skills.COOKING's name, the second gets Skills.RANGED's, and so on. zip stops at the
            // shorter list, so extra kits or extra skills are silently left out.
            val fruitSkills = bases.map { it.name }

            ItemLibrary.fruitKits.zip(fruitSkills).forEach { (fruit, skill) ->
                this.add(fruit.harvest, fruit.color.primary, skill)
            }

            val cropKits = ItemLibrary.cropKits
            // Crop effects mix custom constants with literal skill keys. Reordering this list or
            // cropKits changes which crop gives which effect.
            val cropEffects = listOf(
                PLANT_CURE,
                "crafting",
                "woodcutting",
                "smithing",
                "firemaking",
                "strength",
                RESTORE_STAMINA, // Custom Effects
                RESTORE_PRAYER
            )

            cropKits.zip(cropEffects).forEach { (crop, effect) ->
                this.add(crop.harvest, crop.color, effect)
            }

            val berryKits = ItemLibrary.berryKits
            val berryEffects = listOf(
                RESTORE_HEALTH,
                "mining",
                "construction",
                "runecrafting",
                "defence",
                "hunter",
                "summoning",
                "magic",
                "thieving"
            )

            berryKits.zip(berryEffects).forEach { (berry, effect) ->
                this.add(berry.harvest, berry.color, effect)
            }
        }

        builtin(PotionEffects) {
            this.add(ANTIPOISON, TextComponent("Antipoison"), CurePoison())
            this.add(PLANT_CURE, TextComponent("Plant Cure"), PlantCure())
            this.add(GROW_PLANT, TextComponent("Grow Plant"), GrowPlant())

            this.add(RESTORE_HEALTH, TextComponent("Health Restore"), RestoreHealth())
            this.add(RESTORE_PRAYER, TextComponent("Prayer Restore"), RestorePrayer())
            this.add(RESTORE_STAMINA, TextComponent("Stamina Restore"), RestoreStamina())

            // Herblore, constitution and prayer get no BoostSkill entry; prayer and health are
            // covered by the restore scripts registered above.
            val excluded = setOf(Skills.HERBLORE, Skills.CONSTITUTION, Skills.PRAYER)

            // Every other skill is registered under skill.name, the same key form used for the
            // fruit ingredients.
            Skills.filter { skill -> skill !in excluded }.forEach { skill ->
                this.add(skill.name, skill.displayName, BoostSkill(skill))
            }
        }
    }

    companion object {
        private const val ANTIPOISON = "antipoison"
        private const val PLANT_CURE = "plantCure"
        private const val GROW_PLANT = "growPlant"

        private const val RESTORE_HEALTH = "restoreHealth"
        private const val RESTORE_PRAYER = "restorePrayer"
        private const val RESTORE_STAMINA = "restoreStamina"
    }
}
