/*
 * Resolves an item's equipment requirements, per-stat bonuses and weapon details, deferring to a
 * parent EquipmentDetails for anything it does not define itself. Def.process turns string-keyed
 * definition maps into typed requirements and stats, drops keys it cannot resolve, and registers
 * the result in ItemStats under the given name.
 */
package com.teltavel.rsmc.item.plugin.stats

import com.teltavel.rsmc.plugins.api.PluginManager
import com.teltavel.rsmc.plugins.api.json.PluginDef
import com.teltavel.rsmc.plugins.api.json.ScriptDef
import com.teltavel.rsmc.skill.SkillRequirements
import com.teltavel.rsmc.skill.Skills
import com.teltavel.rsmc.skill.combat.equipment.bonus.EquipmentStat
import com.teltavel.rsmc.skill.combat.equipment.bonus.EquipmentStats
import com.teltavel.rsmc.skill.combat.equipment.detail.EquipmentDetails
import com.teltavel.rsmc.skill.combat.weapondetail.StaticWeaponDetails
import com.teltavel.rsmc.skill.combat.weapondetail.WeaponDetails

import net.minecraft.world.InteractionHand
import net.minecraft.world.item.ItemStack

class ItemStat(
    private val parent: EquipmentDetails?,
    private val requirements: SkillRequirements?,
    private val stats: Map<EquipmentStat, Int>?,
    override val weaponDetails: WeaponDetails?
) : EquipmentDetails {

    companion object {

        private val EMPTY_REQUIREMENT = SkillRequirements()

    }

    /**
     * Falls back as a whole: a present requirements object, even an empty one built from an empty
     * skills map, hides the parent's requirements entirely.
     */
    override fun getEquipRequirements(stack: ItemStack) =
        requirements ?: parent?.getEquipRequirements(stack) ?: EMPTY_REQUIREMENT

    /**
     * Falls back per stat: with own stats {attack=5} and a parent giving strength 3, attack yields
     * 5, strength yields 3, and a stat neither defines yields 0.
     */
    override fun get(stat: EquipmentStat, stack: ItemStack): Int = stats?.get(stat) ?: parent?.get(stat, stack) ?: 0

    class Def(
        val skills: Map<String, Int>?,
        val stats: Map<String, Int>?,
        val weapon: WeaponDef?,
        val scripts: Array<ScriptDef>?
    ) :
        PluginDef<EquipmentDetails> {

        override fun process(name: String, parent: EquipmentDetails?, manager: PluginManager) {
            val requirements = skills?.let {
                SkillRequirements().apply {
                    for ((key, value) in it) {
                        // Skill names that Skills.get cannot resolve are skipped without error.
                        val skills = Skills.get(key) ?: continue
                        require(skills, value)
                    }
                }
            }

            val enrichedStats = stats?.let {
                HashMap<EquipmentStat, Int>().apply {
                    for ((key, value) in it) {
                        // A key is tried as an equipment stat before a skill, and keys matching
                        // neither are dropped.
                        val stat = EquipmentStats[key] ?: Skills[key] ?: continue
                        put(stat, value)
                    }
                }
            }
            // A weapon block replaces the parent's details outright, so its unset fields take
            // WeaponDef defaults rather than the parent's.
            val weaponDetails = weapon?.let{ it.getWeaponDetails() } ?: parent?.weaponDetails;

            ItemStats[name] = ItemStat(parent, requirements, enrichedStats, weaponDetails)
        }

    }

    class WeaponDef(
        val attackTime: Long?,
        val isTwo: Boolean?,
        val preferredHand: String?,
    ){
        fun getWeaponDetails() : StaticWeaponDetails {
            val attackTime = this.attackTime ?: 48L

            return StaticWeaponDetails(attackTime, isTwo ?: false, getHand())
        }
        /**
         * Only a case-insensitive "off_hand" selects the off hand; null or any other text gives
         * the main hand.
         */
        private fun getHand() =  if ("off_hand".equals(preferredHand, true)) InteractionHand.OFF_HAND else InteractionHand.MAIN_HAND
    }

}
