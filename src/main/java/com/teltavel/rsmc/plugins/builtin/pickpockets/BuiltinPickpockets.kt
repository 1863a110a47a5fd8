/*
 * Registers five villager pickpocket targets when the plugin is set up. Each target is a pair: a
 * weighted drop table stored in DropTables under a "villager.<name>" key, and a Pickpocket entry
 * in Pickpockets that names that table through a DropPicker. setup calls one private method per
 * target, and each method builds its table with DropTables.Builder inside run. Across the five
 * tiers the Thieving level rises by ten from 0 to 40, and the coin counts rise. The decimal passed
 * after the display name falls by 0.05, from 0.6 to 0.4.
 */
package com.teltavel.rsmc.plugins.builtin.pickpockets

import com.teltavel.rsmc.droptable.DropPicker
import com.teltavel.rsmc.droptable.DropTable
import com.teltavel.rsmc.droptable.DropTables
import com.teltavel.rsmc.item.ItemElementalStaff
import com.teltavel.rsmc.item.ItemStaff
import com.teltavel.rsmc.item.getStack
import com.teltavel.rsmc.library.item.ItemLibrary
import com.teltavel.rsmc.plugins.api.BuiltinPlugin
import com.teltavel.rsmc.plugins.api.data.builtin
import com.teltavel.rsmc.skill.SkillRequirements
import com.teltavel.rsmc.skill.Skills
import com.teltavel.rsmc.skill.thieving.Pickpocket
import com.teltavel.rsmc.skill.thieving.Pickpockets
import net.minecraft.network.chat.TextComponent
import net.minecraft.world.entity.EntityType
import net.minecraft.world.entity.npc.VillagerProfession

class BuiltinPickpockets : BuiltinPlugin {
    override fun setup() {
        general()
        librarian()
        toolsmith()
        fisherman()
        armorer()
    }

    //Pickpocket for villagers without a profession
    private fun general() {
        DropTables.builtin {
            set("villager.none", DropTable(DropTables.Builder().run {
                // Coins carry weight 10 against three tools at weight 1 each, so the weights total
                // 13 and coins hold 10 of them.
                weighted(drop(ItemLibrary.item_gold_coin.get(), 1, 15), 10f)

                weighted(ItemLibrary.item_chisel.get(), 1f)
                weighted(ItemLibrary.item_knife.get(), 1f)
                weighted(ItemLibrary.item_hammer_stone.get(), 1f)

                // drops is the builder's list of everything added above and is the value of run,
                // so it becomes the contents of the DropTable.
                drops
            }))
        }

        // The first list holds the entity type, the profession and a null third element. The
        // requirement sets Thieving level 0 with 10.0 as its second number. The DropPicker key
        // must match the table key set above exactly, so renaming one means renaming the other.
        Pickpockets.builtin {
            set("none", Pickpocket(
                listOf(EntityType.f_20492_, VillagerProfession.f_35585_, null),
                SkillRequirements().require(Skills.THIEVING, 0, 10.0),
                ItemLibrary.item_chisel.get().getStack(),
                "Villagers",
                0.6,
                TextComponent("<Villager> Get out of there!"),
                TextComponent("You successfully pickpocket the villager!"),
                listOfNotNull(
                    DropPicker("villager.none")
                )
            ))
        }
    }

    //Pickpockets of various professions
    private fun librarian() {
        DropTables.builtin {
            set("villager.librarian", DropTable(DropTables.Builder().run {
                weighted(drop(ItemLibrary.item_gold_coin.get(), 5, 30), 15f)

                // Each of the four element kits adds its rune at weight 5 and a common-wood
                // elemental staff of that element at weight 1. This loop therefore gives 24 of the
                // table's total weight of 46: 15 coins + 24 + 5 mind runes + 2 plain staff.
                listOf(ItemLibrary.kit_air, ItemLibrary.kit_water, ItemLibrary.kit_earth, ItemLibrary.kit_fire).forEach {
                    weighted(drop(it.rune, 1, 5), 5f)
                    // The cast throws ClassCastException during setup if the registered item is
                    // not an ItemElementalStaff. The ItemStaff cast below behaves the same way.
                    weighted((ItemLibrary.item_elemental_staff.get() as ItemElementalStaff).getItem(ItemLibrary.kit_wood_common, it), 1f)
                }

                weighted(drop(ItemLibrary.kit_mind.rune, 1, 5), 5f)
                weighted((ItemLibrary.item_staff.get() as ItemStaff).getItem(ItemLibrary.kit_wood_common), 2f)

                drops
            }))
        }

        // Requires Thieving level 10 with 50.0 as the second number, and uses an air rune stack as
        // the icon.
        Pickpockets.builtin {
            set("librarian", Pickpocket(
                listOf(EntityType.f_20492_, VillagerProfession.f_35594_, null),
                SkillRequirements().require(Skills.THIEVING, 10, 50.0),
                ItemLibrary.kit_air.rune.getStack(),
                "Librarians",
                0.55,
                TextComponent("<Librarian> Stay out of my pockets!"),
                TextComponent("You successfully pickpocket the librarian!"),
                listOfNotNull(
                    DropPicker("villager.librarian")
                )
            ))
        }
    }

