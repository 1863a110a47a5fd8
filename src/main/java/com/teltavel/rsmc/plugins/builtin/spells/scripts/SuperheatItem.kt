/*
 * Turns an ore or bar, taken from the caster through m_21206_(), into a bar. onSpellCast picks a
 * recipe from that item and hands off to one smelt helper. The helper runs its checks in order
 * (level, then coal, then a second ingredient) before touching the inventory, so a failed check
 * removes nothing. Chat lines are sent only when caster.f_19853_.f_46443_ is true, while XP is
 * granted only when it is false. The Boolean result tells the caller whether the cast succeeded.
 */
package com.teltavel.rsmc.plugins.builtin.spells.scripts

import com.teltavel.rsmc.data.rsmc
import com.teltavel.rsmc.item.getStack
import com.teltavel.rsmc.library.item.ItemLibrary
import com.teltavel.rsmc.library.kit.MetalItemKit
import com.teltavel.rsmc.library.kit.OreItemKit
import com.teltavel.rsmc.plugins.api.script.BuiltinScript
import com.teltavel.rsmc.scripting.EntityWrapper
import com.teltavel.rsmc.scripting.WorldWrapper
import com.teltavel.rsmc.scripts.SpellScript
import com.teltavel.rsmc.skill.Skill
import com.teltavel.rsmc.skill.Skills
import com.teltavel.rsmc.util.inventory.InventoryManager
import com.teltavel.rsmc.util.inventory.PlayerInventoryManager
import net.minecraft.Util
import net.minecraft.network.chat.TextComponent
import net.minecraft.network.chat.TranslatableComponent
import net.minecraft.world.entity.LivingEntity
import net.minecraft.world.entity.player.Player
import net.minecraft.world.item.Item

@BuiltinScript
class SuperheatItem : SpellScript() {
    override fun onSpellCast(caster: EntityWrapper, world: WorldWrapper): Boolean {
        // Non-living casters fail the cast at once; the local name shadows the wrapper parameter.
        val caster = caster.entity as? LivingEntity ?: return false

        // The caster must also be a Player, since any other LivingEntity makes this cast throw
        // ClassCastException.
        val inv = PlayerInventoryManager(caster as Player)
        // The !! throws if the Player has no smithing skill entry.
        val smithing = caster.rsmc.skills[Skills.SMITHING]!!
        var item = caster.m_21206_().m_41720_()
        // Set only in the branches that need coal, it holds the inventory's coal ore count taken
        // before anything is consumed.
        val oreCount: Int
        when(item) {
            // Holding either copper or tin leads to bronze; the other ore is passed in so
            // smeltBronze can check that it is present.
            ItemLibrary.kit_ore_copper.item -> return smeltBronze(caster, inv, smithing, ItemLibrary.kit_ore_tin) //bronze
            ItemLibrary.kit_ore_tin.item -> return smeltBronze(caster, inv, smithing, ItemLibrary.kit_ore_copper) //bronze
            // Iron, silver and gold need only their own ore, one ore per bar.
            ItemLibrary.kit_ore_iron.item -> return smeltGeneric(caster, inv, smithing, ItemLibrary.kit_ore_iron, ItemLibrary.kit_iron) //iron
            ItemLibrary.kit_ore_silver.item -> return smeltGeneric(caster, inv, smithing, ItemLibrary.kit_ore_silver, ItemLibrary.kit_silver) //silver
            ItemLibrary.kit_ore_gold.item -> return smeltGeneric(caster, inv, smithing, ItemLibrary.kit_ore_gold, ItemLibrary.kit_gold) //gold
            // Holding coal makes steel with 2 coal, and the iron ore is checked inside smeltSteel.
            ItemLibrary.kit_ore_coal.item -> { //steel
                oreCount = inv.getCount(getStack(ItemLibrary.kit_ore_coal.item))
                return smeltSteel(caster, inv, smithing, oreCount, 2)
            }
            // Holding a steel bar makes a black bar with 1 coal.
            ItemLibrary.kit_steel.bar -> { //black
                oreCount = inv.getCount(getStack(ItemLibrary.kit_ore_coal.item))
                return smeltBlack(caster, inv, smithing, oreCount, 1)
            }
            // Mithril, adamant and rune share smeltCoal and differ only in the coal needed: 4, 6
            // and 8.
            ItemLibrary.kit_ore_mithril.item -> { //mithril
                oreCount = inv.getCount(getStack(ItemLibrary.kit_ore_coal.item))
                return smeltCoal(caster, inv, smithing, oreCount, 4, ItemLibrary.kit_ore_mithril, ItemLibrary.kit_mithril)
            }
            ItemLibrary.kit_ore_adamant.item -> { //adamant
                oreCount = inv.getCount(getStack(ItemLibrary.kit_ore_coal.item))
                return smeltCoal(caster, inv, smithing, oreCount, 6, ItemLibrary.kit_ore_adamant, ItemLibrary.kit_adamant)
            }
            ItemLibrary.kit_ore_rune.item -> { //rune
                oreCount = inv.getCount(getStack(ItemLibrary.kit_ore_coal.item))
                return smeltCoal(caster, inv, smithing, oreCount, 8, ItemLibrary.kit_ore_rune, ItemLibrary.kit_rune)
            }
            else -> {
                //do nothing
            }
        }
        // Reached only when no branch matched, since every branch returns.
        if (caster.f_19853_.f_46443_) {
            caster.m_6352_(TextComponent("You aren't holding anything that can be smelted!"), Util.f_137441_)
        }

        return false
    }


