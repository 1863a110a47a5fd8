/*
 * A projectile launcher that can be decorated and passes its settings unchanged to
 * ItemProjectileLauncher; its base item is air for every stack.
 */
package com.teltavel.rsmc.item

import net.minecraft.world.item.Item
import net.minecraft.world.item.ItemStack
import net.minecraft.world.item.Items

class ItemDecoratableProjectileLauncher(
    properties: Properties,
    projectileType: ProjectileType,
    velocity: Float,
    attackTime: Long
) : ItemProjectileLauncher(properties, projectileType, velocity, attackTime), DecoratableItem {
    override fun getBaseItem(stack: ItemStack): Item = Items.AIR
}
