/*
 * Drives a four-slot charming table: slot 0 holds jewelry, slots 1 and 2 the two participants, and
 * slot 3 the output for the selected charm. updateRecipe records the charm and re-matches the
 * recipe, then resets progress and rebuilds the output when either changed. onRecipeComplete lets
 * the recipe act on the slot stacks, clears emptied slots and re-runs updateRecipe with the kept
 * charm. Only the selected charm is saved to NBT, by name, and the recipe is found again by
 * matching.
 */
package com.teltavel.rsmc.block.tileentity

import com.teltavel.rsmc.magic.charm.Charm
import com.teltavel.rsmc.magic.charm.Charms
import com.teltavel.rsmc.recipe.charming.CharmRecipe
import com.teltavel.rsmc.recipe.charming.CharmRecipes

import net.minecraft.nbt.CompoundTag
import net.minecraft.world.entity.player.Player
import net.minecraft.world.item.ItemStack

class CharmingTableData : MultiInventoryData(4) {

    var selectedCharm: Charm? = null
    var currentRecipe: CharmRecipe? = null

    /**
     * Fixed at 200 for every recipe.
     */
    override val requiredProgress: Float = 200f

    override fun writeAdditional(nbt: CompoundTag) {
        this.selectedCharm?.let {
            nbt.m_128359_(KEY_CHARM, it.name)
        }
    }

    override fun readAdditional(nbt: CompoundTag) {
        selectedCharm = Charms[nbt.m_128461_(KEY_CHARM)]
    }

    fun onRecipeComplete(player: Player) {
        val jewelry = inventory.m_8020_(0)
        val participantA = inventory.m_8020_(1)
        val participantB = inventory.m_8020_(2)

        currentRecipe?.onRecipeCompleted(player, participantA, participantB, jewelry)

        // Stacks emptied by the recipe are replaced with the shared empty stack.
        if (jewelry.m_41619_()) inventory.m_6836_(0, ItemStack.f_41583_)
        if (participantA.m_41619_()) inventory.m_6836_(1, ItemStack.f_41583_)
        if (participantB.m_41619_()) inventory.m_6836_(2, ItemStack.f_41583_)

        // Passing the kept charm makes sameCharm true, so only a changed recipe resets progress.
        updateRecipe(player, this.selectedCharm)
    }

    private fun sameCharm(charm: Charm?): Boolean {
        if (charm === this.selectedCharm) {
            return true
        }

        // Records the new charm before reporting the change.
        this.selectedCharm = charm
        return false
    }

    private fun sameRecipe(player: Player): Boolean {
        val jewelry = this.inventory.m_8020_(0)
        val participantA = this.inventory.m_8020_(1)
        val participantB = this.inventory.m_8020_(2)

        val recipe = CharmRecipes.findMatchingRecipe(player, participantA, participantB, jewelry)
        if (recipe === currentRecipe) {
            return true
        }

        currentRecipe = recipe
        return false
    }

    fun updateRecipe(player: Player, charm: Charm?) {
        // Both checks run (no short-circuit), so a charm change also re-matches the recipe.
        if (sameCharm(charm) and sameRecipe(player)) {
            // recipe still outputting the same item
            return
        }

        resetProgress()

        val recipe = currentRecipe
        // Without both a recipe and a charm, the output slot is cleared.
        if (recipe == null || charm == null) {
            this.inventory.m_6836_(3, ItemStack.f_41583_)
            return
        }

        val input = this.inventory.m_8020_(0)
        val output = recipe.getOutput(input, charm)
        this.inventory.m_6836_(3, output)
    }

    companion object {
        private const val KEY_CHARM = "charm"
    }
}
