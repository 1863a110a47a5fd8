/*
 * Staff item whose stacks store a wood material name under KEY_WOOD. getWood resolves that name
 * through ItemLibrary.woodKits, and the kit supplies the translated material in the item name and
 * the maximum damage. The creative listing adds one staff per wood kit, each built by getItem,
 * while casting and tooltips come from ItemStaffBasic.
 */
package com.teltavel.rsmc.item

import com.teltavel.rsmc.library.item.ItemLibrary
import com.teltavel.rsmc.library.kit.WoodItemKit

import net.minecraft.core.NonNullList
import net.minecraft.network.chat.Component
import net.minecraft.network.chat.TranslatableComponent
import net.minecraft.world.item.CreativeModeTab
import net.minecraft.world.item.ItemStack

class ItemStaff(properties: Properties) : ItemStaffBasic(properties) {

    override fun m_6787_(group: CreativeModeTab, items: NonNullList<ItemStack>) {
        if (!this.m_41389_(group)) {
            return
        }
        for(wood in ItemLibrary.woodKits) {
            items.add(getItem(wood))
        }
    }

    override fun m_7626_(stack: ItemStack): Component {
        val wood = getWood(stack) ?: return super.m_7626_(stack)
        return TranslatableComponent(stack.m_41778_(), TranslatableComponent("staff.rsmc."+wood.materialName))
    }

    /**
     * Durability follows the wood kit's maxUses, so stacks of this one item can wear out at
     * different rates. If the wood is unknown, the inherited value applies.
     */
    override fun getMaxDamage(stack: ItemStack): Int {
        val wood = getWood(stack) ?: return super.getMaxDamage(stack)
        return wood.maxUses
    }

    fun getItem(wood: WoodItemKit): ItemStack {
        val stack = this.getStack()
        stack.m_41784_().m_128359_(KEY_WOOD, wood.materialName)
        return stack
    }

    companion object {
        private const val KEY_WOOD = "wood"

        fun getWood(stack: ItemStack): WoodItemKit? {
            return stack.m_41783_()?.m_128461_(KEY_WOOD)?.let {
                ItemLibrary.woodKits.get(it)
            }
        }
    }

}
