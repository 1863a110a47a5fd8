/*
 * Supplies the PlantData values for a crop from its crop kit. It has the shortest phase and the
 * lowest disease chance of the four kit-backed classes shown, and it registers a crop guide entry
 * when built.
 */
package com.teltavel.rsmc.skill.farming.data

import com.teltavel.rsmc.library.kit.CropItemKit
import com.teltavel.rsmc.skill.SkillRequirements
import com.teltavel.rsmc.skill.Skills
import com.teltavel.rsmc.skill.farming.conditions.patches.CropPatch
import com.teltavel.rsmc.skill.farming.conditions.patches.FarmingPatches
import com.teltavel.rsmc.world.BlockGenerator
import net.minecraft.world.level.block.Block

class CropData(kit : CropItemKit) : PlantData {

    override val phases = kit.phases
    override val seed = kit.seed
    override val block : Block = kit.farming
    override val generator: BlockGenerator = kit.feature
    /**
     * Planting uses half the kit experience, e.g. 10 becomes 5.
     */
    override val plantSeed: SkillRequirements = SkillRequirements().require(Skills.FARMING, kit.level, kit.experience / 2)
    override val checkHealth: SkillRequirements = SkillRequirements().require(Skills.FARMING, kit.level, kit.experience * 5.0)
    /**
     * The growth time is the kit's phase count times 6000, so 4 phases need 24000.
     */
    override val phaseTime = 6000
    override val diseaseChance = 0.1
    override val farmingPatch: CropPatch = FarmingPatches.crop


    /**
     * Runs after the fields are set, which initGuide relies on.
     */
    init {
        initGuide(kit.level, "crop")
    }
}
