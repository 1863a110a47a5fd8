/*
 * Pairs a prefab with its item tag and craft time, and saves or restores them in NBT under fixed
 * keys.
 */
package com.teltavel.rsmc.skill.construction

import com.teltavel.rsmc.item.getStack
import com.teltavel.rsmc.library.item.ItemLibrary
import net.minecraft.nbt.CompoundTag
import net.minecraft.world.item.ItemStack

data class PrefabResult(val prefab: Prefab, val tag: CompoundTag, val craftTime: Int)  {
    /**
     * Builds a new prefab item stack on each call and sets its tag to this result's tag.
     */
    val stack: ItemStack get() = ItemLibrary.item_construction_prefab.get().getStack().apply { this.tag = this@PrefabResult.tag }
    fun write(nbt: CompoundTag) {
        nbt.putString(KEY_PREFAB, prefab.id)
        nbt.put(KEY_TAG, tag)
        nbt.putInt(KEY_CRAFT_TIME, craftTime)
    }

    companion object {
        private const val KEY_PREFAB = "prefab"
        private const val KEY_TAG = "tag"
        private const val KEY_CRAFT_TIME = "craftTime"

        /**
         * Returns null when the stored id matches no prefab. A missing tag comes back as an empty
         * compound and a missing craft time as 0.
         */
        fun read(nbt: CompoundTag): PrefabResult? {
            val prefab = Prefabs.getPrefab(nbt.getString(KEY_PREFAB)) ?: return null
            val tag = nbt.getCompound(KEY_TAG)
            val craftTime = nbt.getInt(KEY_CRAFT_TIME)

            return PrefabResult(prefab, tag, craftTime)
        }
    }
}
