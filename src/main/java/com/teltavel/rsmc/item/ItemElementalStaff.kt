/*
 * Defines a staff item whose stack tag names one wood kit and one rune kit, looked up in
 * ItemLibrary by material name. getItem writes both names under KEY_WOOD and KEY_RUNE, and every
 * reader (getWood, getRune, getKits) reads them back by the same keys. The wood kit sets
 * durability and usage level. The rune kit drives the tooltip, the text colour and how reduceRunes
 * cuts the cost of matching runes.
 */
package com.teltavel.rsmc.item

import com.teltavel.rsmc.Colors
import com.teltavel.rsmc.library.item.ItemLibrary
import com.teltavel.rsmc.library.kit.ItemKit
import com.teltavel.rsmc.library.kit.KitSystem
import com.teltavel.rsmc.library.kit.RuneItemKit
import com.teltavel.rsmc.library.kit.WoodItemKit
import net.minecraft.core.NonNullList
import net.minecraft.nbt.CompoundTag
import net.minecraft.network.chat.Component
import net.minecraft.network.chat.TranslatableComponent
import net.minecraft.world.entity.LivingEntity
import net.minecraft.world.item.CreativeModeTab
import net.minecraft.world.item.ItemStack
import net.minecraft.world.item.TooltipFlag
import net.minecraft.world.level.Level

class ItemElementalStaff(properties: Properties) : ItemStaffBasic(properties), RuneSaver {

    override fun m_6787_(group: CreativeModeTab, items: NonNullList<ItemStack>) {
        // When m_41389_ rejects the group, nothing is added.
        if (!m_41389_(group)) return
        // Adds one stack per wood and rune pair, so 3 woods and 4 runes give 12 entries.
        ItemLibrary.woodKits.forEach { wood ->
            ItemLibrary.runeKits.forEach { rune ->
                items += getItem(wood, rune)
            }
        }
    }

    override fun m_7626_(stack: ItemStack): Component {
        // An untagged stack falls back to the parent name. If a name in the tag is unknown, its
        // kit is null and the key ends in "null".
        val (wood, rune) = getKits(stack) ?: return super.m_7626_(stack)
        return TranslatableComponent(stack.m_41778_(), TranslatableComponent("staff.rsmc.${wood?.materialName}"), TranslatableComponent("material.rsmc.rune.${rune?.materialName}"))
    }

    override fun m_7373_(stack: ItemStack, worldIn: Level?, tooltip: MutableList<Component>, flagIn: TooltipFlag) {
        val rune = getRune(stack.m_41783_())
        if (rune != null) {
            // The chance is rendered as a whole percent, so 0.25 shows as "25%".
            tooltip += TranslatableComponent("info.staff.free_rune", String.format("%.0f", rune.reductionChance * 100) + "%", TranslatableComponent(rune.rune.m_5524_()))
        }
        super.m_7373_(stack, worldIn, tooltip, flagIn)
    }

    override fun getMaxDamage(stack: ItemStack): Int {
        // Without a known wood kit, the parent's durability applies.
        return getWood(stack.m_41783_())?.maxUses ?: super.getMaxDamage(stack)
    }

    override fun reduceRunes(stack: ItemStack, caster: LivingEntity, runes: MutableList<ItemStack>) {
        val kit = getRune(stack.m_41783_()) ?: return
        // At a chance of 1 or more, every matching rune stack is dropped without rolling.
        if (kit.reductionChance >= 1) {
            runes.removeIf { it.m_41720_() == kit.rune }
            return
        }
        // Each matching rune is kept with a chance of reductionChance
        runes.filter { it.m_41720_() == kit.rune }.forEach {
            // Draws one float per unit and subtracts the draws at or below reductionChance. With
            // count 5 and chance 0.3, two such draws leave 3.
            it.m_41764_(it.m_41613_() - (FloatArray(it.m_41613_()) { caster.m_21187_().nextFloat() }.filter { it <= kit.reductionChance }.size))
        }
        // Removes stacks that m_41619_ flags after the counts were cut.
        runes.removeIf(ItemStack::m_41619_)
    }

    override fun getRuneTextColor(stack: ItemStack, rune: ItemStack): Int? {
        val kit = getRune(stack.m_41783_()) ?: return null
        if (rune.m_41720_() != kit.rune) return null
        // White marks a rune that is always removed and yellow one that is only sometimes removed.
        // Non-matching runes keep the default colour (null).
        return (if (kit.reductionChance >= 1) Colors.COLOR_WHITE else Colors.COLOR_YELLOW)
    }

    /**
     * Writes both material names into the tag from m_41784_, which getKits and the lookups below
     * read back.
     */
    fun getItem(wood: WoodItemKit, rune: RuneItemKit) = this.stack.apply {
        m_41784_().apply {
            m_128359_(KEY_WOOD, wood.materialName)
            m_128359_(KEY_RUNE, rune.materialName)
        }
    }

    companion object {
        private const val KEY_WOOD = "wood"

        private const val KEY_RUNE = "rune"

        private fun <T : ItemKit> getComponent(tag: CompoundTag?, key: String, kits: KitSystem<T>): T? {
            // A null tag yields null. Otherwise the stored name is looked up in the given kit
            // system, which may also return null.
            val name = tag?.m_128461_(key) ?: return null
            return kits[name]
        }

        fun getWood(tag: CompoundTag?) = getComponent(tag, KEY_WOOD, ItemLibrary.woodKits)

        fun getRune(tag: CompoundTag?) = getComponent(tag, KEY_RUNE, ItemLibrary.runeKits)

        fun getKits(stack: ItemStack): Pair<WoodItemKit?, RuneItemKit?>? {
            val tag = stack.m_41783_() ?: return null
            return ItemLibrary.woodKits[tag.m_128461_(KEY_WOOD)] to ItemLibrary.runeKits[tag.m_128461_(KEY_RUNE)]
        }

        fun getLevel(stack: ItemStack): Int {
            // Returns 0 when the stack has no tag or names no known wood.
            val (wood, rune) = getKits(stack) ?: return 0
            return wood?.usageLevel ?: 0
        }

    }

}
