/*
 * Turns a held stack of empty vials into a stack of item_liquid_water of the same count when the
 * player aims at a block whose type is Blocks.f_49990_. The ray trace only hits fluid sources. Any
 * other target passes or fails with the stack unchanged. On success it records a stat, plays a
 * sound and emits a game event. On the server side only, it fires a criteria trigger.
 */
package com.teltavel.rsmc.item

import com.teltavel.rsmc.library.item.ItemLibrary
import net.minecraft.advancements.CriteriaTriggers
import net.minecraft.server.level.ServerPlayer
import net.minecraft.sounds.SoundEvents
import net.minecraft.stats.Stats
import net.minecraft.world.InteractionHand
import net.minecraft.world.InteractionResultHolder
import net.minecraft.world.entity.player.Player
import net.minecraft.world.item.Item
import net.minecraft.world.item.ItemStack
import net.minecraft.world.level.ClipContext
import net.minecraft.world.level.Level
import net.minecraft.world.level.block.Blocks
import net.minecraft.world.level.gameevent.GameEvent
import net.minecraft.world.phys.HitResult

class ItemEmptyVial(properties: Properties) : Item(properties) {

    override fun m_7203_(world: Level, player: Player, hand: InteractionHand): InteractionResultHolder<ItemStack> {
        val itemStack = player.m_21120_(hand)
        val hitResult = m_41435_(world, player, ClipContext.Fluid.SOURCE_ONLY)

        // Missing every block passes, so other interactions can still run.
        if (hitResult.m_6662_() != HitResult.Type.BLOCK) {
            return itemStack.pass
        }
        val blockPos = hitResult.m_82425_()
        // Both permission checks must hold before the target block is even read.
        if (!world.m_7966_(player, blockPos)) {
            return itemStack.fail
        }
        if (!player.m_36204_(blockPos, hitResult.m_82434_(), itemStack)) {
            return itemStack.fail
        }

        val blockState = world.m_8055_(blockPos)
        if (blockState.m_60734_() != Blocks.f_49990_) {
            return itemStack.fail
        }

        player.m_36246_(Stats.f_12982_.m_12902_(this))
        player.m_5496_(SoundEvents.f_11770_, 1.0f, 1.0f)
        world.m_142346_(player, GameEvent.f_157816_, blockPos)
        // The whole held count converts at once, so 16 vials become 16 of the result item.
        val waterStack = ItemLibrary.item_liquid_water.get().stack(itemStack.m_41613_())
        // The cast to ServerPlayer only happens when f_46443_ is false.
        if (!world.f_46443_) {
            CriteriaTriggers.f_10576_.m_38772_(player as ServerPlayer, ItemLibrary.item_liquid_water.get().stack)
        }
        // The new stack replaces the held one in the returned result.
        return waterStack.success
    }
}
