/*
 * Single-use spell tablet item. Each stack records a spell name under the "spell" key: makeTablet
 * writes it, and getSpell reads it back through MagicSpells. The resolved spell supplies the item
 * name, the wrapped blue tooltip, the attack time and the right-click behaviour, where
 * MagicUtils.useSpellTablet decides whether one tablet is used up.
 */
package com.teltavel.rsmc.item

import com.teltavel.rsmc.magic.spell.MagicSpell
import com.teltavel.rsmc.magic.spell.MagicSpells
import com.teltavel.rsmc.magic.spell.MagicUtils
import com.teltavel.rsmc.util.inventory.PlayerInventoryManager

import net.minecraft.ChatFormatting
import net.minecraft.client.Minecraft
import net.minecraft.core.NonNullList
import net.minecraft.network.chat.Component
import net.minecraft.network.chat.Style
import net.minecraft.network.chat.TextComponent
import net.minecraft.network.chat.TranslatableComponent
import net.minecraft.world.InteractionHand
import net.minecraft.world.InteractionResultHolder
import net.minecraft.world.entity.player.Player
import net.minecraft.world.item.CreativeModeTab
import net.minecraft.world.item.Item
import net.minecraft.world.item.ItemStack
import net.minecraft.world.item.TooltipFlag
import net.minecraft.world.level.Level
import net.minecraftforge.api.distmarker.Dist
import net.minecraftforge.api.distmarker.OnlyIn

class ItemSpellTablet(properties: Properties) : Item(properties), RightClickAttackProvider {

    /**
     * Returns 0 when there is no tag, no stored name or no known spell. Otherwise it returns that
     * spell's globalDelay, so a tablet whose spell has globalDelay 40 reports 40.
     */
    override fun getAttackTime(stack: ItemStack): Long {
        val tag = stack.m_41783_()
        val spellName = tag?.m_128461_("spell") ?: return 0
        val spell = MagicSpells.get(spellName) ?: return 0
        return spell.globalDelay
    }

    /**
     * Adds nothing unless m_41389_(group) holds, and skips every spell whose tabletColor is null.
     */
    override fun m_6787_(group: CreativeModeTab, items: NonNullList<ItemStack>) {
        if(!m_41389_(group))
            return
        for(spell in MagicSpells.allItems) {
            if(spell.tabletColor != null) {
                val tablet = makeTablet(spell)
                items.add(tablet)
            }
        }
    }

    override fun m_7203_(world: Level, player: Player, hand: InteractionHand): InteractionResultHolder<ItemStack> {
        val stack = player.m_21120_(hand)
        // One tablet is taken only after useSpellTablet reports true. On false the stack comes
        // back untouched with pass, and a stack with no resolvable spell passes null.
        if(!MagicUtils.useSpellTablet(player, getSpell(stack)))
            return stack.pass
        PlayerInventoryManager(player).consumeItem(stack, 1)

        return stack.success
    }

    @OnlyIn(Dist.CLIENT)
    override fun m_7373_(stack: ItemStack, world: Level?, tooltip: MutableList<Component>, flagIn: TooltipFlag) {
        val spell = getSpell(stack) ?: return
        val desc = TextComponent("").m_7220_(spell.description).m_130940_(ChatFormatting.BLUE)
        val font = Minecraft.m_91087_().f_91062_
        // The description is split into lines at most 150 wide, and each line becomes its own
        // tooltip entry. Splitting keeps only the text, so each line is coloured again.
        tooltip.addAll(
            font.m_92865_().m_92414_(desc, 150, Style.f_131099_).map { TextComponent(it.string).m_130940_(ChatFormatting.BLUE) }
        )
    }

    override fun m_7626_(stack: ItemStack): Component {
        val spell = getSpell(stack) ?: return super.m_7626_(stack)
        // The spell's displayName fills the argument of the translation key from m_5671_(stack).
        // Without a spell the inherited name is kept.
        return TranslatableComponent(m_5671_(stack), spell.displayName)
    }

    fun makeTablet(spell: MagicSpell): ItemStack {
        val stack = this.getStack()
        // The name goes under the same "spell" key that getSpell reads, so the stack resolves back
        // whenever MagicSpells.get(spell.name) finds it.
        stack.m_41784_().m_128359_("spell", spell.name)
        return stack
    }

    companion object {
        fun getSpell(stack: ItemStack): MagicSpell? {
            return stack.m_41783_()?.m_128461_("spell")?.let { MagicSpells.get(it) }
        }
    }
}
