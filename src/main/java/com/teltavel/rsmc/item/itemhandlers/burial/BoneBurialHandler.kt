/*
 * Buries bone items for an entity, either from a single stack or from dropped item entities. Both
 * paths work out how many bones may be buried from the entity's Prayer effective level. They then
 * post a BuryBonesEvent, which listeners may cancel or whose amount they may change. Finally they
 * remove up to that many bones and apply the item's requirements for the number actually removed.
 */
package com.teltavel.rsmc.item.itemhandlers.burial

import com.teltavel.rsmc.data.rsmc
import com.teltavel.rsmc.event.skill.BuryBonesEvent
import com.teltavel.rsmc.item.RequirementProvider
import com.teltavel.rsmc.skill.Skills
import com.teltavel.rsmc.util.inventory.PlayerInventoryManager
import kotlin.math.min
import net.minecraft.core.BlockPos
import net.minecraft.world.entity.LivingEntity
import net.minecraft.world.entity.item.ItemEntity
import net.minecraft.world.entity.player.Player
import net.minecraft.world.item.ItemStack
import net.minecraft.world.level.LevelAccessor
import net.minecraftforge.common.MinecraftForge

object BoneBurialHandler : BurialHandler {
    override fun onBuried(world: LevelAccessor, pos: BlockPos, entity: LivingEntity, stack: ItemStack) {
        // Items that supply no requirements are ignored entirely.
        val reqs = (stack.item as? RequirementProvider)?.getRequirements(stack) ?: return
        // Integer division allows one extra bone per ten levels: level 1 buries 1, level 25 buries
        // 3, and level 99 buries 10.
        val buryAmount = entity.rsmc.skills.getSkill(Skills.PRAYER).effectiveLevel / 10 + 1
        val event = BuryBonesEvent(entity, world, pos, buryAmount)
        // A cancelled event ends the burial before any bone is removed.
        if (MinecraftForge.EVENT_BUS.post(event)) return

        if (entity is Player) {
            val notConsumed = PlayerInventoryManager(entity).consumeItem(stack, event.amount)
            // The value returned by consumeItem is subtracted from the requested amount, so
            // requirements are applied only for bones actually taken.
            reqs.applyAll(entity, event.amount - notConsumed)
        } else {
            // For other entities the amount is capped at the stack size, so the count never goes
            // below zero.
            val toSubtract = min(stack.count, event.amount)
            stack.count -= toSubtract
            reqs.applyAll(entity, toSubtract)
        }
    }

    override fun onBuried(world: LevelAccessor, pos: BlockPos, entity: LivingEntity, itemEntities: List<ItemEntity>) {
        val buryAmount = entity.rsmc.skills.getSkill(Skills.PRAYER).effectiveLevel / 10 + 1
        val event = BuryBonesEvent(entity, world, pos, buryAmount)
        if (MinecraftForge.EVENT_BUS.post(event)) return
        // One allowance is shared across all the given entities and is drawn down in list order.
        var remaining = event.amount
        itemEntities.forEach { //TODO: this works but wouldnt work if there was a bones item entity thats not usable maybe?
            val bones = it.item
            // An entity whose item supplies no requirements is skipped, and the loop moves on to
            // the next one.
            val reqs = (bones.item as? RequirementProvider)?.getRequirements(bones) ?: return@forEach
            val toSubtract = min(remaining, bones.count)
            reqs.applyAll(entity, toSubtract)
            bones.count -= toSubtract
            remaining -= toSubtract
            // This return leaves onBuried itself once the allowance is used up. If bones run out
            // first, the loop simply ends.
            if (remaining == 0) return
        }
    }
}
