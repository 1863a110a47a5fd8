/*
 * Registers the adamant dragon's content in three builtin registries when setup runs: a mob
 * variant with its combat levels and defence bonuses, a slayer task that targets the same entity
 * type, and two drop tables. Each block fills a Builder and stores the result under a string key.
 * All of them reach the dragon through the same EntityLibrary entity type reference.
 */
package com.teltavel.rsmc.plugins.builtin.mobs.dragons.metal

import com.teltavel.rsmc.droptable.DropTable
import com.teltavel.rsmc.droptable.DropTables
import com.teltavel.rsmc.item.stack
import com.teltavel.rsmc.library.entity.EntityLibrary
import com.teltavel.rsmc.library.item.ItemLibrary
import com.teltavel.rsmc.mobvariant.MobVariants
import com.teltavel.rsmc.plugins.api.BuiltinPlugin
import com.teltavel.rsmc.plugins.api.data.builtin
import com.teltavel.rsmc.plugins.builtin.mobs.scripts.dropprovider.DropNote
import com.teltavel.rsmc.plugins.builtin.mobs.scripts.slayertask.Combat
import com.teltavel.rsmc.plugins.builtin.mobs.setDragon
import com.teltavel.rsmc.skill.Skills
import com.teltavel.rsmc.skill.combat.equipment.bonus.EquipmentStats
import com.teltavel.rsmc.skill.slayer.SlayerTask
import com.teltavel.rsmc.skill.slayer.SlayerTasks

class AdamantDragon : BuiltinPlugin {
  override fun setup() {
    MobVariants.builtin {
      val entityType = EntityLibrary.MetalDragons.adamant.entityType
      val variant = MobVariants.Builder().apply {
        with(Skills) {
          level(CONSTITUTION, 295)
          level(ATTACK, 280)
          level(STRENGTH, 280)
          level(DEFENCE, 272)
          level(MAGIC, 186)
        }

        // The dragon defaults come first, so the bonuses below replace them.
        setDragon("adamant")

        with(EquipmentStats) {
          bonus(defenceMelee, 100)
          bonus(defenceMagic, 30)
          bonus(defenceRanged, 95)
        }
      }

      // The id path is used both as the registry key and as the variant's own name, so the two
      // always match.
      val name = entityType.id.path
      set(name, variant.getVariant(name, listOf(entityType.get())))
    }

    // The task lists only the adamant dragon entity type as its target and has a single
    // requirement, Combat(110).
    SlayerTasks.builtin {
      set("adamantDragons", SlayerTask.singleRating(
        "Adamant Dragons",
        0.2,
        338,
        ItemLibrary.kit_adamant.bar.stack,
        listOf(EntityLibrary.MetalDragons.adamant.entityType.get()),
        listOf(
          Combat(110)
        )
      ))
    }

    DropTables.builtin {
      // Holds a single weighted entry that bundles large bones with two adamant bars. Whenever
      // this table rolls, both items drop together.
      val adamantDragon100 = DropTables.Builder().apply {
        weighted(listOf(
          ItemLibrary.item_bones_large.get().getItem(72.0, EntityLibrary.MetalDragons.adamant.entityType.get()).drop(),
          ItemLibrary.kit_adamant.bar.drop(2)
        ), 1F)
      }
      set("mob.adamantDragon100", DropTable(adamantDragon100.drops))

      val adamantDragon = DropTables.Builder().apply {
        // Weights are relative and add up to 110 across this table. The chestplate comes up in 9
        // of 110 rolls, and each weight-1 entry in 1 of 110. Changing any weight shifts the odds
        // of every other entry.
        weighted(ItemLibrary.kit_adamant.chestplate, 9F)

        weighted(ItemLibrary.kit_rune.mace, 7F)
        weighted(ItemLibrary.kit_rune.scimitar, 7F)

        weighted(ItemLibrary.kit_dragon.helmet, 1F)
        weighted(ItemLibrary.kit_dragon.platelegs, 1F)
        weighted(ItemLibrary.kit_dragon.plateskirt, 1F)

        weighted(ItemLibrary.kit_adamant.arrow.drop(30, 40), 8F)

        weighted(ItemLibrary.kit_infinity.rune.drop(5, 15), 8F)
        weighted(ItemLibrary.kit_chaos.rune.drop(60, 120), 7F)
        weighted(ItemLibrary.kit_death.rune.drop(30, 60), 7F)
        // This string entry, like the one at the end of the table, uses the same key style as the
        // set calls in this block.
        weighted("mob.grimyHerbs", 8F)

        // At weight 11 this is the most common entry, 11 of 110, or one roll in ten.
        weighted(ItemLibrary.kit_adamant.unfinished_bolt.drop(20, 40), 11F)

        weighted(ItemLibrary.kit_adamant.javelin_head.drop(40, 50), 8F)
        // DropNote takes a stack with a low and high count, here 1 to 3 diamonds.
        weighted(DropNote(ItemLibrary.kit_diamond.gem.stack, 1, 3), 7F)
        weighted(ItemLibrary.kit_dragon.javelin_head.drop(20, 30), 7F)
        weighted(DropNote(ItemLibrary.kit_ore_adamant.item.stack, 8, 20), 6F)
        weighted(DropNote(ItemLibrary.kit_adamant.bar.stack, 5, 35), 4F)
        weighted(ItemLibrary.kit_dragon.unfinished_bolt.drop(15, 20), 1F)

        weighted(ItemLibrary.kit_infinity.talisman, 1F)

        weighted("mob.rare", 1F)
      }
      set("mob.adamantDragon", DropTable(adamantDragon.drops))
    }
  }
}
