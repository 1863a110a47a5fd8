/*
 * Plants a seed item as a farming block above the burial position. Both entry points funnel into
 * plantSeed and pass it a lambda that removes exactly one seed. plantSeed finds the plant data for
 * the item, checks the planting requirements and growing conditions, and posts a cancellable
 * PlantSeedEvent. Only after that does it run the lambda, apply requirements, place the block and
 * initialise its TileEntityFarming.
 */
package com.teltavel.rsmc.item.itemhandlers.burial

import com.teltavel.rsmc.block.tileentity.TileEntityFarming
import com.teltavel.rsmc.event.skill.PlantSeedEvent
import com.teltavel.rsmc.skill.farming.data.PlantDatas
import net.minecraft.Util
import net.minecraft.core.BlockPos
import net.minecraft.network.chat.TranslatableComponent
import net.minecraft.world.entity.LivingEntity
import net.minecraft.world.entity.item.ItemEntity
import net.minecraft.world.entity.player.Player
import net.minecraft.world.item.ItemStack
import net.minecraft.world.level.LevelAccessor
import net.minecraftforge.common.MinecraftForge
import com.teltavel.rsmc.util.inventory.PlayerInventoryManager

object SeedBurialHandler : BurialHandler {
    override fun onBuried(world: LevelAccessor, pos: BlockPos, entity: LivingEntity, stack: ItemStack) {
        plantSeed(world, pos, entity, stack) {
            // Players lose the seed through PlayerInventoryManager, while other entities lose it
            // straight from the stack.
            if (entity is Player) {
                PlayerInventoryManager(entity).consumeItem(stack, 1)
            } else {
                stack.count -= 1
            }
        }
    }

    override fun onBuried(world: LevelAccessor, pos: BlockPos, entity: LivingEntity, itemEntities: List<ItemEntity>) {
        // Planting from dropped items needs exactly one item entity holding exactly one seed.
        // Otherwise the entity gets the one-seed message and nothing is planted.
        if (itemEntities.size != 1) {
            entity.sendMessage(TranslatableComponent("info.seed.one_seed"), Util.NIL_UUID)
            return
        }
        val seedEntity = itemEntities.first()
        val stack = seedEntity.item
        if (stack.count != 1) {
            entity.sendMessage(TranslatableComponent("info.seed.one_seed"), Util.NIL_UUID)
            return
        }
        // The dropped stack is shrunk directly, with no inventory involved.
        plantSeed(world, pos, entity, stack) { stack.count -= 1 }
    }

    private fun plantSeed(
        world: LevelAccessor,
        pos: BlockPos,
        entity: LivingEntity,
        stack: ItemStack,
        consumeSeed: () -> Unit
    ) {
        // An item with no matching plant data only triggers the nothing-happens message.
        val data = PlantDatas.findMatchingPlant(stack.item) ?: run {
            entity.sendMessage(TranslatableComponent("info.general.nothing_happens"), Util.NIL_UUID)
            return
        }
        if (!data.plantSeed.checkAndNotify(entity)) return
        // The plant goes into the block above pos, so growing conditions are checked there.
        val ontop = pos.above()
        if (!data.canGrowHere(world, ontop)) {
            entity.sendMessage(TranslatableComponent("info.seed.current_conditions"), Util.NIL_UUID)
            return
        }
        val event = PlantSeedEvent(entity, world, pos, stack)
        if (MinecraftForge.EVENT_BUS.post(event)) return
        // The seed is removed only after every check and the event have passed, so a failed or
        // cancelled planting costs nothing.
        consumeSeed.invoke()
        data.plantSeed.applyAll(entity)
        // Flag 2 sends the change to clients without notifying neighbouring blocks.
        world.setBlock(ontop, data.block.defaultBlockState(), 2)
        (world.getBlockEntity(ontop) as? TileEntityFarming)?.init(entity, data)
    }
}
