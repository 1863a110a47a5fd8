/*
 * Registers the built-in item values with ItemValues when the plugin is set up. Most entries pair
 * an item or block with a fixed integer value. Seeds and logs get values computed from each kit's
 * tierValue. Staffs, spell tablets, potions, jewelry and item sets get ValueProvider objects
 * instead, which work out a value for each stack from its kits, spell or tag data. They read other
 * items' values through `value` when asked, and the jewelry and potion providers take 90% of the
 * summed ingredient value with integer division.
 */
package com.teltavel.rsmc.plugins.builtin.values

import com.teltavel.rsmc.item.ItemElementalStaff
import com.teltavel.rsmc.item.ItemJewelry
import com.teltavel.rsmc.item.ItemSpellTablet
import com.teltavel.rsmc.item.ItemStaff
import com.teltavel.rsmc.item.data.value.ItemValues
import com.teltavel.rsmc.item.data.value.ValueProvider
import com.teltavel.rsmc.item.getCharm
import com.teltavel.rsmc.item.plugin.sets.ItemSets
import com.teltavel.rsmc.item.value
import com.teltavel.rsmc.library.item.ItemLibrary
import com.teltavel.rsmc.plugins.api.BuiltinPlugin
import com.teltavel.rsmc.plugins.api.data.builtin
import com.teltavel.rsmc.plugins.getOrNull
import net.minecraft.nbt.CompoundTag
import net.minecraft.resources.ResourceLocation
import net.minecraft.world.item.ItemStack
import net.minecraft.world.item.Items
import net.minecraft.world.level.block.Blocks
import net.minecraftforge.registries.ForgeRegistries
import kotlin.math.pow

/**
 * Plugin whose only work is the setup call, which puts every entry into the builtin value data of
 * ItemValues.
 */
