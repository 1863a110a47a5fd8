package com.teltavel.rsmc.library.kit

import com.teltavel.rsmc.Colors
import com.teltavel.rsmc.item.data.value.ItemValues
import com.teltavel.rsmc.item.healing
import com.teltavel.rsmc.item.value
import com.teltavel.rsmc.library.item.ItemLibrary
import com.teltavel.rsmc.library.item.getProps
import com.teltavel.rsmc.library.itemgroup.ItemGroups
import com.teltavel.rsmc.library.tint
import com.teltavel.rsmc.recipe.fishing.FishingBiomeGroup
import net.minecraft.world.item.Item
import net.minecraft.world.level.block.Block
import net.minecraft.world.level.block.Blocks
import net.minecraftforge.registries.RegistryObject

/**
 * A fish caught with [tool] from [source] in [biomeGroup], raw and cooked. Its weight in the
 * catch table is 1 / tierValue.
 */
class FishItemKit(
    name: String,
    val tierValue: Double,
    val tool: RegistryObject<out Item>,
    val biomeGroup: FishingBiomeGroup,
    val source: Block = Blocks.f_49990_,
) : ItemKit(name, 1f / tierValue.toFloat()) {
    /**
     * Tier 1 needs level 0 and tier 5 needs 40.
     */
    val level = ((tierValue - 1) * 10).toInt()
    val experience = tierValue * 10.0

    private val register = object {
        val raw = ItemLibrary.item("item_raw_$name") { Item(ItemGroups.skilling.getProps()) }
        val cooked = ItemLibrary.item("item_cooked_$name") { Item(ItemGroups.skilling.getProps()).tint(Colors.FOOD_COOKED) }
    }

    val raw: Item get() = register.raw.get()
    val cooked: Item get() = register.cooked.get()

    /**
     * 30 health a tier (health is ten a Constitution level): shrimp heal 30, sharks 240. A cooked
     * fish is worth its raw one, so shops trade it.
     */
    override fun postInit() {
        cooked.healing = (tierValue * 30).toFloat()
        ItemValues.addMapper { cooked.value = raw.value }
    }
}
