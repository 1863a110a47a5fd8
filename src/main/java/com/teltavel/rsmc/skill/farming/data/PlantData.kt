/*
 * Describes a plant type for the farming code: its growth timing, disease chance, skill
 * requirements, seed item, planted block, world generator, patch and environment. Implementers
 * fill in the values. The defaults here derive the total growth time, pick an environment that
 * accepts anywhere, combine the placement checks, and let constructors register a guide entry.
 */
package com.teltavel.rsmc.skill.farming.data

import com.teltavel.rsmc.plugins.api.data.builtin
import com.teltavel.rsmc.skill.SkillRequirements
import com.teltavel.rsmc.skill.Skills
import com.teltavel.rsmc.skill.farming.conditions.environment.AnyEnvironment
import com.teltavel.rsmc.skill.farming.conditions.environment.FarmingEnvironment
import com.teltavel.rsmc.skill.farming.conditions.patches.FarmingPatch
import com.teltavel.rsmc.skill.guide.PlantedItemGuide
import com.teltavel.rsmc.skill.guide.plugin.Guides
import com.teltavel.rsmc.skill.guide.plugin.PluginGuide
import com.teltavel.rsmc.world.BlockGenerator
import com.teltavel.rsmc.item.stack
import net.minecraft.core.BlockPos
import net.minecraft.world.item.Item
import net.minecraft.world.level.LevelAccessor
import net.minecraft.world.level.block.Block

interface PlantData {
    val phases: Int
    val phaseTime: Int
    /**
     * Derived on each read, so overriding phases or phaseTime changes it too, e.g. 4 × 12000 =
     * 48000.
     */
    val requiredGrowthTime: Int get() = (phases * phaseTime)
    val diseaseChance: Double

    val plantSeed : SkillRequirements
    val checkHealth : SkillRequirements

    val seed: Item
    val block: Block
    val generator: BlockGenerator

    val farmingPatch: FarmingPatch
    /**
     * Unless overridden, only the patch check limits placement.
     */
    val farmingEnvironment: FarmingEnvironment get() = AnyEnvironment

    fun canGrowHere(world: LevelAccessor, pos: BlockPos) : Boolean {
        // The && stops early, so the patch is checked only when the environment passes.
        return this.farmingEnvironment.check(world, pos) && this.farmingPatch.check(world, pos)
    }

    /**
     * Each call adds one PluginGuide under "guide.farming.category." plus the category. It reads
     * seed, farmingPatch and farmingEnvironment, so those must be set before the call.
     */
    fun initGuide(level: Int, category: String){
        Guides.builtin {
            addItem(PluginGuide(Skills.FARMING, "guide.farming.category.$category", PlantedItemGuide(level, seed.stack, farmingPatch, farmingEnvironment.translationKey)))
        }
    }

}
