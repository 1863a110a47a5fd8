/*
 * Supplies the PlantData values for a herb: four fixed phases, the herb patch and the item, block
 * and generator from the kit. Building one registers a herb guide entry.
 */
package com.teltavel.rsmc.skill.farming.data

import com.teltavel.rsmc.library.kit.HerbItemKit
import com.teltavel.rsmc.skill.SkillRequirements
import com.teltavel.rsmc.skill.Skills
import com.teltavel.rsmc.skill.farming.conditions.patches.BorderedPatch
import com.teltavel.rsmc.skill.farming.conditions.patches.FarmingPatches
import com.teltavel.rsmc.world.BlockGenerator
import net.minecraft.world.level.block.Block

class HerbData(kit: HerbItemKit) : PlantData {

    override val seed = kit.seed
    override val block : Block = kit.farming
    override val generator: BlockGenerator = kit.feature
    override val plantSeed: SkillRequirements = SkillRequirements().require(Skills.FARMING, kit.level, kit.experience)
    /**
     * Health checks use ten times the kit experience, e.g. 12 becomes 120.
     */
    override val checkHealth: SkillRequirements = SkillRequirements().require(Skills.FARMING, kit.level, kit.experience * 10.0)
    /**
     * With 12000 per phase, requiredGrowthTime is 4 × 12000 = 48000.
     */
    override val phases =  4
    override val phaseTime = 12000
    /**
     * This is the highest disease chance of the kit classes shown.
     */
    override val diseaseChance = 0.4
    override val farmingPatch: BorderedPatch = FarmingPatches.herb


    init {
        initGuide(kit.level, "herb")
    }
}
