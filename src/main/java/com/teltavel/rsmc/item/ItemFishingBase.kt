package com.teltavel.rsmc.item

import com.teltavel.rsmc.data.rsmc
import com.teltavel.rsmc.data.useEventCooldown
import com.teltavel.rsmc.droptable.DropTableContext
import com.teltavel.rsmc.event.skill.CatchFishEvent
import com.teltavel.rsmc.recipe.fishing.FishingRecipes
import com.teltavel.rsmc.skill.Skills
import com.teltavel.rsmc.skill.combat.CombatCalculator
import com.teltavel.rsmc.util.inventory.PlayerInventoryManager
import kotlin.math.max
import kotlin.math.pow
import net.minecraft.world.InteractionHand
import net.minecraft.world.InteractionResultHolder
import net.minecraft.world.entity.player.Player
import net.minecraft.world.item.Item
import net.minecraft.world.item.ItemStack
import net.minecraft.world.level.ClipContext
import net.minecraft.world.level.Level
import net.minecraft.world.phys.HitResult

/**
 * Base of the fishing tools. Used while aiming at a fluid source, it posts a CatchFishEvent and
 * rolls the catch table for this tool, block and biome once per attempt, giving the catch; the
 * table's drop scripts check the level and grant the experience.
 */
open class ItemFishingBase(properties: Properties) : Item(properties) {
    override fun m_7203_(world: Level, player: Player, hand: InteractionHand): InteractionResultHolder<ItemStack> {
        val itemStack = player.m_21120_(hand)
        val hitResult = m_41435_(world, player, ClipContext.Fluid.SOURCE_ONLY)
        if (hitResult.m_6662_() != HitResult.Type.BLOCK) return itemStack.pass
        val table = FishingRecipes.findMatchingTable(world, hitResult.m_82425_(), itemStack) ?: return itemStack.pass

        if (!world.f_46443_) {
            val fishing = player.rsmc.skills[Skills.FISHING]
            // Luck as a trap's: effective level / 200 times 1.01 ^ fishing stat bonus.
            val luck = fishing.effectiveLevel / 200f *
                    1.01.pow(CombatCalculator.getStatBonus(player, Skills.FISHING, false)).toFloat()
            // One catch roll per cast, on a cooldown, as listeners leave them
            val event = player.useEventCooldown("lastFish") {
                CatchFishEvent(player, max(luck, 0f), 1, fishing.getCooldown(40L))
            } ?: return itemStack.fail
            val inv = PlayerInventoryManager(player)
            repeat(event.attempts) {
                table.getDrops(DropTableContext(player, null, player.random, event.effectiveness)).forEach(inv::addItem)
            }
        }
        return itemStack.success
    }
}
