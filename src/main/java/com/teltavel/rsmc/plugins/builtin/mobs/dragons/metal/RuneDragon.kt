/*
 * Registers the rune dragon's data in three builtin registries inside setup: a mob variant with
 * its stats and equipment bonuses, a slayer task for the same entity type, and three drop tables.
 * The variant links to the tertiary table by its string key, which is registered later in the same
 * setup call.
 */
package com.teltavel.rsmc.plugins.builtin.mobs.dragons.metal

import com.teltavel.rsmc.droptable.DropTable
import com.teltavel.rsmc.droptable.DropTables
import com.teltavel.rsmc.item.getStack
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

class RuneDragon : BuiltinPlugin {
    override fun setup() {
        builtin(MobVariants) {
            val entity = EntityLibrary.MetalDragons.rune.entityType

            // The registry key and the id passed to getVariant are both the entity id path, so
            // they stay the same.
            this["${entity.id.path}"] = MobVariants.Builder().apply {
                level(Skills.CONSTITUTION, 330)
                level(Skills.ATTACK, 284)
                level(Skills.STRENGTH, 284)
                level(Skills.DEFENCE, 276)
                level(Skills.MAGIC, 196)

                // The dragon defaults come first, so the bonuses below replace them.
                setDragon("rune")

                bonus(EquipmentStats.defenceMelee, 100)
                bonus(EquipmentStats.defenceMagic, 30)
                bonus(EquipmentStats.defenceRanged, 95)

                // This key names the table registered at the bottom of setup under the same
                // string, so renaming one without the other breaks the link.
                drop("mob.runeDragonTertiary", 0.00145)

            }.getVariant(entity.id.path, listOf(entity.get()))
        }

        builtin(SlayerTasks) {
            // The entity list ties this task to the same rune dragon entity type that the variant
            // above is registered for.
            this["runeDragons"] = SlayerTask.singleRating(
                "Rune Dragons",
                0.1,
                380,
                ItemLibrary.kit_rune.bar.getStack(),
                listOf(EntityLibrary.MetalDragons.rune.entityType.get()),
                listOf(
                    Combat(120)
                )
            )
        }
        builtin(DropTables) {
            this["mob.runeDragon100"] = DropTable(DropTables.Builder().apply {
                // One weighted entry holds both drops in a list, and it is the only entry in this
                // table.
                weighted(
                    listOf(
                        ItemLibrary.item_bones_large.get().getItem(72.0, EntityLibrary.MetalDragons.rune.entityType.get()).drop(),
                        ItemLibrary.kit_rune.bar.drop(1)
                    ),
                    1.0f
                )
            }.drops)

            this["mob.runeDragon"] = DropTable(DropTables.Builder().apply {
                // Inside this block, bare names such as chestplate and sword resolve against the
                // rune kit.
                with(
                    ItemLibrary.kit_rune
                ) {
                    // The weights in this table add up to 132. The rune kit items add 44, the
                    // three dragon pieces add 3, and the rest add 85. So, for example, the javelin
                    // heads at 15 make up 15/132 of the total weight.
                    weighted(chestplate, 9F)
                    weighted(sword, 8F)
                    weighted(mace, 7F)
                    weighted(scimitar, 7F)
                    weighted(warhammer, 7F)
                    weighted(platelegs, 3F)
                    weighted(plateskirt, 3F)
                }
                weighted(ItemLibrary.kit_dragon.helmet, 1.0f)
                weighted(ItemLibrary.kit_dragon.platelegs, 1.0f)
                weighted(ItemLibrary.kit_dragon.plateskirt, 1.0f)

                weighted(ItemLibrary.kit_rune.arrow.drop(30, 40), 8.0f)
                weighted(ItemLibrary.kit_infinity.rune.drop(15, 25), 8.0f)
                weighted(ItemLibrary.kit_chaos.rune.drop(75, 150), 7.0f)
                weighted(ItemLibrary.kit_death.rune.drop(50, 100), 7.0f)
                // Entries given as a string use another table's key instead of an item.
                weighted("mob.grimyHerbs", 8.0f)
                weighted(ItemLibrary.kit_rune.javelin_head.drop(20, 30), 15.0f)
                weighted(ItemLibrary.kit_rune.unfinished_bolt.drop(20, 30), 11.0f)
                weighted(DropNote(ItemLibrary.kit_dragonstone.gem.getStack(), 1), 7.0f)
                weighted(DropNote(ItemLibrary.kit_ore_rune.item.getStack(), 2, 5), 6.0f)
                weighted(ItemLibrary.kit_dragon.javelin_head.drop(30, 40), 5.0f)
                weighted(ItemLibrary.kit_dragon.unfinished_bolt.drop(20, 40), 1.0f)
                weighted(ItemLibrary.kit_infinity.talisman, 1.0f)
                weighted("mob.rare", 1.0f)
            }.drops)

            this["mob.runeDragonTertiary"] = DropTable(DropTables.Builder().apply {
                // The total weight here is 29. The limbs make up 25/29 of it and the bar 4/29.
                weighted(ItemLibrary.kit_dragon.limbs, 25.0f)
                weighted(ItemLibrary.kit_dragon.bar, 4.0f)
            }.drops)
        }
    }
}
