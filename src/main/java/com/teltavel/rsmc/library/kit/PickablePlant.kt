/*
 * Wires a farming block to a full plant block and a picked plant block, which refer to each other
 * through deferred lambdas and share one farming requirement. The full block gets the pick and
 * seed providers combined, while the picked block gets only the seed provider. postInit needs both
 * blocks to have been created, and it registers the shared requirement as the break requirement
 * for each.
 */
package com.teltavel.rsmc.library.kit

import com.teltavel.rsmc.block.behavior.BlockDropProvider
import com.teltavel.rsmc.block.behavior.CompoundBlockDropProvider
import com.teltavel.rsmc.library.item.ItemFactories
import com.teltavel.rsmc.library.item.ItemLibrary
import com.teltavel.rsmc.library.item.colors.delegated.BlockColorDelegate
import com.teltavel.rsmc.library.itemgroup.ItemGroups
import com.teltavel.rsmc.plugins.api.data.builtin
import com.teltavel.rsmc.skill.BreakRequirements
import com.teltavel.rsmc.skill.SkillRequirements
import com.teltavel.rsmc.skill.Skills
import net.minecraft.world.level.block.Block
import net.minecraft.world.level.block.state.BlockBehaviour
import net.minecraft.world.level.material.FluidState
import net.minecraftforge.registries.RegistryObject

class PickablePlant(
  level: Int,
  experience: Double,
  pickProvider: BlockDropProvider,
  seedProvider: BlockDropProvider,
  farmingName: String,
  fullName: String,
  pickedName: String,
  colorHandler: BlockColorDelegate,
  getFull: (
    BlockBehaviour.Properties,
    SkillRequirements,
    BlockDropProvider,
    BlockDropProvider,
    () -> Block
  ) -> Block,
  getPicked: (
    BlockBehaviour.Properties,
    BlockDropProvider,
    () -> Block
  ) -> Block,
  props: BlockBehaviour.Properties = ItemFactories.plantProperties,
  farmingProps: BlockBehaviour.Properties = props,
  fluidState: FluidState? = null,
  private val applyTint: (fullBlock: Block?, pickedBlock: Block?) -> Unit
) {
  /**
   * postInit uses this same object as well, so the full block's skill check and both break
   * requirements always match.
   */
  private val requirements = SkillRequirements().require(Skills.FARMING, level, experience)
  val farming =
    ItemFactories.farming("block_$farmingName", colorHandler, farmingProps, fluidState)

  val full: RegistryObject<Block> = ItemLibrary.block("block_$fullName", ItemGroups.farming) {
    // picked is declared later, so it is reached through a lambda instead of being read while full
    // is being built.
    getFull(props, requirements, CompoundBlockDropProvider(pickProvider, seedProvider), pickProvider) { picked.get() }
      .apply { applyTint(this, null) }
  }

  val picked = ItemLibrary.block("block_$pickedName") {
    // This copies full's properties by calling full.get() while building, so full must already
    // have been created.
    getPicked(BlockBehaviour.Properties.m_60926_(full.get()).m_60977_(), seedProvider) { full.get() }
      .apply { applyTint(null, this) }
  }

  fun postInit() {
    BreakRequirements.builtin {
      set(full.get().m_5456_(), requirements)
      set(picked.get().m_5456_(), requirements)
    }
  }
}
