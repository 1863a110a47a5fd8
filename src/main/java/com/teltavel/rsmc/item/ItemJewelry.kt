/*
 * Describes jewelry whose metal and gem are stored as material names in the stack's tag. getItem
 * writes the two names. The companion's getters resolve them against ItemLibrary's metal and gem
 * kits. The display name combines the stack's translation key with translated metal and gem names.
 * The creative tab gets every metal-and-gem pairing.
 */
package com.teltavel.rsmc.item

import com.teltavel.rsmc.library.item.ItemLibrary
import com.teltavel.rsmc.library.kit.GemItemKit
import com.teltavel.rsmc.library.kit.MetalItemKit
import net.minecraft.core.NonNullList
import net.minecraft.network.chat.Component
import net.minecraft.network.chat.TranslatableComponent
import net.minecraft.world.InteractionHand
import net.minecraft.world.entity.LivingEntity
import net.minecraft.world.item.CreativeModeTab
import net.minecraft.world.item.Item
import net.minecraft.world.item.ItemStack

open class ItemJewelry(properties: Properties) : Item(properties) {

    override fun m_6787_(group: CreativeModeTab, items: NonNullList<ItemStack>) {
        if (!m_41389_(group))
            return

        val metalKits = ItemLibrary.metalKits
        val gemKits = ItemLibrary.gemKits
        // Fills every combination. For example, 3 metal kits and 4 gem kits give 12 stacks.
        for (metal in metalKits) {
            for (gem in gemKits) {
                items.add(getItem(metal, gem))
            }
        }
    }

    override fun m_7626_(stack: ItemStack): Component {
        // A tagged stack with unrecognised names still reaches this point with null kits. Those
        // fall back to the default name.
        val (metalKit, gemKit) = getKits(stack) ?: return super.m_7626_(stack)
        if (metalKit == null || gemKit == null)
            return super.m_7626_(stack)
        val name = stack.m_41778_()
        val metal = TranslatableComponent("material.rsmc.metal.${metalKit.materialName}")
        val gem = TranslatableComponent("material.rsmc.gem.${gemKit.materialName}")
        // The stack's own translation key takes the metal and the gem as its two arguments, in
        // that order.
        return TranslatableComponent(name, metal, gem)
    }

    /**
     * Creates a stack of count items, 1 by default, and tags it with both material names.
     */
    fun getItem(metal: MetalItemKit, gem: GemItemKit, count: Int = 1): ItemStack {
        val stack = stack(count)
        stack.m_41784_().apply {
            m_128359_(KEY_METAL, metal.materialName)
            m_128359_(KEY_GEM, gem.materialName)
        }
        return stack
    }

    companion object {

        private const val KEY_METAL = "metal"
        private const val KEY_GEM = "gem"

        /**
         * Spends charges as durability damage and sends the main-hand break event if the stack
         * breaks. It returns whether the stack is now empty, which tells the caller the jewelry
         * has been used up.
         */
        fun useCharges(source: ItemStack, charges: Int, entity: LivingEntity): Boolean {
            source.m_41622_(charges, entity) { it.m_21190_(InteractionHand.MAIN_HAND) }
            return source.m_41619_()
        }

        private fun getValue(stack: ItemStack, key: String): String {
            val tag = stack.m_41783_()
            // A stack with no tag falls back to an empty key.
            return tag?.m_128461_(key) ?: ""
        }

        fun getMetal(stack: ItemStack): MetalItemKit? {
            val metal = getValue(stack, KEY_METAL)
            return ItemLibrary.metalKits[metal]
        }

        fun getGem(stack: ItemStack): GemItemKit? {
            val gem = getValue(stack, KEY_GEM)
            return ItemLibrary.gemKits[gem]
        }

        /**
         * Returns null only when the stack has no tag. Either half of the pair is null when its
         * name is not a known kit. getMetal and getGem instead accept an untagged stack and look
         * up the fallback key.
         */
        fun getKits(stack: ItemStack): Pair<MetalItemKit?, GemItemKit?>? {
            val tag = stack.m_41783_() ?: return null
            val metal = ItemLibrary.metalKits[tag.m_128461_(KEY_METAL)]
            val gem = ItemLibrary.gemKits[tag.m_128461_(KEY_GEM)]
            return metal to gem
        }

    }

}
