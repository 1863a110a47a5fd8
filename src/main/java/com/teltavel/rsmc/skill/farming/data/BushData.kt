/*
 * Supplies the PlantData values for a berry bush. The phases, seed, block and generator come from
 * the berry kit, and the timing, disease chance and patch are fixed here. Building one also
 * registers a bush guide entry.
 */
package com.teltavel.rsmc.skill.farming.data

import com.teltavel.rsmc.library.kit.BerryItemKit
import com.teltavel.rsmc.skill.SkillRequirements
import com.teltavel.rsmc.skill.Skills
import com.teltavel.rsmc.skill.farming.conditions.patches.BorderedPatch
import com.teltavel.rsmc.skill.farming.conditions.patches.FarmingPatches
import com.teltavel.rsmc.world.BlockGenerator
import net.minecraft.world.level.block.Block

class BushData(kit : BerryItemKit) : PlantData {

    override val phases = kit.phases
    override val seed = kit.seed
    override val block : Block = kit.plants.farming.get()
    override val generator: BlockGenerator = kit.feature
    /**
     * Planting passes three times the kit experience to the requirement, so 10 becomes 30.
     */
    override val plantSeed: SkillRequirements = SkillRequirements().require(Skills.FARMING, kit.level, kit.experience * 3.0)
    override val checkHealth: SkillRequirements = SkillRequirements().require(Skills.FARMING, kit.level, kit.experience * 50.0)
    override val phaseTime = 12000
    override val diseaseChance = 0.2
    override val farmingPatch: BorderedPatch = FarmingPatches.bush


    /**
     * This block runs after the property initialisers above it, so initGuide can read seed and
     * farmingPatch. Moved above them, it would see them unset.
     */
    init {
        initGuide(kit.level, "bush")
    }
}
