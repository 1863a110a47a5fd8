/*
 * Derives a tree's farming data from a WoodItemKit. The phase count comes from the kit's tier, and
 * the seed, block and generator are taken straight from the kit. Skill requirements are scaled
 * from the kit's experience, while timing, disease chance and patch are fixed.
 */
package com.teltavel.rsmc.skill.farming.data

import com.teltavel.rsmc.item.ItemSeed
import com.teltavel.rsmc.library.kit.WoodItemKit
import com.teltavel.rsmc.skill.SkillRequirements
import com.teltavel.rsmc.skill.Skills
import com.teltavel.rsmc.skill.farming.conditions.patches.BorderedPatch
import com.teltavel.rsmc.skill.farming.conditions.patches.FarmingPatches
import com.teltavel.rsmc.world.BlockGenerator
import net.minecraft.world.level.block.Block
import kotlin.math.pow

class WoodTreeData(
    kit: WoodItemKit
) : PlantData {

    /**
     * Two phases per tier unit, truncated toward zero: a tierValue of 2.5 gives 5, and 1.2 gives
     * 2.
     */
    override val phases = (kit.tierValue * 2.0).toInt()
    override val seed: ItemSeed = kit.seed
    override val block: Block = kit.farming
    /**
     * The cast throws ClassCastException when the kit's feature is not a BlockGenerator, so
     * construction fails.
     */
    override val generator: BlockGenerator = kit.feature as BlockGenerator
    override val plantSeed = SkillRequirements().require(Skills.FARMING, kit.level, experience = kit.experience / 4.0)
    /**
     * Squares a quarter of the experience and multiplies by four: kit experience 40 gives 10 for
     * planting and 10² × 4 = 400 here.
     */
    override val checkHealth = SkillRequirements().require(Skills.FARMING, kit.level, experience = (kit.experience / 4.0).pow(2) * 4)
    override val phaseTime = 24_000
    override val diseaseChance = 0.2
    override val farmingPatch: BorderedPatch = FarmingPatches.tree

    init {
        initGuide(kit.level, "tree")
    }
}
