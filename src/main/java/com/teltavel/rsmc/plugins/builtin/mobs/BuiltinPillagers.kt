/*
 * Registers combat stats, gear, attack styles and drop tables for four entity types in one setup
 * call, plus a monster task for the last of them. The MobVariants block gives each type levels,
 * one bonus, equipment and a combat type, and links it to drop tables by string key. The
 * DropTables block further down defines tables under those same keys. VINDICATOR, PILLAGER and
 * EVOKER each nest the shared ILLAGER table as one weighted entry, while RAVAGER stands alone.
 */
package com.teltavel.rsmc.plugins.builtin.mobs

import com.teltavel.rsmc.data.RSMCEquipmentSlot
import com.teltavel.rsmc.droptable.DropTables
import com.teltavel.rsmc.item.getStack
import com.teltavel.rsmc.library.item.ItemLibrary
import com.teltavel.rsmc.mobvariant.MobVariants
import com.teltavel.rsmc.plugins.api.BuiltinPlugin
import com.teltavel.rsmc.plugins.api.data.builtin
import com.teltavel.rsmc.plugins.builtin.mobs.scripts.slayertask.Combat
import com.teltavel.rsmc.plugins.builtin.mobs.scripts.variant.RandomSpellSelect
import com.teltavel.rsmc.skill.Skills
import com.teltavel.rsmc.skill.combat.combattype.CombatTypes
import com.teltavel.rsmc.skill.combat.equipment.bonus.EquipmentStats
import net.minecraft.world.entity.EntityType
import net.minecraft.world.entity.EquipmentSlot
import net.minecraft.world.entity.raid.Raid
import net.minecraft.world.item.Items

class BuiltinPillagers : BuiltinPlugin {
    companion object {
        /**
         * String keys that name the drop tables defined below; the same constants are passed to
         * drop() in the variant blocks, so a key changed in one place changes both. ILLAGER is
         * used only as a table nested inside the others.
         */
        private const val ILLAGER: String = "mob.illager"
        private const val PILLAGER: String = "mob.pillager"
        private const val VINDICATOR: String = "mob.vindicator"
        private const val EVOKER: String = "mob.evoker"
        private const val RAVAGER: String = "mob.ravager"
    }