    private fun toolsmith() {
        DropTables.builtin {
            set("villager.toolsmith", DropTable(DropTables.Builder().run {
                weighted(drop(ItemLibrary.item_gold_coin.get(), 10, 45), 15f)

                // Each bronze tool gets weight 5 and each iron tool weight 1, so with coins at 15
                // the table totals 15 + 15 + 3 = 33.
                listOf(ItemLibrary.kit_bronze to 5f, ItemLibrary.kit_iron to 1f).forEach { (kit, weight) ->
                    weighted(kit.pickaxe, weight)
                    weighted(kit.spade, weight)
                    weighted(kit.hatchet, weight)
                }

                drops
            }))
        }

        // Requires Thieving level 20 with 100.0 as the second number.
        Pickpockets.builtin {
            set("toolsmith", Pickpocket(
                listOf(EntityType.f_20492_, VillagerProfession.f_35598_, null),
                SkillRequirements().require(Skills.THIEVING, 20, 100.0),
                ItemLibrary.kit_bronze.pickaxe.getStack(),
                "Toolsmiths",
                0.5,
                TextComponent("<Toolsmith> What do you think you're doing?"),
                TextComponent("You successfully pickpocket the toolsmith!"),
                listOfNotNull(
                    DropPicker("villager.toolsmith")
                )
            ))
        }
    }

    private fun fisherman() {
        DropTables.builtin {
            set("villager.fisherman", DropTable(DropTables.Builder().run {
                weighted(drop(ItemLibrary.item_gold_coin.get(), 15, 60), 15f)

                // Fish weights step down from 5 to 1, so the six fish add 20 and the whole table
                // totals 35 with coins.
                weighted(ItemLibrary.kit_shrimp.raw, 5f)
                weighted(ItemLibrary.kit_crayfish.raw, 5f)
                weighted(ItemLibrary.kit_sardine.raw, 4f)
                weighted(ItemLibrary.kit_herring.raw, 3f)
                weighted(ItemLibrary.kit_trout.raw, 2f)
                weighted(ItemLibrary.kit_anchovies.raw, 1f)

                drops
            }))
        }

        // Requires Thieving level 30 with 200.0 as the second number.
        Pickpockets.builtin {
            set("fisherman", Pickpocket(
                listOf(EntityType.f_20492_, VillagerProfession.f_35591_, null),
                SkillRequirements().require(Skills.THIEVING, 30, 200.0),
                ItemLibrary.kit_shrimp.raw.getStack(),
                "Fishermen",
                0.45,
                TextComponent("<Fisherman> Trying to steal from me?"),
                TextComponent("You successfully pickpocket the fisherman!"),
                listOfNotNull(
                    DropPicker("villager.fisherman")
                )
            ))
        }
    }

    private fun armorer() {
        DropTables.builtin {
            set("villager.armorer", DropTable(DropTables.Builder().run {
                weighted(drop(ItemLibrary.item_gold_coin.get(), 20, 75), 15f)

                // Five armour pieces per kit give bronze 5 × 5 = 25 and iron 5 × 1 = 5, so with
                // coins at 15 the table totals 45.
                listOf(ItemLibrary.kit_bronze to 5f, ItemLibrary.kit_iron to 1f).forEach { (kit, weight) ->
                    weighted(kit.boots, weight)
                    weighted(kit.platelegs, weight)
                    weighted(kit.plateskirt, weight)
                    weighted(kit.chainmail, weight)
                    weighted(kit.helmet, weight)
                }

                drops
            }))
        }

        // The entry is stored under "armorer" while its display text says "Armorsmith". Only the
        // drop key "villager.armorer" has to match the table registered above. Requires Thieving
        // level 40 with 300.0 as the second number.
        Pickpockets.builtin {
            set("armorer", Pickpocket(
                listOf(EntityType.f_20492_, VillagerProfession.f_35586_, null),
                SkillRequirements().require(Skills.THIEVING, 40, 300.0),
                ItemLibrary.kit_bronze.chestplate.getStack(),
                "Armorsmith",
                0.4,
                TextComponent("<Armorsmith> I don't think so!"),
                TextComponent("You successfully pickpocket the armorsmith!"),
                listOfNotNull(
                    DropPicker("villager.armorer")
                )
            ))
        }
    }
}
