package com.teltavel.rsmc.library.item

import net.minecraft.world.item.CreativeModeTab
import net.minecraft.world.item.Item

/**
 * Fresh item properties in the given creative tab.
 */
fun getProps(group: CreativeModeTab): Item.Properties = Item.Properties().m_41491_(group)

@JvmName("getPropsOf")
fun CreativeModeTab.getProps(): Item.Properties = getProps(this)
