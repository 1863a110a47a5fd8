package com.teltavel.rsmc.library.item

import com.teltavel.rsmc.RSMCConfig
import com.teltavel.rsmc.block.BlockOre
import com.teltavel.rsmc.block.HarvestTool
import com.teltavel.rsmc.block.harvestTool
import com.teltavel.rsmc.block.tileentity.TileEntityFarming
import com.teltavel.rsmc.library.item.colors.delegated.BlockColorDelegate
import com.teltavel.rsmc.library.itemgroup.ItemGroups
import com.teltavel.rsmc.library.renderType
import com.teltavel.rsmc.library.tileentity.BlockEntityLibrary
import com.teltavel.rsmc.library.tint
import com.teltavel.rsmc.skill.farming.data.PlantDatas
import net.minecraft.client.renderer.RenderType
import net.minecraft.core.BlockPos
import net.minecraft.world.InteractionHand
import net.minecraft.world.InteractionResult
import net.minecraft.world.entity.player.Player
import net.minecraft.world.item.CreativeModeTab
import net.minecraft.world.item.ItemStack
import net.minecraft.world.level.Level
import net.minecraft.world.level.WorldGenLevel
import net.minecraft.world.level.block.Block
import net.minecraft.world.level.block.EntityBlock
import net.minecraft.world.level.block.SoundType
import net.minecraft.world.level.block.entity.BlockEntity
import net.minecraft.world.level.block.entity.BlockEntityTicker
import net.minecraft.world.level.block.entity.BlockEntityType
import net.minecraft.world.level.block.state.BlockBehaviour
import net.minecraft.world.level.block.state.BlockState
import net.minecraft.world.level.material.FluidState
import net.minecraft.world.level.material.Material
import net.minecraft.world.phys.BlockHitResult
import net.minecraftforge.registries.RegistryObject
import java.util.Random

/**
 * Builders for the blocks that several kits share.
 */
object ItemFactories {
    /**
     * Plants have no collision, break instantly and let light through.
     */
    val plantProperties: BlockBehaviour.Properties =
        BlockBehaviour.Properties.m_60939_(Material.f_76300_).m_60910_().m_60966_().m_60918_(SoundType.f_56742_).m_60955_()

    private val compostEntries = mutableListOf<RegistryObject<Block>>()

    /**
     * Only valid once the blocks are registered.
     */
    val compostBlocks: List<Block> get() = compostEntries.map { it.get() }

    /**
     * A farming patch: the block a planted seed becomes. Its TileEntityFarming grows the plant;
     * a fluid state keeps an underwater patch waterlogged.
     */
    fun farming(name: String, color: BlockColorDelegate, props: BlockBehaviour.Properties, fluidState: FluidState?): RegistryObject<Block> =
        ItemLibrary.block(name) { BlockFarming(props, fluidState).tint(color).renderType { RenderType.m_110463_() } }

    fun translucentStorageBlock(name: String, group: CreativeModeTab, color: Int): RegistryObject<Block> =
        ItemLibrary.block(name, group) {
            Block(BlockBehaviour.Properties.m_60939_(Material.f_76275_).m_60978_(5f).m_60955_())
                .tint(color).renderType { RenderType.m_110466_() }
        }

    /**
     * A respawning ore. Tint index 1 is the ore colour over the untinted rock, as on the ore item.
     */
    fun oreBlock(name: String, harvestLevel: Int, config: RSMCConfig.Ores.Config, hardness: Float, color: Int, drops: (Random) -> List<ItemStack>): RegistryObject<BlockOre> =
        ItemLibrary.block(name, ItemGroups.smithing) {
            BlockOre(BlockBehaviour.Properties.m_60939_(Material.f_76278_).m_60913_(hardness, 6f), config.timer, oreDropGetter = drops)
                .harvestTool(HarvestTool.Type.PICKAXE, harvestLevel)
                .tint(BlockColorDelegate { _, _, _, index -> if (index == 1) color else -1 })
        }

    /**
     * Compost is soft ground for burying seeds and bones, and boosts the plants grown on it.
     */
    fun compostBlock(name: String): RegistryObject<Block> =
        ItemLibrary.block(name, ItemGroups.farming) {
            Block(BlockBehaviour.Properties.m_60939_(Material.f_76314_).m_60978_(0.5f))
        }.also { compostEntries += it }

    private class BlockFarming(props: BlockBehaviour.Properties, private val fluidState: FluidState?) : Block(props), EntityBlock {
        override fun m_142194_(pos: BlockPos, state: BlockState): BlockEntity = TileEntityFarming(pos, state)

        @Suppress("UNCHECKED_CAST")
        override fun <T : BlockEntity> m_142354_(level: Level, state: BlockState, type: BlockEntityType<T>): BlockEntityTicker<T>? =
            if (level.f_46443_ || type != BlockEntityLibrary.tile_entity_farming.get()) null
            else TileEntityFarming.ServerTicker as BlockEntityTicker<T>

        override fun m_5888_(state: BlockState): FluidState = fluidState ?: super.m_5888_(state)

        // Checking the health of a fully grown plant gives its experience and grows the patch into the plant to harvest
        override fun m_6227_(state: BlockState, world: Level, pos: BlockPos, player: Player, hand: InteractionHand, hit: BlockHitResult): InteractionResult {
            val farm = world.m_7702_(pos) as? TileEntityFarming ?: return InteractionResult.PASS
            val data = PlantDatas.findMatchingPlant(state.m_60734_()) ?: return InteractionResult.PASS
            if (!farm.isFinishedGrowing || !data.checkHealth.checkAndNotify(player)) return InteractionResult.PASS
            if (world.f_46443_) return InteractionResult.SUCCESS
            data.checkHealth.applyAll(player)
            data.generator.generate(world as WorldGenLevel, world.random, pos)
            return InteractionResult.SUCCESS
        }
    }
}
