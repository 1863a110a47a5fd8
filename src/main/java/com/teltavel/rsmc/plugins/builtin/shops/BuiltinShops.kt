/*
 * Registers the built-in entity shops. setup runs one method per shop. Each method builds its own
 * EntityShops.Builder inside EntityShops.builtin, stocks items at numbered indices with counts,
 * attaches a predicate named "script" that tests an item stack, and stores the result under the
 * shop's name with set. Tiered shops place each tier at an index offset with a smaller count. The
 * private Builder extensions at the end expand a kit's armor, tool or weapon list into consecutive
 * indices starting at that offset.
 */
package com.teltavel.rsmc.plugins.builtin.shops

import com.teltavel.rsmc.item.ItemDecoratableMeleeWeapon
import com.teltavel.rsmc.item.ItemFishingBase
import com.teltavel.rsmc.item.ItemHammer
import com.teltavel.rsmc.item.ItemHoe
import com.teltavel.rsmc.item.ItemStaffBasic
import com.teltavel.rsmc.item.ItemTool
import com.teltavel.rsmc.item.data.HealingItems
import com.teltavel.rsmc.item.setValue
import com.teltavel.rsmc.library.item.ItemLibrary
import com.teltavel.rsmc.library.kit.GemItemKit
import com.teltavel.rsmc.library.kit.LeatherItemKit
import com.teltavel.rsmc.library.kit.MetalItemKit
import com.teltavel.rsmc.plugins.api.BuiltinPlugin
import com.teltavel.rsmc.plugins.api.data.builtin
import com.teltavel.rsmc.trading.EntityShops
import net.minecraft.world.entity.EntityType
import net.minecraft.world.entity.npc.VillagerProfession
import net.minecraft.world.item.ArrowItem
import net.minecraft.world.item.BowItem
import net.minecraft.world.item.Items
import net.minecraftforge.registries.ForgeRegistryEntry

/**
 * Implements BuiltinPlugin; all of its work happens in setup, which registers every shop defined
 * below.
 */
class BuiltinShops : BuiltinPlugin {
    /**
     * Calls the shop methods one after another. Each one creates its own builder, name and key, so
     * none reads anything another produced.
     */
    override fun setup() {
        general()
        farming()
        fish()
        food()
        tools()
        fletcher()
        leatherArmor()
        magic()
        gemscaleArmor()
        weapons()
        metalArmor()
    }

    private fun farming() {
        EntityShops.builtin {
            val name = "farmer"
            // Every key in this file has three elements: EntityType.f_20492_ first, then a
            // VillagerProfession constant, then null. Only the profession changes from shop to
            // shop.
            val key = listOf<ForgeRegistryEntry<*>?>(EntityType.f_20492_, VillagerProfession.f_35590_, null)
            val builder = EntityShops.Builder()

            // Seeds are grouped in index blocks starting at 0, 9, 18, 27 and 36, with counts
            // falling within each block. For example, the herb block puts guam at 9 with 10,
            // marrentill at 10 with 5 and tarromin at 11 with 1.
            builder.apply {
                stock(ItemLibrary.kit_onion.seed, 0, count = 1000)
                stock(ItemLibrary.kit_flax.seed, 1, count = 100)
                stock(ItemLibrary.kit_cabbage.seed, 2, count = 10)
                stock(ItemLibrary.kit_tomato.seed, 3, count = 1)

                stock(ItemLibrary.kit_guam.seed, 9, count = 10)
                stock(ItemLibrary.kit_marrentill.seed, 10, count = 5)
                stock(ItemLibrary.kit_tarromin.seed, 11, count = 1)

                stock(ItemLibrary.kit_redberry.seed, 18, count = 10)
                stock(ItemLibrary.kit_cadavaberry.seed, 19, count = 5)
                stock(ItemLibrary.kit_dwellberry.seed, 20, count = 1)

                stock(ItemLibrary.kit_wood_common.seed, 27, count = 5)
                stock(ItemLibrary.kit_wood_oak.seed, 28, count = 1)

                stock(ItemLibrary.kit_apple.seed, 36, count = 5)
                stock(ItemLibrary.kit_banana.seed, 37, count = 1)

                // apply returns the same stack after setValue(10), so the value is already set
                // when stock receives the potion. The makePotion arguments are passed through as
                // written.
                stock(ItemLibrary.item_potion_4.get().makePotion("growPlant", 0xFFFFFF, 1, .1).apply {
                    setValue(10)
                }, 45, count = 100)

                // Matches a stack only when m_150930_ holds for one of the fourteen seeds stocked
                // above. The potion at index 45 is not in this list, so a stack of it yields
                // false. The list is rebuilt on every call.
                script("script") { stack ->
                    listOf(
                        ItemLibrary.kit_onion.seed,
                        ItemLibrary.kit_flax.seed,
                        ItemLibrary.kit_cabbage.seed,
                        ItemLibrary.kit_tomato.seed,
                        ItemLibrary.kit_guam.seed,
                        ItemLibrary.kit_marrentill.seed,
                        ItemLibrary.kit_tarromin.seed,
                        ItemLibrary.kit_redberry.seed,
                        ItemLibrary.kit_cadavaberry.seed,
                        ItemLibrary.kit_dwellberry.seed,
                        ItemLibrary.kit_wood_common.seed,
                        ItemLibrary.kit_wood_oak.seed,
                        ItemLibrary.kit_apple.seed,
                        ItemLibrary.kit_banana.seed
                    ).any { stack.m_150930_(it) }
                }
            }

            set(name, builder.getShop(name, key))
        }
    }

