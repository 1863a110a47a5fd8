/*
 * Drops the talisman of the rune kit tied to the biome found for the target entity. The biome
 * holder is looked up from the target's world, and findRuneType maps it to a kit.
 */
package com.teltavel.rsmc.plugins.builtin.mobs.scripts.dropprovider

import com.teltavel.rsmc.droptable.DropTableContext
import com.teltavel.rsmc.item.getStack
import com.teltavel.rsmc.library.item.ItemLibrary
import com.teltavel.rsmc.library.kit.RuneItemKit
import com.teltavel.rsmc.plugins.api.script.BuiltinScript
import com.teltavel.rsmc.scripts.DropProviderScript
import net.minecraft.core.Holder
import net.minecraft.world.item.ItemStack
import net.minecraft.world.level.biome.Biome

@BuiltinScript
class DropTalisman : DropProviderScript() {

    override fun getDrops(context: DropTableContext): List<ItemStack> {
        val entity = context.target
        val world = entity.f_19853_
        val biome = world.m_204166_(entity.m_142538_())
        val kit = findRuneType(biome)
        return listOf(getStack(kit.talisman))
    }

    /**
     * Returns the first kit, in runeKits order, that has any biome key the holder matches. It
     * returns kit_air when none match, so a talisman is always dropped.
     */
    private fun findRuneType(biome: Holder<Biome>): RuneItemKit {
        ItemLibrary.runeKits.forEach { kit -> kit.biomes.forEach { biomeKey ->
            if (biome.m_203565_(biomeKey)) return kit
        } }
        return ItemLibrary.kit_air
    }

}
