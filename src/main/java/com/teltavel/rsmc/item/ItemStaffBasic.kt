/*
 * Staff base item that casts on right-click. castSpell takes the spell named under "boundSpell" on
 * the held stack, falls back to the player's spell book binding, and asks MagicUtils.castSpell to
 * cast it. After a successful cast it damages the held item by 1, but only when world.f_46443_ is
 * false. The tooltip and getAttackTime read the same key, and getEquipmentSlot maps the weapon
 * details' preferred hand to a slot.
 */
package com.teltavel.rsmc.item

import com.teltavel.rsmc.data.rsmc
import com.teltavel.rsmc.magic.spell.MagicSpells
import com.teltavel.rsmc.magic.spell.MagicUtils
import com.teltavel.rsmc.skill.combat.weaponDetails

import net.minecraft.network.chat.Component
import net.minecraft.network.chat.TranslatableComponent
import net.minecraft.world.InteractionHand
import net.minecraft.world.InteractionResultHolder
import net.minecraft.world.entity.EquipmentSlot
import net.minecraft.world.entity.player.Player
import net.minecraft.world.item.Item
import net.minecraft.world.item.ItemStack
import net.minecraft.world.item.TooltipFlag
import net.minecraft.world.level.Level

open class ItemStaffBasic(properties: Properties) : Item(properties), RightClickAttackProvider {

    override fun m_7203_(world: Level, player: Player, hand: InteractionHand): InteractionResultHolder<ItemStack> {
        return castSpell(world, player, hand)
    }

    override fun m_7373_(stack: ItemStack, worldIn: Level?, tooltip: MutableList<Component>, flagIn: TooltipFlag) {
        val spellName = stack.m_41783_()?.m_128461_("boundSpell")
        // An empty or absent name shows the no-bound-spell line. A stored name that MagicSpells
        // cannot find shows the name followed by a not-found line.
        if (spellName.isNullOrEmpty()) {
            tooltip.add(TranslatableComponent("info.staff.no_bound_spell"))
        } else {
            tooltip.add(TranslatableComponent("info.staff.bound_spell", spellName))
            val spell = MagicSpells.get(spellName)
            if (spell == null) {
                tooltip.add(TranslatableComponent("info.staff.spell_not_found"))
            }
        }
    }

    /**
     * Returns 0 when the stack names no spell or an unknown one; otherwise it returns that spell's
     * globalDelay.
     */
    override fun getAttackTime(stack: ItemStack): Long {
        val tag = stack.m_41783_()
        val spellName = tag?.m_128461_("boundSpell") ?: return 0
        val spell = MagicSpells.get(spellName) ?: return 0
        return spell.globalDelay
    }

    /**
     * Returns null when the stack has no weaponDetails or no preferredHand. MAIN_HAND maps to
     * MAINHAND and any other hand maps to OFFHAND.
     */
    override fun getEquipmentSlot(stack: ItemStack): EquipmentSlot? {
        val weaponDetails = stack.weaponDetails ?: return null
        return weaponDetails.preferredHand?.let {
            if(it == InteractionHand.MAIN_HAND)
                EquipmentSlot.MAINHAND
            else
                EquipmentSlot.OFFHAND
        }
    }

    companion object {

        fun castSpell(world: Level, player: Player, hand: InteractionHand): InteractionResultHolder<ItemStack> {
            val stack = player.m_21120_(hand)
            val boundSpell = stack.m_41783_()?.m_128461_("boundSpell")
                ?.let { MagicSpells.get(it) }
                ?: player.rsmc.spellBook.boundSpell
            // A failed cast returns fail before any durability is taken.
            if(!MagicUtils.castSpell(player, boundSpell, hand))
            {
                return stack.fail
            }
            if(!world.f_46443_)
            {
                player.rsmc.equipment.damageHeldItems(1, player, hand)
            }
            return stack.success
        }
    }
}
