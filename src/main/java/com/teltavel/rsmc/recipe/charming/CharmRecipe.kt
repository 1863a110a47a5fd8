/*
 * Holds one charm recipe: a gem and metal kit pair plus two rune stacks with minimum amounts.
 * matches checks these, getOutput charms a single-count result built from the jewelry, and
 * onRecipeCompleted applies skill rewards and takes the inputs.
 */
package com.teltavel.rsmc.recipe.charming

import com.teltavel.rsmc.item.ItemJewelry
import com.teltavel.rsmc.item.setCharm
import com.teltavel.rsmc.library.kit.GemItemKit
import com.teltavel.rsmc.library.kit.MetalItemKit
import com.teltavel.rsmc.magic.charm.Charm
import com.teltavel.rsmc.skill.SkillRequirements
import net.minecraft.world.entity.player.Player
import net.minecraft.world.item.ItemStack

class CharmRecipe(
    private val requirements: SkillRequirements,
    private val gemKit: GemItemKit,
    private val metalKit: MetalItemKit,
    private val primaryRune: ItemStack,
    private val secondaryRune: ItemStack
) {
    
    fun canAccess(player: Player) = requirements.canAccess(player)

    fun matches(rune1: ItemStack, rune2: ItemStack, jewelry: ItemStack): Boolean {
        if (rune1.m_41720_() != primaryRune.m_41720_() || rune1.m_41613_() < primaryRune.m_41613_()
                || rune2.m_41720_() != secondaryRune.m_41720_() || rune2.m_41613_() < secondaryRune.m_41613_()) {
            return false
        }
        // Jewelry for which getKits gives null fails here; otherwise both kits must equal this
        // recipe's.
        val (metal, gem) = ItemJewelry.getKits(jewelry) ?: return false
        return metal == metalKit && gem == gemKit
    }

    fun getOutput(jewelry: ItemStack, charm: Charm): ItemStack {
        return jewelry.m_41777_().apply {
            this.m_41764_(1)
            setCharm(this, charm)
        }
    }

    fun onRecipeCompleted(
        player: Player,
        rune1: ItemStack,
        rune2: ItemStack,
        jewelry: ItemStack
    ) {
        // The passed stacks are lowered in place, by one for the jewelry and by the recipe's rune
        // amounts for the runes. matches returning true for the same stacks shows that those rune
        // amounts are present.
        requirements.applyAll(player)
        jewelry.m_41764_(jewelry.m_41613_() - 1)
        rune1.m_41764_(rune1.m_41613_() - primaryRune.m_41613_())
        rune2.m_41764_(rune2.m_41613_() - secondaryRune.m_41613_())
    }
}