class BuiltinValues: BuiltinPlugin {
    override fun setup() {
        // Inside this block, `+=` with a pair sets a fixed value, and index assignment sets a
        // per-stack ValueProvider.
        ItemValues.builtin {
            this += Blocks.STONE to 2
            this += Blocks.GRANITE to 3
            this += Blocks.DIORITE to 3
            this += Blocks.ANDESITE to 3
            this += Blocks.SAND to 2
            this += Blocks.WHITE_WOOL to 1
            this += Blocks.GLASS to 5
            this += Items.FLINT_AND_STEEL to 15
            this += Items.BUCKET to 5
            this += Items.FEATHER to 1
            // Inside with(ItemLibrary), a bare `this` means ItemLibrary, so the value receiver has
            // to be written as this@builtin.
            with(ItemLibrary) {
                this@builtin += kit_ore_copper.item to 15
                this@builtin += kit_ore_tin.item to 15
                this@builtin += kit_ore_iron.item to 30
                this@builtin += kit_ore_silver.item to 75
                this@builtin += kit_ore_coal.item to 50
                this@builtin += kit_ore_gold.item to 150
                this@builtin += kit_ore_mithril.item to 200
                this@builtin += kit_ore_adamant.item to 400
                this@builtin += kit_ore_rune.item to 800
                this@builtin += kit_dragon.bar to 2000
                this@builtin += kit_common.kebbit_hide to 10
                this@builtin += kit_polar.kebbit_hide to 20
                this@builtin += kit_woodland.kebbit_hide to 30
                this@builtin += kit_wild.kebbit_hide to 40
                this@builtin += kit_sand.kebbit_hide to 50
                this@builtin += kit_tropical.kebbit_hide to 100
                this@builtin += kit_spiky.kebbit_hide to 200
                this@builtin += kit_rocky.kebbit_hide to 300
                this@builtin += kit_highland.kebbit_hide to 500
                this@builtin += kit_murky.kebbit_hide to 1000
                this@builtin += kit_opal.uncut_gem to 20
                this@builtin += kit_jade.uncut_gem to 30
                this@builtin += kit_topaz.uncut_gem to 40
                this@builtin += kit_sapphire.uncut_gem to 50
                this@builtin += kit_emerald.uncut_gem to 100
                this@builtin += kit_ruby.uncut_gem to 200
                this@builtin += kit_diamond.uncut_gem to 400
                this@builtin += kit_dragonstone.uncut_gem to 1000
                this@builtin += kit_onyx.uncut_gem to 5000
                this@builtin += item_rune_essence.get() to 4
                this@builtin += kit_air.rune to 5
                this@builtin += kit_water.rune to 5
                this@builtin += kit_earth.rune to 5
                this@builtin += kit_fire.rune to 5
                this@builtin += kit_mind.rune to 5
                this@builtin += kit_chaos.rune to 100
                this@builtin += kit_death.rune to 400
                this@builtin += kit_blood.rune to 500
                this@builtin += kit_body.rune to 5
                this@builtin += kit_cosmic.rune to 50
                this@builtin += kit_astral.rune to 150
                this@builtin += kit_nature.rune to 200
                this@builtin += kit_law.rune to 300
                this@builtin += kit_soul.rune to 600
                this@builtin += kit_infinity.rune to 1000
                this@builtin += item_chisel.get() to 10
                this@builtin += item_knife.get() to 10
                this@builtin += item_hammer_stone.get() to 5
                this@builtin += kit_shrimp.raw to 5
                this@builtin += kit_crayfish.raw to 5
                this@builtin += kit_sardine.raw to 10
                this@builtin += kit_herring.raw to 15
                this@builtin += kit_anchovies.raw to 20
                this@builtin += kit_mackerel.raw to 25
                this@builtin += kit_trout.raw to 30
                this@builtin += kit_cod.raw to 35
                this@builtin += kit_pike.raw to 40
                this@builtin += kit_salmon.raw to 50
                this@builtin += kit_tuna.raw to 120
                this@builtin += kit_lobster.raw to 200
                this@builtin += kit_bass.raw to 250
                this@builtin += kit_swordfish.raw to 340
                this@builtin += kit_monkfish.raw to 500
                this@builtin += kit_shark.raw to 750
                // Each seed is worth tierValue * 16, truncated to Int. For example, a tierValue of
                // 2.5 gives 40.
                herbKits.forEach { kit ->
                    this@builtin += kit.seed to (kit.tierValue * 16).toInt()
                }
                fruitKits.forEach { kit ->
                    this@builtin += kit.seed to (kit.tierValue * 16).toInt()
                }
                cropKits.forEach { kit ->
                    this@builtin += kit.seed to (kit.tierValue * 16).toInt()
                }
                berryKits.forEach { kit ->
                    this@builtin += kit.seed to (kit.tierValue * 16).toInt()
                }
                woodKits.forEach { kit ->
                    this@builtin += kit.seed to (kit.tierValue * 16).toInt()
                    // Log value doubles with each tier, starting at 10 for tier 1: tier 3 gives
                    // 2^2 * 10 = 40.
                    this@builtin += kit.log to (2.0.pow(kit.tierValue - 1) * 10).toInt()
                }
                this@builtin += item_empty_nest.get() to 5
                this@builtin += item_seed_nest.get() to 10
                this@builtin += item_arrowshaft.get() to 1
                // The weapon and three armour pieces of every barrows kit all get the same flat
                // 25,000.
                barrowsKits.forEach { kit ->
                    this@builtin += kit.weapon to 25_000
                    this@builtin += kit.head to 25_000
                    this@builtin += kit.body to 25_000
                    this@builtin += kit.legs to 25_000
                }
                this@builtin += item_barrows_bolt_rack.get() to 50
                this@builtin += item_bar_ancient.get() to 2500
                this@builtin += item_abyssal_whip.get() to 120000
                this@builtin += item_staff_ancient.get() to 100000
                listOf(
                    item_boots_ghostly,
                    item_robe_ghostly,
                    item_raiment_ghostly,
                    item_hood_ghostly,
                    item_gloves_ghostly,
                    item_mantle_ghostly
                ).forEach { item ->
                    this@builtin += item.get() to 30
                }
                // The value comes from the longbow of the staff's wooden kit plus the orb of its
                // rune kit. A missing kit counts as 0, and a stack with no kits is worth 0.
                this@builtin[item_elemental_staff.get()] = object: ValueProvider{
                    override fun getValue(stack: ItemStack): Int {
                        val (wooden, rune) = ItemElementalStaff.getKits(stack) ?: return 0
                        val wooden_value = wooden?.longbow?.value ?: 0
                        val rune_value = rune?.orb?.value ?: 0
                        // Integer 90% of the sum: 300 + 500 = 800 gives 7200 / 10 = 720.
                        return (wooden_value + rune_value) * 9 / 10
                    }
                }
                // A plain staff is worth exactly the shortbow of its wood kit, or 0 when no wood
                // is found.
                this@builtin[item_staff.get()] = object: ValueProvider{
                    override fun getValue(stack: ItemStack): Int {
                        return ItemStaff.getWood(stack)?.shortbow?.value ?: 0
                    }
                }
                this@builtin[item_spell_tablet.get()] = object: ValueProvider{
                    override fun getValue(stack: ItemStack): Int {
                        // A tablet with no spell, or a spell with no runes, is worth 0.
                        val runes = ItemSpellTablet.getSpell(stack)?.runes ?: return 0
                        var value = 0
                        // Each rune adds its unit value times its count. For example, 3 runes at 5
                        // plus 1 at 300 gives 315.
                        runes.forEach { rune ->
                            value += rune.value * rune.count
                        }
                        return value
                    }
                }
                // Pouches are valued at zero; one provider is shared by all of them
                val pouchProvider = ValueProvider { 0 }
                pouches.forEach { pouch ->
                    this@builtin[pouch] = pouchProvider
                }
                // The number passed in is the dose count, which scales the potion value in
                // PotionValueProvider.
                this@builtin[item_potion_1.get()] = PotionValueProvider(1)
                this@builtin[item_potion_2.get()] = PotionValueProvider(2)
                this@builtin[item_potion_3.get()] = PotionValueProvider(3)
                this@builtin[item_potion_4.get()] = PotionValueProvider(4)
                // A method reference turns the base value alone into a provider, so an unstrung
                // amulet never gets the charm multiplier used in JewelryValueProvider.getValue.
                this@builtin[item_unstrung_amulet.get()] = ValueProvider(JewelryValueProvider::getBaseValue)
                listOf(
                    item_ring,
                    item_bracelet,
                    item_necklace,
                    item_amulet
                ).forEach { item ->
                    this@builtin[item.get()] = JewelryValueProvider
                }
                // An item set is worth the sum of the current values of all items in the set named
                // by its "setName" tag. A stack with no tag, or a name ItemSets does not know, is
                // worth 0.
                this@builtin[item_item_set.get()] = object: ValueProvider{
                    override fun getValue(stack: ItemStack): Int {
                        val id = stack.tag?.getString("setName") ?: return 0
                        val set = ItemSets.get(id) ?: return 0
                        var value = 0
                        set.items.forEach { item ->
                            value += item.value
                        }
                        return value
                    }
                }
            }
        }
    }

