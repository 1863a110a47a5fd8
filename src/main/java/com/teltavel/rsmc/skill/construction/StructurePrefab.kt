/*
 * Turns the carpenter table's grid into a prefab item's tag, and later builds from that tag in the
 * world. findMatch checks the material, the player's requirements and the nail supply. It then
 * writes the block id, a layout bitmask and the height into a tag. consumeInputs and
 * addInformation read that tag back, and applyPrefab places the blocks from it. The tag is the
 * only state these steps share, so all four methods must use the same keys.
 */
package com.teltavel.rsmc.skill.construction

import com.teltavel.rsmc.plugins.getOrNull
import net.minecraft.core.BlockPos
import net.minecraft.nbt.CompoundTag
import net.minecraft.network.chat.Component
import net.minecraft.network.chat.TranslatableComponent
import net.minecraft.resources.ResourceLocation
import net.minecraft.world.Container
import net.minecraft.world.entity.player.Player
import net.minecraft.world.item.BlockItem
import net.minecraft.world.item.TooltipFlag
import net.minecraft.world.level.Level
import net.minecraftforge.registries.ForgeRegistries

/**
 * A floor plan drawn on the table's 7x7 grid (slots 0 to 48), built from the material (slot 49),
 * held together with nails (slot 50), as many layers high as the size stack's count (slot 51).
 * Every marked cell of every layer takes one material block and its nails.
 */
object StructurePrefab : Prefab {
    override val id = "structure"

    private const val GRID = 7
    private const val SLOT_MATERIAL = 49
    private const val SLOT_NAILS = 50
    private const val SLOT_SIZE = 51

    private const val KEY_BLOCK = "block"
    private const val KEY_LAYOUT = "layout"
    private const val KEY_HEIGHT = "height"

    override fun findMatch(inventory: Container, player: Player): PrefabResult? {
        val material = inventory.getItem(SLOT_MATERIAL)
        val block = (material.item as? BlockItem)?.m_40614_() ?: return null
        val data = getConstruction(block) ?: return null
        if (!data.requirements.canAccess(player)) return null

        // Grid slot n is column n mod 7 and row n / 7, and any item in a grid slot marks that
        // cell.
        val cells = (0 until GRID * GRID).filter { !inventory.getItem(it).isEmpty }
        if (cells.isEmpty()) return null
        // An empty size slot has count 0 and still gives one layer, and a count above 7 is cut to
        // 7.
        val height = inventory.getItem(SLOT_SIZE).count.coerceIn(1, GRID)
        val blocks = cells.size * height
        val nails = inventory.getItem(SLOT_NAILS)
        val nailCount = data.getNailCount(nails.item) ?: return null
        // Example: 5 marked cells, size 3 and 2 nails per block make 15 blocks, which need 15
        // material and 30 nails.
        if (material.count < blocks || nails.count < nailCount * blocks) return null

        val tag = CompoundTag().apply {
            putString(Prefabs.KEY_PREFAB, this@StructurePrefab.id)
            putString(KEY_BLOCK, block.registryName.toString())
            // Bit n is set for each marked slot n, and all 49 cells fit in a Long.
            m_128356_(KEY_LAYOUT, cells.fold(0L) { layout, cell -> layout or (1L shl cell) })
            putInt(KEY_HEIGHT, height)
        }
        // Craft time scales with the block count.
        return PrefabResult(this, tag, data.craftTime * blocks)
    }

    override fun consumeInputs(inventory: Container, tag: CompoundTag) {
        val data = getConstruction(getBlock(tag) ?: return) ?: return
        // The block count comes from the tag, not from the grid, so it matches what was made.
        val blocks = java.lang.Long.bitCount(tag.m_128454_(KEY_LAYOUT)) * tag.getInt(KEY_HEIGHT)
        val nails = inventory.getItem(SLOT_NAILS)
        inventory.getItem(SLOT_MATERIAL).shrink(blocks)
        // The nails per block follow the nail item now in the slot; an item with no nail count
        // takes no nails.
        nails.shrink((data.getNailCount(nails.item) ?: 0) * blocks)
    }

    override fun addInformation(tag: CompoundTag, tooltip: MutableList<Component>, flag: TooltipFlag) {
        val block = getBlock(tag) ?: return
        val cells = java.lang.Long.bitCount(tag.m_128454_(KEY_LAYOUT))
        tooltip.add(TranslatableComponent("tooltip.prefab.structure", TranslatableComponent(block.m_7705_()), cells, tag.getInt(KEY_HEIGHT)))
    }

    override fun applyPrefab(world: Level, pos: BlockPos, player: Player, tag: CompoundTag): Boolean {
        val block = getBlock(tag) ?: return false
        val data = getConstruction(block) ?: return false
        if (!data.requirements.checkAndNotify(player)) return false
        // The client reports success without placing anything, and only the server changes blocks.
        if (world.isClientSide) return true

        // The plan is centred on pos, its first layer on top of the clicked block
        val layout = tag.m_128454_(KEY_LAYOUT)
        var placed = 0
        for (y in 1..tag.getInt(KEY_HEIGHT)) {
            for (cell in 0 until GRID * GRID) {
                if (layout and (1L shl cell) == 0L) continue
                // Cell 24 lands in pos's own column, and cell 0 at x minus 3 and z minus 3, y
                // layers above pos.
                val target = pos.m_142082_(cell % GRID - GRID / 2, y, cell / GRID - GRID / 2)
                // A cell whose target fails this state check is skipped and not counted.
                if (!world.m_8055_(target).m_60795_()) continue
                world.m_7731_(target, block.m_49966_(), 3)
                placed++
            }
        }
        // Only blocks actually placed count, which can be fewer than cells times height.
        if (placed > 0) data.requirements.applyAll(player, placed)
        return placed > 0
    }

    private fun getBlock(tag: CompoundTag) = ForgeRegistries.BLOCKS.getOrNull(ResourceLocation(tag.getString(KEY_BLOCK)))
}
