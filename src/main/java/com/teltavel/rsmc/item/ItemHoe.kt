/*
 * Converts the block the item is used on through a fixed block-to-block table, optionally handing
 * the player an item, and wears the tool down. Requirements and a table match are checked first.
 * Inventory, block, durability and requirement changes happen only on the server, while the sound
 * plays on both sides.
 */
package com.teltavel.rsmc.item

import com.teltavel.rsmc.skill.SkillRequirements
import com.teltavel.rsmc.util.inventory.PlayerInventoryManager
import net.minecraft.sounds.SoundEvents
import net.minecraft.sounds.SoundSource
import net.minecraft.world.InteractionResult
import net.minecraft.world.item.Item
import net.minecraft.world.item.ItemStack
import net.minecraft.world.item.Items
import net.minecraft.world.item.context.UseOnContext
import net.minecraft.world.level.block.Block
import net.minecraft.world.level.block.Blocks

class ItemHoe(properties: Properties, private val baseItem: Item, private val requirements: SkillRequirements) : Item(properties), DecoratableItem {

    /**
     * A map of block types to their resulting forms.
     * The [ItemStack] will be given to the player if it is not empty.
     */
    private val mappings = hashMapOf<Block, Pair<Block, ItemStack>>(
        Blocks.f_50440_ to (Blocks.f_50493_ to Items.f_42404_.stack),
        Blocks.f_50493_ to (Blocks.f_50016_ to Blocks.f_50493_.stack),
    )

    override fun getBaseItem(stack: ItemStack): Item = baseItem

    override fun m_6225_(context: UseOnContext): InteractionResult {
        val player = context.m_43723_() ?: return InteractionResult.PASS
        val world = context.m_43725_()

        if (!requirements.checkAndNotify(player)) {
            return InteractionResult.PASS
        }

        val pos = context.m_8083_()
        val block = world.m_8055_(pos).m_60734_()
        // A block missing from the table passes, so nothing is consumed or changed.
        val (convertTo, newItem) = mappings[block] ?: return InteractionResult.PASS

        if (!world.f_46443_ && !newItem.m_41619_()) {
            val manager = PlayerInventoryManager(player)
            // A copy is added because the stack stored in the table is shared by every use, and
            // the inventory must not receive or change it.
            manager.addItem(newItem.m_41777_())
        }

        world.m_5594_(player, pos, SoundEvents.f_11955_, SoundSource.BLOCKS, 1f, 1f)
        if (!world.f_46443_) {
            world.m_7731_(pos, convertTo.m_49966_(), 11)
            // Costs one durability point. If the tool breaks, the break event is sent for the hand
            // that used it.
            context.m_43722_().m_41622_(1, player) { it.m_21190_(context.m_43724_()) }
            requirements.applyAll(player)
        }

        return InteractionResult.SUCCESS
    }
}