    private fun fish() {
        EntityShops.builtin {
            val name = "fisherman"
            val key = listOf<ForgeRegistryEntry<*>?>(EntityType.f_20492_, VillagerProfession.f_35591_, null)
            val builder = EntityShops.Builder()

            builder.apply {
                // Fishing tools take indices 0 upward in list order, each with a count of 10,
                // ahead of the raw fish that begin at index 9.
                ItemLibrary.fishingTools.forEachIndexed { i, item ->
                    stock(item, i, count = 10)
                }

                // Raw fish fill indices 9 to 14, with counts falling from 50 to 1 across the six
                // kits.
                stock(ItemLibrary.kit_shrimp.raw, 9, count = 50)
                stock(ItemLibrary.kit_crayfish.raw, 10, count = 50)
                stock(ItemLibrary.kit_sardine.raw, 11, count = 25)
                stock(ItemLibrary.kit_herring.raw, 12, count = 10)
                stock(ItemLibrary.kit_anchovies.raw, 13, count = 5)
                stock(ItemLibrary.kit_mackerel.raw, 14, count = 1)

                // Matches any ItemFishingBase item, or an item equal to the raw item of any entry
                // in fishKits. Raw items from fishKits entries beyond the six stocked here
                // therefore also match.
                script("script") {
                    it.m_41720_() is ItemFishingBase || ItemLibrary.fishKits.any { kit -> it.m_41720_() == kit.raw }
                }
            }

            set(name, builder.getShop(name, key))
        }
    }

    private fun fletcher() {
        EntityShops.builtin {
            val name = "fletcher"
            val key = listOf<ForgeRegistryEntry<*>?>(EntityType.f_20492_, VillagerProfession.f_35592_, null)
            val builder = EntityShops.Builder()

            // Stock is laid out in three tiers of three indices: a shortbow and longbow of one
            // wood kit, then one metal arrow. Bow counts are 10, 5 and 1; arrow counts are 250,
            // 100 and 25.
            builder.apply {
                // run makes the kit the receiver, so shortbow and longbow here are that kit's
                // properties.
                ItemLibrary.kit_wood_common.run {
                    stock(shortbow, 0, count = 10)
                    stock(longbow, 1, count = 10)
                }
                stock(ItemLibrary.kit_bronze.arrow, 2, count = 250)

                ItemLibrary.kit_wood_oak.run {
                    stock(shortbow, 3, count = 5)
                    stock(longbow, 4, count = 5)
                }
                stock(ItemLibrary.kit_iron.arrow, 5, count = 100)

                ItemLibrary.kit_wood_willow.run {
                    stock(shortbow, 6, count = 1)
                    stock(longbow, 7, count = 1)
                }
                stock(ItemLibrary.kit_steel.arrow, 8, count = 25)

                // Uses type checks against BowItem and ArrowItem, so any item of those classes
                // matches, not only the bows and arrows stocked here.
                script("script") { it.m_41720_() is BowItem || it.m_41720_() is ArrowItem }
            }

            set(name, builder.getShop(name, key))
        }
    }

    private fun food() {
        EntityShops.builtin {
            val name = "butcher"
            val key = listOf<ForgeRegistryEntry<*>?>(EntityType.f_20492_, VillagerProfession.f_35587_, null)
            val builder = EntityShops.Builder()

            // Cooked fish fill indices 0 to 4, with counts falling from 100 to 1.
            builder.apply {
                stock(ItemLibrary.kit_shrimp.cooked, 0, count = 100)
                stock(ItemLibrary.kit_crayfish.cooked, 1, count = 100)
                stock(ItemLibrary.kit_sardine.cooked, 2, count = 10)
                stock(ItemLibrary.kit_herring.cooked, 3, count = 5)
                stock(ItemLibrary.kit_anchovies.cooked, 4, count = 1)

                // Matching is left entirely to HealingItems.isHealingItem on the stack's item. The
                // cooked fish stocked above match only if that check accepts them.
                script("script") { HealingItems.isHealingItem(it.m_41720_()) }
            }

            set(name, builder.getShop(name, key))
        }
    }

