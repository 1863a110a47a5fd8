/*
 * Cleans grimy herbs when the item is used: it checks the skill requirements, asks a per-player
 * cooldown helper to build a clean event, and then, on the server only, trades grimy herbs for
 * clean ones in the player's inventory. The cooldown helper gates the whole swap, so a null result
 * stops it before any stack changes.
 */
package com.teltavel.rsmc.item

import com.teltavel.rsmc.data.rsmc
import com.teltavel.rsmc.data.useEventCooldown
import com.teltavel.rsmc.event.skill.CleanHerbEvent
import com.teltavel.rsmc.library.kit.HerbItemKit
import com.teltavel.rsmc.skill.SkillRequirements
import com.teltavel.rsmc.skill.Skills
import com.teltavel.rsmc.util.inventory.PlayerInventoryManager
import net.minecraft.world.InteractionHand
import net.minecraft.world.InteractionResultHolder
import net.minecraft.world.entity.player.Player
import net.minecraft.world.item.Item
import net.minecraft.world.item.ItemStack
import net.minecraft.world.level.Level
import kotlin.math.min

class ItemHerbGrimy(properties: Properties, val requirements: SkillRequirements, private val herb: HerbItemKit) : Item(properties) {

    override fun m_7203_(world: Level, player: Player, hand: InteractionHand): InteractionResultHolder<ItemStack> {
        val stack = player.m_21120_(hand)
        // Failing requirements ends the use here, before the cooldown helper is called.
        if (!requirements.checkAndNotify(player)) {
            return stack.fail
        }

        // When the helper yields null, the use fails with no inventory change. Otherwise the block
        // builds the event with a cooldown taken from the Herblore skill.
        val cleanEvent = player.useEventCooldown("lastHerbClean") {
            val baseCleanAmount = 1
            // Integer division gives one extra herb per ten effective levels. For example, level
            // 25 gives 1 + 25 / 10 = 3.
            val amount = baseCleanAmount + (1 * player.rsmc.skills[Skills.HERBLORE].effectiveLevel / 10)
            CleanHerbEvent(
                player,
                herb.harvest.stack,
                herb.clean.stack,
                amount,
                player.rsmc.skills.getSkill(Skills.HERBLORE).getCooldown(40)
            )
        } ?: return stack.fail

        if (!world.f_46443_) {
            val manager = PlayerInventoryManager(player)
            // Caps the amount at the grimy herbs actually held. For example, holding 2 with an
            // amount of 3 cleans 2.
            val trueAmount = min(manager.getCount(cleanEvent.grimyHerb), cleanEvent.amount)
            requirements.applyAll(player, trueAmount)

            // Both event stacks are resized to the capped count first, so the add and the consume
            // below move the same number.
            cleanEvent.grimyHerb.m_41764_(trueAmount)
            cleanEvent.cleanHerb.m_41764_(trueAmount)

            manager.addItem(cleanEvent.cleanHerb)
            manager.consumeItem(cleanEvent.grimyHerb)
        }

        return stack.success
    }

}
