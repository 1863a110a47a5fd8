/*
 * Supplies the PlantData values for a fruit tree. It keeps a fixed six phases instead of reading
 * them from the kit. It is also the only kit class shown that limits where it grows by
 * environment, and it registers a fruit guide entry when built.
 */
package com.teltavel.rsmc.skill.farming.data

import com.teltavel.rsmc.library.kit.FruitItemKit
import com.teltavel.rsmc.skill.SkillRequirements
import com.teltavel.rsmc.skill.Skills
import com.teltavel.rsmc.skill.farming.conditions.environment.TropicalEnvironment
import com.teltavel.rsmc.skill.farming.conditions.patches.BorderedPatch
import com.teltavel.rsmc.skill.farming.conditions.patches.FarmingPatches
import com.teltavel.rsmc.world.BlockGenerator
import net.minecraft.world.level.block.Block

class FruitTreeData(kit: FruitItemKit) : PlantData {

    override val seed = kit.seed
        override val block: Block = kit.plants.farming.get()
    override val generator: BlockGenerator = kit.feature
    override val plantSeed: SkillRequirements = SkillRequirements().require(Skills.FARMING, kit.level, kit.experience)
    /**
     * Health checks square the kit experience, so 20 becomes 400.
     */
    override val checkHealth: SkillRequirements = SkillRequirements().require(Skills.FARMING, kit.level, kit.experience * kit.experience)
    /**
     * requiredGrowthTime is 6 × 36000 = 216000, the longest of these classes.
     */
    override val phases = 6
        override val phaseTime = 36000
    override val diseaseChance = 0.25
    override val farmingPatch: BorderedPatch = FarmingPatches.fruit
    /**
     * canGrowHere now needs TropicalEnvironment to pass as well as the fruit patch. The guide also
     * shows this environment's translation key.
     */
    override val farmingEnvironment = TropicalEnvironment


    init {
        initGuide(kit.level, "fruit")
    }
}
