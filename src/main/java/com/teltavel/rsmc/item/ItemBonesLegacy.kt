/*
 * Sacrifices bones at a prayer altar. The use-first hook hands off to sacrifice, which checks for
 * an altar, the skill requirements and a per-player cooldown. It then posts a cancellable event,
 * consumes part of the held stack and grants requirement rewards scaled by the altar's multiplier.
 */
package com.teltavel.rsmc.item

import com.teltavel.rsmc.block.PrayerAltarConfig
import com.teltavel.rsmc.data.getCooldown
import com.teltavel.rsmc.data.getRsmc
import com.teltavel.rsmc.data.rsmc
import com.teltavel.rsmc.data.setCooldown
import com.teltavel.rsmc.event.skill.SacrificeItemEvent
import com.teltavel.rsmc.skill.SkillRequirements
import com.teltavel.rsmc.skill.Skills
import com.teltavel.rsmc.util.inventory.PlayerInventoryManager

import net.minecraft.world.InteractionResult
import net.minecraft.world.item.Item
import net.minecraft.world.item.ItemStack
import net.minecraft.world.item.context.UseOnContext
import net.minecraftforge.common.MinecraftForge

class ItemBonesLegacy(properties: Properties, private val requirements: SkillRequirements) : Item(properties), RequirementProvider {
    override fun onItemUseFirst(stack: ItemStack, context: UseOnContext): InteractionResult {
        return sacrifice(requirements, context)
    }

    override fun getRequirements(stack: ItemStack) = requirements

    companion object {
        fun sacrifice(requirements: SkillRequirements, context: UseOnContext): InteractionResult {
            val player = context.player ?: return InteractionResult.FAIL
            val world = context.level
            val pos = context.clickedPos
            // Not an altar: the block and the item go on with their own use.
            val altarConfig = PrayerAltarConfig.getConfig(world, pos) ?: return InteractionResult.PASS

            if (!requirements.checkAndNotify(player)) return InteractionResult.FAIL

            // This goes on only once the stored lastSacrifice time has passed and no listener
            // cancels the event; otherwise it returns FAIL. The batch size is 1 + prayer level /
            // 10 using integer division, so level 25 gives 3. The next allowed time is set to now
            // plus the event's cooldown.
            val event = player.getCooldown("lastSacrifice").takeIf { it <= player.level.gameTime }?.let {
                player.rsmc.skills[Skills.PRAYER].effectiveLevel.let { 1 + (it / 10) }.let {
                    SacrificeItemEvent(
                        player,
                        it,
                        player.rsmc.skills[Skills.PRAYER].getCooldown(40)
                    )
                }.takeIf { !MinecraftForge.EVENT_BUS.post(it) }
            }?.also { player.setCooldown("lastSacrifice", player.level.gameTime + it.cooldown)} ?: return InteractionResult.FAIL
            val amount = event.amount

            val manager = PlayerInventoryManager(player)
            // Rewards use the batch amount minus the value that consumeItem returns, not the raw
            // batch size.
            val trueAmount = amount - manager.consumeItem(context.itemInHand, event.amount)

            val multiplier = altarConfig.getMultiplier(player)
            // Consumption and the cooldown update run on both sides; only the reward is limited to
            // the server.
            if (!world.isClientSide) {
                requirements.applyAll(player, trueAmount * multiplier)
            }

            return InteractionResult.SUCCESS
        }
    }
}