    private fun gemscaleArmor() {
        EntityShops.builtin {
            val name = "mason"
            val key = listOf<ForgeRegistryEntry<*>?>(EntityType.f_20492_, VillagerProfession.f_35595_, null)
            val builder = EntityShops.Builder()

            builder.apply {
                // Three gem kits at offsets 0, 9 and 18 with counts 10, 5 and 1. The GemItemKit
                // overload puts each kit's armor items at consecutive indices from its offset.
                stockArmorItems(ItemLibrary.kit_opal, 0, amount = 10)
                stockArmorItems(ItemLibrary.kit_jade, 9, amount = 5)
                stockArmorItems(ItemLibrary.kit_topaz, 18, amount = 1)
                // True when the stack matches any armor item of any kit in gemKits. The nested any
                // calls stop at the first hit.
                script("script") { ItemLibrary.gemKits.any { kit -> kit.armorItems.any { item -> it.m_150930_(item) } } }
            }

            set(name, builder.getShop(name, key))
        }
    }

    private fun general() {
        EntityShops.builtin {
            val name = "none"
            val key = listOf<ForgeRegistryEntry<*>?>(EntityType.f_20492_, VillagerProfession.f_35585_, null)
            val builder = EntityShops.Builder()

            builder.apply {
                stock(ItemLibrary.item_knife.get(), 0, count = 10)
                stock(ItemLibrary.item_chisel.get(), 1, count = 10)
                stock(ItemLibrary.item_hammer_stone.get(), 2, count = 10)

                // Three Items entries at indices 3, 4 and 5 sit between the library tools at 0 to
                // 2 and the water at 6. All have count 10 except the water, which has 100.
                stock(Items.f_42409_, 3, count = 10)
                stock(Items.f_42574_, 4, count = 10)
                stock(Items.f_42446_, 5, count = 10)
                stock(ItemLibrary.item_liquid_water.get(), 6, count = 100)

                // This predicate returns true for every stack, whereas every other shop's
                // predicate tests the item.
                script("script") { true }
            }

            set(name, builder.getShop(name, key))
        }
    }

    private fun leatherArmor() {
        EntityShops.builtin {
            val name = "leatherworker"
            val key = listOf<ForgeRegistryEntry<*>?>(EntityType.f_20492_, VillagerProfession.f_35593_, null)
            val builder = EntityShops.Builder()

            builder.apply {
                // Leather kits common, polar and woodland at offsets 0, 9 and 18. The
                // LeatherItemKit overload is chosen by the argument type.
                stockArmorItems(ItemLibrary.kit_common, 0, amount = 10)
                stockArmorItems(ItemLibrary.kit_polar, 9, amount = 5)
                stockArmorItems(ItemLibrary.kit_woodland, 18, amount = 1)
                // Same nested test as the mason shop, but over leatherKits.
                script("script") { ItemLibrary.leatherKits.any { kit -> kit.armorItems.any { item -> it.m_150930_(item) } } }
            }

            set(name, builder.getShop(name, key))
        }
    }

    private fun magic() {
        EntityShops.builtin {
            val name = "librarian"
            val key = listOf<ForgeRegistryEntry<*>?>(EntityType.f_20492_, VillagerProfession.f_35594_, null)
            val builder = EntityShops.Builder()

            builder.apply {
                // with(ItemLibrary) lets the kit and item names below be written without the
                // ItemLibrary prefix.
                with(ItemLibrary) {
                    // The five kits in this array fill indices 0 to 4 with 250 runes each, so the
                    // explicitly placed runes that follow start at 5.
                    arrayOf(
                        kit_air,
                        kit_water,
                        kit_earth,
                        kit_fire,
                        kit_mind
                    ).forEachIndexed { i, kit ->
                        stock(kit.rune, i, count = 250)
                    }

                    // Chaos, body and cosmic runes take indices 5, 6 and 7 with counts 25, 100 and
                    // 50. Nothing is placed at index 8.
                    stock(kit_chaos.rune, 5, count = 25)
                    stock(kit_body.rune, 6, count = 100)
                    stock(kit_cosmic.rune, 7, count = 50)

                    // The basic staff comes from item_staff.getItem with the common wood kit and
                    // sits at index 9, right before the elemental staffs.
                    stock(item_staff.get().getItem(kit_wood_common), 9, count = 10)
                    // Each elemental staff combines the common wood kit with one of four element
                    // kits. i runs from 0 to 3, so they land at indices 10 to 13 with a count of 5
                    // each; for example, the fire staff is at 10 + 3 = 13.
                    arrayOf(
                        kit_air,
                        kit_water,
                        kit_earth,
                        kit_fire
                    ).forEachIndexed { i, kit ->
                        stock(
                            item_elemental_staff.get().getItem(
                                kit_wood_common,
                                kit
                            ), 10 + i, count = 5
                        )
                    }
                }

                script("script") {
                    // Matches ItemStaffBasic items, or items identical by reference (===) to the
                    // rune of some entry in runeKits.
                    it.m_41720_() is ItemStaffBasic || ItemLibrary.runeKits.any { kit -> it.m_41720_() === kit.rune }
                }
            }

            set(name, builder.getShop(name, key))
        }
    }

