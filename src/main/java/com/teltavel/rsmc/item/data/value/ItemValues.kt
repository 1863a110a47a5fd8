package com.teltavel.rsmc.item.data.value

import com.teltavel.rsmc.plugins.api.data.KeyValueDataManager
import com.teltavel.rsmc.plugins.getItem as itemNamed
import net.minecraft.world.item.Item
import net.minecraft.world.item.ItemStack
import net.minecraft.world.level.ItemLike

/**
 * The value of each item, in coins, from "itemValues" data through ItemValueDef. Values that
 * follow from others are worked out by mappers after every load.
 */
object ItemValues : KeyValueDataManager<Item, ValueProvider>("itemValues", ItemValueDef::class) {
    private val mappers = mutableListOf<() -> Unit>()

    /**
     * Entries are named by the registry name of their item.
     */
    override fun getItem(name: String): ValueProvider? = itemNamed(name)?.let { get(it) }

    override fun removeItem(name: String) {
        itemNamed(name)?.let { remove(it) }
    }

    operator fun plusAssign(value: Pair<ItemLike, Int>) = setItemValue(value.first, value.second)

    /**
     * 0 for an item without a value.
     */
    fun getItemValue(item: ItemLike): Int = get(item.m_5456_())?.getValue(ItemStack(item)) ?: 0

    fun setItemValue(item: ItemLike, value: Int) {
        this[item.m_5456_()] = ValueProvider { value }
    }

    /**
     * The stack's own "itemValue" overrides the value of its item.
     */
    fun getStackData(stack: ItemStack): Int {
        val tag = stack.m_41783_()
        if (tag != null && tag.m_128441_(KEY_ITEM_VALUE)) {
            return tag.m_128451_(KEY_ITEM_VALUE)
        }
        return get(stack.m_41720_())?.getValue(stack) ?: 0
    }

    /**
     * Mappers run after each load, in the order they were added, so a mapper can read the values
     * set by the mappers before it.
     */
    fun addMapper(mapper: () -> Unit) {
        mappers += mapper
    }

    override fun postLoad() {
        mappers.forEach { it() }
    }

    /**
     * Gives the outputs of a recipe that have no value yet the worth of its inputs, shared out per
     * output item. For example, 3 bars worth 30 making 2 claws value each claw at 45.
     */
    fun doRecipeMapping(input: Array<ItemStack>, output: Array<ItemStack>) {
        val total = input.sumOf { getStackData(it) * it.m_41613_() }
        val count = output.sumOf { it.m_41613_() }
        if (total <= 0 || count <= 0) return
        output.filter { !it.m_41619_() && get(it.m_41720_()) == null }.forEach {
            setItemValue(it.m_41720_(), total / count)
        }
    }

    private const val KEY_ITEM_VALUE = "itemValue"
}
