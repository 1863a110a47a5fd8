package com.teltavel.rsmc.skill.guide.plugin

import com.teltavel.rsmc.plugins.api.PluginManager
import com.teltavel.rsmc.plugins.api.data.KeyValueDataManager
import com.teltavel.rsmc.plugins.api.json.PluginDef
import com.teltavel.rsmc.plugins.json.common.ItemStackDef
import com.teltavel.rsmc.skill.Skills
import com.teltavel.rsmc.skill.combat.equipmentDetails
import com.teltavel.rsmc.skill.guide.ItemGuide
import net.minecraft.network.chat.TranslatableComponent
import net.minecraft.world.item.Item
import net.minecraft.world.item.ItemStack

/**
 * The skill guides from plugin data ("guides") and from code. Guides added in code have no name of
 * their own and are numbered.
 */
object Guides : KeyValueDataManager<String, PluginGuide>("guides", Def::class) {

    fun addItem(guide: PluginGuide) {
        this["builtin/${keys.size}"] = guide
    }

    /**
     * One guide per skill the item needs to be worn, at that skill's level. The material's name
     * fills the description.
     */
    fun addItemGuidesFromRequirements(item: Item, notification: String, description: String, category: String, material: String) {
        val stack = ItemStack(item)
        item.equipmentDetails?.getEquipRequirements(stack)?.use { data ->
            addItem(PluginGuide(data.skillBase, category, ItemGuide(data.level, stack,
                TranslatableComponent(notification, stack.m_41786_()),
                TranslatableComponent(description, TranslatableComponent(material)))))
        }
    }

    /**
     * An item guide for a skill: the item's name and the translation keys of its texts.
     */
    class Def(
        val skill: String, val category: String?, val level: Int?, val item: ItemStackDef,
        val notification: String?, val description: String?
    ) : PluginDef<PluginGuide> {
        override fun process(name: String, parent: PluginGuide?, manager: PluginManager) {
            val skillBase = Skills[skill] ?: return
            val stack = item.itemStack
            if (stack.m_41619_()) return
            val guide = ItemGuide(level ?: 0, stack,
                notification?.let { TranslatableComponent(it, stack.m_41786_()) },
                *listOfNotNull(description?.let { TranslatableComponent(it, stack.m_41786_()) }).toTypedArray())
            Guides[name] = PluginGuide(skillBase, category ?: com.teltavel.rsmc.skill.guide.SkillGuide.GENERAL, guide)
        }
    }
}
