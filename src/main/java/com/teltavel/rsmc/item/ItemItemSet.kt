/*
 * Represents a bundle of items whose identity is a set name stored in the stack's tag. The
 * creative tab gets one stack per known set, built by getItemSet. The tooltip and display name
 * read the name back and look the set up in ItemSets. A stack with no tag or an unknown name falls
 * back to default behaviour.
 */
package com.teltavel.rsmc.item

import com.teltavel.rsmc.item.plugin.sets.ItemSet
import com.teltavel.rsmc.item.plugin.sets.ItemSets
import net.minecraft.core.NonNullList
import net.minecraft.network.chat.Component
import net.minecraft.network.chat.TextComponent
import net.minecraft.network.chat.TranslatableComponent
import net.minecraft.world.item.CreativeModeTab
import net.minecraft.world.item.Item
import net.minecraft.world.item.ItemStack
import net.minecraft.world.item.TooltipFlag
import net.minecraft.world.level.Level

class ItemItemSet(properties: Properties) : Item(properties) {

    override fun m_6787_(group: CreativeModeTab, items: NonNullList<ItemStack>) {
        if (!m_41389_(group))
            return

        // Adds one tagged stack for each entry in ItemSets.allItems.
        items.addAll(ItemSets.allItems.map { getItemSet(it) })
    }

    override fun m_7373_(
        stack: ItemStack,
        world: Level?,
        tooltip: MutableList<Component>,
        flagIn: TooltipFlag
    ) {
        val tag = stack.m_41783_() ?: return
        val setName = tag.m_128461_("setName")
        val itemSet = ItemSets[setName] ?: return
        // Lists each item of the set by its display name, indented by two spaces.
        for (it in itemSet.items) {
            tooltip.add(TranslatableComponent("  %s", it.m_41786_()))
        }
    }

    override fun m_7626_(stack: ItemStack): Component {
        val itemSet = stack.m_41783_()?.m_128461_("setName")?.let { ItemSets[it] }
        if (itemSet != null) {
            val displayName = itemSet.displayName
            // A set's literal display name takes precedence. Otherwise the item's translation key
            // is used with the set name as its argument.
            return if (displayName != null) TextComponent(displayName) else {
                val descriptionId = m_5671_(stack)
                TranslatableComponent(descriptionId, itemSet.name)
            }
        }
        return super.m_7626_(stack)
    }

    fun getItemSet(itemSet: ItemSet): ItemStack {
        val stack = this.stack
        // Writes the set name into the stack's tag, creating the tag if it is absent, so the
        // lookups above can find it.
        stack.m_41784_().m_128359_("setName", itemSet.name)
        return stack
    }

}
