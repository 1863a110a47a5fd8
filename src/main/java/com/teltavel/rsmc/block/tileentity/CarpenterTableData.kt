/*
 * Holds a 52-slot construction table whose prefab result is re-matched from inventory and player.
 * A result that differs by equals resets progress, and that result's craft time sets the required
 * progress, or 0 when there is none.
 */
package com.teltavel.rsmc.block.tileentity

import com.teltavel.rsmc.skill.construction.PrefabResult
import com.teltavel.rsmc.skill.construction.Prefabs

import net.minecraft.world.entity.player.Player

class CarpenterTableData : MultiInventoryData(52) {

    var currentResult: PrefabResult? = null

    override val requiredProgress: Float
        get() = currentResult?.craftTime?.toFloat() ?: 0f

    fun updateRecipe(player: Player) {
        val last = this.currentResult
        val newResult = Prefabs.findMatchingPrefab(this.inventory, player)

        // If no changes then skip this
        if (last == newResult) {
            return
        }

        resetProgress()
        this.currentResult = newResult
    }
}