    /**
     * Checks the level and the partner ore, then consumes one copper and one tin whichever ore was
     * held.
     */
    private fun smeltBronze(caster: LivingEntity, inv: InventoryManager, skill: Skill, ore: OreItemKit): Boolean {
        val bar = ItemLibrary.kit_bronze
        if (!checkLevel(caster, skill, bar)) return false
        if (!checkItem(caster, inv, ore.item, bar.bar)) return false

        inv.consumeItem(getStack(ItemLibrary.kit_ore_copper.item)) //copper
        inv.consumeItem(getStack(ItemLibrary.kit_ore_tin.item)) //tin
        inv.addItem(getStack(bar.bar))

        addExp(caster, skill, bar.experience)
        return true
    }

    /**
     * Checks only the level, then swaps one ore for one bar.
     */
    private fun smeltGeneric(caster: LivingEntity, inv: InventoryManager, skill: Skill, ore: OreItemKit, bar: MetalItemKit): Boolean {
        if (!checkLevel(caster, skill, bar)) return false

        inv.consumeItem(getStack(ore.item))
        inv.addItem(getStack(bar.bar))

        addExp(caster, skill, bar.experience)
        return true
    }

    /**
     * Checks level, coal, then iron ore; on success it removes coalReq coal and one iron ore for
     * one steel bar, so 3 coal with coalReq 2 leaves 1.
     */
    private fun smeltSteel(caster: LivingEntity, inv: InventoryManager, skill: Skill, oreCount: Int, coalReq: Int): Boolean {
        val bar = ItemLibrary.kit_steel
        if (!checkLevel(caster, skill, bar)) return false
        if (!checkCoal(caster, oreCount, coalReq, bar)) return false
        if (!checkItem(caster, inv, ItemLibrary.kit_ore_iron.item, bar.bar)) return false

        inv.consumeItem(getStack(ItemLibrary.kit_ore_coal.item), coalReq)
        inv.consumeItem(getStack(ItemLibrary.kit_ore_iron.item))
        inv.addItem(getStack(bar.bar))

        addExp(caster, skill, bar.experience)

        return true
    }

    /**
     * Beyond level and coal no item check runs here, and one steel bar plus coalReq coal are
     * consumed.
     */
    private fun smeltBlack(caster: LivingEntity, inv: InventoryManager, skill: Skill, oreCount: Int, coalReq: Int): Boolean {
        val bar = ItemLibrary.kit_black
        if (!checkLevel(caster, skill, bar)) return false
        if (!checkCoal(caster, oreCount, coalReq, bar)) return false

        inv.consumeItem(getStack(ItemLibrary.kit_ore_coal.item), coalReq)
        inv.consumeItem(getStack(ItemLibrary.kit_steel.bar))
        inv.addItem(getStack(bar.bar))

        addExp(caster, skill, bar.experience)

        return true
    }

    /**
     * Consumes coalReq coal and one of the given ore for one bar of the given kit.
     */
    private fun smeltCoal(caster: LivingEntity, inv: InventoryManager, skill: Skill, oreCount: Int, coalReq: Int, ore: OreItemKit, bar: MetalItemKit): Boolean {
        if (!checkLevel(caster, skill, bar)) return false
        if (!checkCoal(caster, oreCount, coalReq, bar)) return false

        inv.consumeItem(getStack(ItemLibrary.kit_ore_coal.item), coalReq)
        inv.consumeItem(getStack(ore.item))
        inv.addItem(getStack(bar.bar))

        addExp(caster, skill, bar.experience)

        return true
    }

    private fun sendMessage(caster: LivingEntity, message: String) {
        if (caster.f_19853_.f_46443_) {
            caster.m_6352_(TextComponent(message), Util.f_137441_)
        }
    }

    /**
     * Passes when effectiveLevel is at least bar.level, so 30 against a requirement of 30 passes.
     * Otherwise it tells the caster the required level and material.
     */
    private fun checkLevel(caster: LivingEntity, skill: Skill, bar: MetalItemKit): Boolean {
        val level = bar.level
        if (skill.effectiveLevel >= level) return true

        if (caster.f_19853_.f_46443_) {
            caster.m_6352_(TranslatableComponent("You need a %s level of %s to smelt %s!", skill.skillBase.displayName, level, bar.materialName), Util.f_137441_)
        }

        return false
    }

    /**
     * Compares the count taken in onSpellCast, not a fresh count; for rune, 7 coal against 8
     * fails.
     */
    private fun checkCoal(caster: LivingEntity, oreCount: Int, coalReq: Int, bar: MetalItemKit): Boolean {
        if (oreCount >= coalReq) return true

        if (caster.f_19853_.f_46443_) {
            caster.m_6352_(TranslatableComponent("You don't have enough coal ore to smelt %s", bar.materialName), Util.f_137441_)
        }

        return false
    }

    /**
     * Only the ore stack is tested with hasItem; the bar stack is built just to name it in the
     * refusal.
     */
    private fun checkItem(caster: LivingEntity, inv: InventoryManager, oreItem: Item, barItem: Item): Boolean {
        val ore = getStack(oreItem)
        if (inv.hasItem(ore)) return true

        val bar = getStack(barItem)

        if (caster.f_19853_.f_46443_) {
            caster.m_6352_(TranslatableComponent("You don't have enough %s to smelt %s!", ore.m_41786_(), bar.m_41786_()), Util.f_137441_)
        }

        return false
    }

    /**
     * XP is added only when caster.f_19853_.f_46443_ is false, the opposite of the condition that
     * gates every chat message here.
     */
    private fun addExp(caster: LivingEntity, skill: Skill, amount: Double) {
        if (!caster.f_19853_.f_46443_) skill.addXP(amount, caster)
    }
}
