/*
 * Defines one pickpocketing target and carries out an attempt on it. Def.process turns parsed
 * plugin data into a Pickpocket, filling any missing field from a parent entry, and stores it in
 * Pickpockets under its name. While the entry is registered, its guide entry is listed in the
 * thieving skill guide. doPickpocket rolls a success chance scaled by the player's thieving
 * effectiveness. It then either gives drop-table items and applies the requirements, or takes the
 * failure branch.
 */
package com.teltavel.rsmc.skill.thieving

import com.teltavel.rsmc.data.getRsmc
import com.teltavel.rsmc.droptable.DropPicker
import com.teltavel.rsmc.droptable.DropTables
import com.teltavel.rsmc.droptable.EmptyDropResult
import com.teltavel.rsmc.plugins.getOrNull
import com.teltavel.rsmc.plugins.resolve
import com.teltavel.rsmc.plugins.api.PluginManager
import com.teltavel.rsmc.plugins.api.PluginObject
import com.teltavel.rsmc.plugins.api.json.PluginDef
import com.teltavel.rsmc.plugins.json.common.ItemStackDef
import com.teltavel.rsmc.plugins.json.common.SkillDef
import com.teltavel.rsmc.skill.SkillRequirements
import com.teltavel.rsmc.skill.Skills
import com.teltavel.rsmc.skill.guide.Guide
import com.teltavel.rsmc.skill.guide.TitledItemGuide
import com.teltavel.rsmc.util.inventory.PlayerInventoryManager

import net.minecraft.Util
import net.minecraft.network.chat.Component
import net.minecraft.network.chat.TextComponent
import net.minecraft.network.chat.TranslatableComponent
import net.minecraft.resources.ResourceLocation
import net.minecraft.world.damagesource.DamageSource
import net.minecraft.world.entity.LivingEntity
import net.minecraft.world.entity.player.Player
import net.minecraft.world.item.ItemStack
import net.minecraftforge.registries.ForgeRegistries

/**
 * key holds the resolved entity type, profession and custom name as built by Def.process, and
 * Pickpockets indexes entries by this list using list equality.
 */
public class Pickpocket(
    public val key: List<Any?>,
    public val requirements: SkillRequirements,
    public val icon: ItemStack,
    public val displayName: String,
    public val baseChance: Double,
    public val failureMessage: Component?,
    public val successMessage: Component?,
    public val tables: List<DropPicker>
) : PluginObject {

    /**
     * Falls back to 0 when the requirements have no thieving entry; the same value sets the guide
     * level and is passed to getEffectiveness.
     */
    private val level: Int
        get() = requirements.getRequirement(Skills.THIEVING)?.level ?: 0

    /**
     * Built once at construction, so the guide shows the level taken from the requirements at that
     * moment; the same instance is added and removed so removeGuide can match it.
     */
    private val guide: Guide =
        TitledItemGuide(
            level,
            icon,
            TextComponent(displayName),
            TranslatableComponent("guide.thieving.pickpocket.notification", displayName),
            *arrayOf(TranslatableComponent("guide.thieving.pickpocket.description", displayName))
        )

    override fun onAdded() {
        Skills.THIEVING.skillGuide.addGuide(guide, "guide.thieving.pickpocket.category")
    }

    override fun onRemoved() {
        Skills.THIEVING.skillGuide.removeGuide(guide, "guide.thieving.pickpocket.category")
    }

    /**
     * Returns before any roll when the inventory has no empty slot. The failure branch uses a
     * DamageSource named pickpocket with amount 1.0.
     */
    public fun doPickpocket(attacker: Player, target: LivingEntity) {
        val inv = PlayerInventoryManager(attacker)
        if (!inv.hasEmptySlots) {
            attacker.m_6352_(TranslatableComponent("info.inventory.full"), Util.f_137441_)
            return
        }
        val rng = attacker.m_21187_()
        val rsmc = getRsmc(attacker)
        val skill = rsmc.skills[Skills.THIEVING]
        // With baseChance 0.5 and boost 0.4, the threshold below is 0.5*0.4+0.5 = 0.7; a boost of
        // 0 leaves it at baseChance, and a boost of 1 makes it 1.
        val boost = skill.getEffectiveness(level)
        // Success chance rises from baseChance towards 1 with thieving effectiveness
        if (rng.nextDouble() < (1 - baseChance)*boost + baseChance) {
            val result = DropTables.getDrops(target, attacker, rng, tables)
            // An EmptyDropResult and a result with no items end the same way, and in both cases
            // the requirements are not applied.
            if (result === EmptyDropResult) {
                attacker.m_6352_(TranslatableComponent("info.general.nothing_happens"), Util.f_137441_)
                return
            }
            val items = result.items
            if (items.isEmpty()) {
                attacker.m_6352_(TranslatableComponent("info.general.nothing_happens"), Util.f_137441_)
                return
            }
            if (successMessage != null) {
                attacker.m_6352_(successMessage, Util.f_137441_)
            }
            for (item in items) {
                inv.addItem(item)
            }
            // Reached only after at least one item was handed out.
            requirements.applyAll(attacker)
        } else {
            if (failureMessage != null) {
                attacker.m_6352_(failureMessage, Util.f_137441_)
            }
            attacker.m_6469_(DamageSource("pickpocket"), 1.0f)
        }
    }

    /**
     * Every field is optional; process takes each missing one from the parent entry first, then
     * from a fixed default.
     */
    public class Def(
        public val entity: String?,
        public val profession: String?,
        public val customName: String?,
        public val displayName: String?,
        public val icon: ItemStackDef?,
        public val baseChance: Double?,
        public val failureMessage: String?,
        public val successMessage: String?,
        public val requirements: Array<SkillDef>?,
        public val tables: Array<DropPicker.Def>?
    ) : PluginDef<Pickpocket> {

        override fun process(name: String, parent: Pickpocket?, manager: PluginManager) {
            // The entity id and the profession id (which defaults to none) must both resolve in
            // the Forge registries. If either lookup fails, or no entity is given, the parent's
            // key is used; with no parent, nothing is registered.
            val entityKey = entity?.let { entity ->
                val ent = ForgeRegistries.ENTITIES.getOrNull(ResourceLocation(entity)) ?: return@let null
                val profession = (ForgeRegistries.PROFESSIONS.getOrNull(ResourceLocation(this.profession ?: "none"))) ?: return@let null
                // customName may be null and stays in the list, so it takes part in key equality.
                listOf(ent, profession, customName)
            } ?: parent?.key ?: return

            // For example, a child that sets only baseChance 0.3 inherits key, icon, name,
            // messages and tables from its parent; without a parent it would get Unnamed, chance
            // 1.0 and no tables.
            Pickpockets[name] = Pickpocket(
                entityKey,
                requirements?.resolve() ?: parent?.requirements ?: SkillRequirements(),
                icon?.itemStack ?: parent?.icon ?: ItemStack.f_41583_,
                displayName ?: parent?.displayName ?: "Unnamed",
                baseChance ?: parent?.baseChance ?: 1.0,
                failureMessage?.let { TextComponent(it) } ?: parent?.failureMessage,
                successMessage?.let { TextComponent(it) } ?: parent?.successMessage,
                tables?.mapNotNull { it.get } ?: parent?.tables ?: listOf()
            )
        }
    }
}