    private fun metalArmor() {
        EntityShops.builtin {
            val name = "armorer"
            val key = listOf<ForgeRegistryEntry<*>?>(EntityType.f_20492_, VillagerProfession.f_35586_, null)
            val builder = EntityShops.Builder()

            builder.apply {
                // Metal tiers use offsets 0, 10 and 20, not the steps of 9 used by the other
                // tiered shops. For instance, iron's third armor item lands at 10 + 2 = 12.
                stockArmorItems(ItemLibrary.kit_bronze, 0, amount = 10)
                stockArmorItems(ItemLibrary.kit_iron, 10, amount = 5)
                stockArmorItems(ItemLibrary.kit_steel, 20, amount = 1)
                script("script") { ItemLibrary.metalKits.any { kit -> kit.armorItems.any { item -> it.m_150930_(item) } } }
            }

            set(name, builder.getShop(name, key))
        }
    }

    private fun tools() {
        EntityShops.builtin {
            val name = "toolsmith"
            val key = listOf<ForgeRegistryEntry<*>?>(EntityType.f_20492_, VillagerProfession.f_35598_, null)
            val builder = EntityShops.Builder()

            builder.apply {
                // Bronze, iron and steel tools start at 0, 9 and 18 with counts 10, 5 and 1.
                // stockTools expands each kit's tools list.
                stockTools(ItemLibrary.kit_bronze, 0, amount = 10)
                stockTools(ItemLibrary.kit_iron, 9, amount = 5)
                stockTools(ItemLibrary.kit_steel, 18, amount = 1)

                script("script") {
                    // Accepts any item of the ItemHammer, ItemTool or ItemHoe classes.
                    it.m_41720_() is ItemHammer || it.m_41720_() is ItemTool || it.m_41720_() is ItemHoe
                }
            }

            set(name, builder.getShop(name, key))
        }
    }

    private fun weapons() {
        EntityShops.builtin {
            val name = "weaponsmith"
            val key = listOf<ForgeRegistryEntry<*>?>(EntityType.f_20492_, VillagerProfession.f_35599_, null)
            val builder = EntityShops.Builder()

            builder.apply {
                // Same tier layout and counts as the toolsmith, but over each metal kit's weapons
                // list.
                stockWeapons(ItemLibrary.kit_bronze, 0, amount = 10)
                stockWeapons(ItemLibrary.kit_iron, 9, amount = 5)
                stockWeapons(ItemLibrary.kit_steel, 18, amount = 1)

                // Any ItemDecoratableMeleeWeapon matches, whatever kit it belongs to.
                script("script") { it.m_41720_() is ItemDecoratableMeleeWeapon }
            }

            set(name, builder.getShop(name, key))
        }
    }

    /**
     * The three stockArmorItems overloads share one body and differ only in kit type; Kotlin picks
     * the overload from the kit's static type. Item i of armorItems goes to index offset + i with
     * the same count, so offset 9 with a four-item list gives indices 9, 10, 11 and 12.
     */
    private fun EntityShops.Builder.stockArmorItems(kit: GemItemKit, offset: Int, amount: Int) {
        kit.armorItems.forEachIndexed { i, item ->
            stock(item, i + offset, count = amount)
        }
    }

    private fun EntityShops.Builder.stockArmorItems(kit: LeatherItemKit, offset: Int, amount: Int) {
        kit.armorItems.forEachIndexed { i, item ->
            stock(item, i + offset, count = amount)
        }
    }

    private fun EntityShops.Builder.stockArmorItems(kit: MetalItemKit, offset: Int, amount: Int) {
        kit.armorItems.forEachIndexed { i, item ->
            stock(item, i + offset, count = amount)
        }
    }

    /**
     * Puts item i of the kit's tools list at offset + i with the given amount. Only a MetalItemKit
     * is accepted.
     */
    private fun EntityShops.Builder.stockTools(kit: MetalItemKit, offset: Int, amount: Int) {
        kit.tools.forEachIndexed { i, item ->
            stock(item, i + offset, count = amount)
        }
    }

    /**
     * Puts item i of the kit's weapons list at offset + i. The weaponsmith calls it with offsets
     * 0, 9 and 18.
     */
    private fun EntityShops.Builder.stockWeapons(kit: MetalItemKit, offset: Int, amount: Int) {
        kit.weapons.forEachIndexed { i, item ->
            stock(item, i + offset, count = amount)
        }
    }
}