    override fun setup() {
        builtin(MobVariants) {
            EntityType.f_20513_ {
                level(Skills.CONSTITUTION, 50)
                level(Skills.RANGED, 40)
                level(Skills.DEFENCE, 40)
                bonus(EquipmentStats.powerRanged, 20)

                equipment(ItemLibrary.kit_steel.crossbow.getStack(), EquipmentSlot.MAINHAND, 1.0f)
                equipment(ItemLibrary.kit_steel.bolt.getStack(), RSMCEquipmentSlot.AMMO, 1.0f)

                uses(CombatTypes.ranged)

                // Each variant gets two drop tables: the common bones key and its own key from the
                // companion constants.
                drop("mob.bones")
                drop(PILLAGER)
            }
            EntityType.f_20493_ {
                level(Skills.CONSTITUTION, 50)
                level(Skills.ATTACK, 40)
                level(Skills.STRENGTH, 40)
                level(Skills.DEFENCE, 40)
                bonus(EquipmentStats.powerMelee, 20)

                equipment(ItemLibrary.kit_steel.sword.getStack(), EquipmentSlot.MAINHAND, 1.0f)
                equipment(ItemLibrary.kit_steel.shield.getStack(), EquipmentSlot.OFFHAND, 1.0f)

                uses(CombatTypes.melee)

                drop("mob.bones")
                drop(VINDICATOR)
            }
            EntityType.f_20568_ {
                level(Skills.CONSTITUTION, 50)
                level(Skills.MAGIC, 40)
                level(Skills.DEFENCE, 40)
                bonus(EquipmentStats.powerMagic, 20)

                equipment(
                    ItemLibrary.item_staff.get().getItem(ItemLibrary.kit_wood_willow),
                    EquipmentSlot.MAINHAND,
                    1.0f
                )

                uses(CombatTypes.magic)

                // fireStrike is listed twice, so it holds two of the three entries handed to
                // RandomSpellSelect.
                attach(
                    "randomSpellSelect",
                    RandomSpellSelect(listOf("fireStrike", "weaken", "fireStrike"))
                )

                drop("mob.bones")
                drop(EVOKER)
            }
            // This type has higher levels than the other three and a melee defence bonus in place
            // of a power bonus, and it is given no equipment.
            EntityType.f_20518_ {
                level(Skills.CONSTITUTION, 97)
                level(Skills.ATTACK, 67)
                level(Skills.STRENGTH, 105)
                level(Skills.DEFENCE, 105)
                bonus(EquipmentStats.defenceMelee, 20)

                uses(CombatTypes.melee)

                drop("mob.bones")
                drop(RAVAGER)
            }
        }

        // Ties the task to EntityType.f_20518_, the same type linked to the RAVAGER drop table
        // above, with a single requirement, Combat(65).
        addMonsterWithTask(
            "ravagers", "Ravagers", 0.05, 106, Raid.m_37779_(), EntityType.f_20518_,
            70, listOf(Combat(65))
        )

        builtin(DropTables) {
            // The weights in this table sum to 342: herbs 10, gems 1, four ores at 10, steel bar
            // 10, coins 110, vial 50, water 50, two harvests at 2, then 50 and 17.
            ILLAGER {
                weighted("mob.grimyHerbs", 10.0f)
                weighted("mob.gems", 1.0f)

                weighted(drop(ItemLibrary.kit_ore_copper.item, 5), 10.0f)
                weighted(drop(ItemLibrary.kit_ore_tin.item, 5), 10.0f)
                weighted(drop(ItemLibrary.kit_ore_iron.item, 5), 10.0f)
                weighted(drop(ItemLibrary.kit_ore_coal.item, 1), 10.0f)

                weighted(drop(ItemLibrary.kit_steel.bar, 1), 10.0f)
                // Coins hold 110 of the 342 total weight, the largest single entry in this table.
                weighted(drop(ItemLibrary.item_gold_coin.get(), 6, 38), 110.0f)

                weighted(ItemLibrary.item_empty_vial.get(), 50.0f)
                weighted(ItemLibrary.item_liquid_water.get(), 50.0f)

                weighted(ItemLibrary.kit_snapegrass.harvest, 2.0f)
                weighted(ItemLibrary.kit_jangerberry.harvest, 2.0f)

                weighted(Items.f_42409_, 50.0f)
                weighted(Items.f_42446_, 17.0f)
            }

            VINDICATOR {
                // The weight 342 equals the summed ILLAGER weights, so the nested table weighs as
                // much as all of its own entries together. Adding the warhammers (100 + 70) brings
                // this table to 512.
                weighted(ILLAGER, 342.0f)

                weighted(ItemLibrary.kit_bronze.warhammer, 100.0f)
                weighted(ItemLibrary.kit_iron.warhammer, 70.0f)
            }

            PILLAGER {
                weighted(ILLAGER, 342.0f)

                // Each list groups a crossbow with a bolt drop under one weight, so the bronze
                // pair counts 100 and the iron pair 70, giving 342 + 100 + 70 = 512 as in
                // VINDICATOR.
                weighted(listOf(
                    drop(ItemLibrary.kit_bronze.crossbow),
                    drop(ItemLibrary.kit_bronze.bolt, 4, 8)
                ), 100.0f)

                weighted(listOf(
                    drop(ItemLibrary.kit_iron.crossbow),
                    drop(ItemLibrary.kit_iron.bolt, 4, 8)
                ), 70.0f)
            }

            EVOKER {
                weighted(ILLAGER, 342.0f)

                weighted(ItemLibrary.item_staff.get().getItem(ItemLibrary.kit_wood_common), 100.0f)

                // One oak elemental staff per basic rune element
                val elementalStaff = ItemLibrary.item_elemental_staff.get()
                // Four staves at 17.5 each add 70, which with the common staff at 100 gives this
                // table the same 512 total as VINDICATOR and PILLAGER.
                listOf(
                    ItemLibrary.kit_air, ItemLibrary.kit_water, ItemLibrary.kit_earth, ItemLibrary.kit_fire
                ).forEach {
                    weighted(elementalStaff.getItem(ItemLibrary.kit_wood_oak, it), 17.5f)
                }
            }

            // This table does not nest ILLAGER. Its weights sum to 124: 18 + 15 + 6, four gear
            // entries at 3, 21 and 6, coins 16 + 5, then 6 + 6 + 5 + 4 + 4.
            RAVAGER {
                weighted(drop("mob.grimyHerbs", 1, 3), 18.0f)
                weighted("mob.herbSeeds", 15.0f)
                weighted("mob.gems", 6.0f)

                weighted(ItemLibrary.kit_mithril.shield, 3.0f)
                weighted(ItemLibrary.kit_rune.sword, 3.0f)
                weighted(ItemLibrary.kit_adamant.chestplate, 3.0f)
                weighted(ItemLibrary.kit_rune.hatchet, 3.0f)

                weighted(drop(ItemLibrary.kit_nature.rune, 10, 30), 21.0f)
                weighted(ItemLibrary.kit_limpwurt.seed, 6.0f)

                // with binds the coin item once as this, so both coin entries reuse it; they hold
                // 16 and 5 of the 124 total.
                with(ItemLibrary.item_gold_coin.get()) {
                    weighted(drop(this, 200, 300), 16.0f)
                    weighted(drop(this, 1000), 5.0f)
                }
                weighted(drop(ItemLibrary.kit_flax.harvest, 8), 6.0f)
                weighted(ItemLibrary.kit_whiteberry.harvest, 6.0f)
                weighted(drop(ItemLibrary.big_bones, 2), 5.0f)
                weighted(ItemLibrary.kit_papaya.harvest, 4.0f)
                weighted(ItemLibrary.kit_coconut.harvest, 4.0f)
            }
        }
    }
}
