/*
 * Declares the mod's block-entity types in a DeferredRegister for the rsmc namespace. Each type
 * takes a lambda listing its valid blocks, read only when the registry supplier runs, so block
 * registry objects are not resolved early. register(bus) must be called for any of these types to
 * be created.
 */
package com.teltavel.rsmc.library.tileentity

import com.teltavel.rsmc.block.tileentity.TileEntityAnvil
import com.teltavel.rsmc.block.tileentity.TileEntityArtisanTable
import com.teltavel.rsmc.block.tileentity.TileEntityCarpenterTable
import com.teltavel.rsmc.block.tileentity.TileEntityCharmingTable
import com.teltavel.rsmc.block.tileentity.TileEntityEmptyOre
import com.teltavel.rsmc.block.tileentity.TileEntityFarming
import com.teltavel.rsmc.block.tileentity.TileEntityFire
import com.teltavel.rsmc.block.tileentity.TileEntitySmelter
import com.teltavel.rsmc.block.tileentity.TileEntityTrap
import com.teltavel.rsmc.library.item.ItemLibrary
import java.util.function.Supplier
import net.minecraft.world.level.block.Block
import net.minecraft.world.level.block.entity.BlockEntity
import net.minecraft.world.level.block.entity.BlockEntityType
import net.minecraftforge.eventbus.api.IEventBus
import net.minecraftforge.registries.DeferredRegister
import net.minecraftforge.registries.ForgeRegistries
import net.minecraftforge.registries.RegistryObject

/**
 * The mod's block entity types. They are built when their registry event fires, after the blocks
 * they sit on.
 */
object BlockEntityLibrary {
    /**
     * Entries added here take effect only after register(bus) attaches this to the event bus.
     */
    private val BLOCK_ENTITIES = DeferredRegister.create(ForgeRegistries.BLOCK_ENTITIES, "rsmc")

    val tile_entity_empty_ore = register("tile_entity_empty_ore", ::TileEntityEmptyOre) { listOf(ItemLibrary.block_ore_empty.get()) }
    val tile_entity_smelter = register("tile_entity_smelter", ::TileEntitySmelter) { listOf(ItemLibrary.block_smelter.get()) }
    val tile_entity_anvil = register("tile_entity_anvil", ::TileEntityAnvil) { listOf(ItemLibrary.block_smithing_anvil.get()) }
    val tile_entity_carpenter_table = register("tile_entity_carpenter_table", ::TileEntityCarpenterTable) { listOf(ItemLibrary.block_carpenter_table.get()) }
    val tile_entity_artisan_table = register("tile_entity_artisan_table", ::TileEntityArtisanTable) { listOf(ItemLibrary.block_artisan_table.get()) }
    val tile_entity_charming_table = register("tile_entity_charming_table", ::TileEntityCharmingTable) { listOf(ItemLibrary.block_charming_table.get()) }
    /**
     * One shared type covers the fire block of every wood kit.
     */
    val tile_entity_fire = register("tile_entity_fire", ::TileEntityFire) { ItemLibrary.woodKits.map { it.fire } }
    val tile_entity_trap = register("tile_entity_trap", ::TileEntityTrap) {
        listOf(ItemLibrary.block_trap_deadfall.get(), ItemLibrary.block_trap_bird_snare.get())
    }
    /**
     * One type covers every farming block of the five kit lists. Berry and fruit kits expose
     * registry objects, hence the extra get().
     */
    val tile_entity_farming = register("tile_entity_farming", ::TileEntityFarming) {
        with(ItemLibrary) {
            herbKits.map { it.farming } + cropKits.map { it.farming } + woodKits.map { it.farming } +
                berryKits.map { it.plants.farming.get() } + fruitKits.map { it.plants.farming.get() }
        }
    }

    /**
     * blocks is called inside the Supplier, so its get() calls wait until the registry builds the
     * type.
     */
    private fun <T : BlockEntity> register(
        name: String,
        factory: BlockEntityType.BlockEntitySupplier<T>,
        blocks: () -> List<Block>
    ): RegistryObject<BlockEntityType<T>> = BLOCK_ENTITIES.register(name, Supplier {
        // The list is spread into varargs; an empty list gives a type with no valid blocks.
        BlockEntityType.Builder.m_155273_(factory, *blocks().toTypedArray()).m_58966_(null)
    })

    /**
     * Must receive the mod event bus.
     */
    fun register(bus: IEventBus) {
        BLOCK_ENTITIES.register(bus)
    }
}
