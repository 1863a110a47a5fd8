package com.teltavel.rsmc.block

import com.teltavel.rsmc.block.behavior.BlockDropProvider
import com.teltavel.rsmc.skill.SkillRequirements
import net.minecraft.core.BlockPos
import net.minecraft.world.entity.player.Player
import net.minecraft.world.item.ItemStack
import net.minecraft.world.level.Level
import net.minecraft.world.level.block.Block
import net.minecraft.world.level.block.entity.BlockEntity
import net.minecraft.world.level.block.state.BlockBehaviour
import net.minecraft.world.level.block.state.BlockState

/**
 * A grown crop or herb. Harvesting it hands the drops straight to the player and gives the
 * requirements' experience once per item of the first drop.
 */
class BlockCrop(
    properties: BlockBehaviour.Properties,
    private val requirements: SkillRequirements,
    private val drops: BlockDropProvider
) : Block(properties) {

    override fun m_6240_(world: Level, player: Player, pos: BlockPos, state: BlockState, te: BlockEntity?, stack: ItemStack) {
        val items = drops.getDrops(player, world, pos, state)
        // Read before autoInject moves the stack into the inventory.
        val count = items.firstOrNull()?.m_41613_() ?: 0
        autoInject(this, world, player, pos, state, items)
        if (world.f_46443_) {
            return
        }
        requirements.applyAll(player, count)
    }
}