    /**
     * A single shared provider used for rings, bracelets, necklaces and amulets. Its base value is
     * also reused for unstrung amulets.
     */
    object JewelryValueProvider: ValueProvider {
        fun getBaseValue(stack: ItemStack): Int {
            // Stacks whose kits cannot be read are worth 0. Otherwise a missing metal or gem kit
            // just adds 0.
            val materials = ItemJewelry.getKits(stack) ?: return 0
            val (metal, gem) = materials
            val metal_value = metal?.bar?.value ?: 0
            val gem_value = gem?.gem?.value ?: 0
            // Integer 90% of the metal bar value plus the gem value: 150 + 50 = 200 gives 180.
            return (metal_value + gem_value) * 9 / 10
        }
        override fun getValue(stack: ItemStack): Int {
            val baseValue = getBaseValue(stack)
            // With no charm, the jewelry keeps its base value.
            val charm = stack.getCharm() ?: return baseValue
            // The charm's power for this stack raises the value by that fraction, and the result
            // is truncated. For example, power 0.5 on a base of 180 gives 1.5 * 180 = 270.
            return ((charm.getPower(stack) + 1.0) * baseValue).toInt()
        }
    }

    /**
     * One instance exists per dose count, and the dose count is the only state it holds.
     */
    class PotionValueProvider(private val doses: Int): ValueProvider{
        override fun getValue(stack: ItemStack): Int {
            // A stack with no tag is worth 0.
            val tag = stack.tag ?: return 0
            // The potion's base value is the sum of the items named under the liquid, herb and
            // ingredient keys. Any key that does not resolve to a valued item adds 0.
            val baseValue = tag.getItemValue("liquid") + tag.getItemValue("herb") + tag.getItemValue("ingredient")
            // The calculation runs left to right in integers, truncating at each division. A base
            // of 100 with 2 doses gives 90, then 180, then 60. With 4 doses the same base gives 90
            // * 4 / 3 = 120, which is more than the three-dose value of 90.
            return baseValue * 9/10 * doses / 3
        }

        companion object{
            /**
             * Reads the stored item id string for the key, looks it up in the Forge item registry
             * through getOrNull, and returns that item's value, or 0 when the lookup finds
             * nothing.
             */
            private fun CompoundTag.getItemValue(key: String) =
                getOrNull(ForgeRegistries.ITEMS, ResourceLocation(getString(key)))?.value ?: 0
        }
    }
}
