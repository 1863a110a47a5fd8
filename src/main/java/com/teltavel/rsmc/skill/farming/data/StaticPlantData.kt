/*
 * Holds farming data for one plant whose values are all passed in directly rather than derived.
 * Once construction finishes, it calls initGuide with the level and the category "special".
 */
package com.teltavel.rsmc.skill.farming.data

import com.teltavel.rsmc.skill.SkillRequirements
import com.teltavel.rsmc.skill.farming.conditions.environment.FarmingEnvironment
import com.teltavel.rsmc.skill.farming.conditions.patches.FarmingPatch
import com.teltavel.rsmc.world.BlockGenerator
import net.minecraft.world.item.Item
import net.minecraft.world.level.block.Block

/**
 * level is a plain constructor parameter, not a property, so only the init block below can read
 * it.
 */
class StaticPlantData(
    level: Int,
    override val phases: Int,
    override val seed: Item,
    override val block: Block,
    override val generator: BlockGenerator,
    override val plantSeed: SkillRequirements,
    override val checkHealth: SkillRequirements,
    override val phaseTime: Int,
    override val diseaseChance: Double,
    override val farmingPatch: FarmingPatch,
    override val farmingEnvironment: FarmingEnvironment,
) : PlantData {
    init {
        initGuide(level, "special")
    }
}
