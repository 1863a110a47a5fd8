/*
 * A fishing recipe links a tool item, a source block and a biome group to a weighted drop, skill
 * requirements and an optional guide entry. The nested Def is the plugin form. Its process method
 * fills each field from the definition, then from a parent recipe, then from a default, and stores
 * the result in FishingRecipes under the given name. Once built, matches tests a held stack, the
 * block at a position and that position's biome. onAdded and onRemoved add or withdraw the guide
 * in the fishing skill guide.
 */
package com.teltavel.rsmc.recipe.fishing

import com.teltavel.rsmc.droptable.Drop
import com.teltavel.rsmc.droptable.provider.ItemsDropProvider
import com.teltavel.rsmc.plugins.api.PluginManager
import com.teltavel.rsmc.plugins.api.PluginObject
import com.teltavel.rsmc.plugins.api.json.PluginDef
import com.teltavel.rsmc.plugins.getOrNull
import com.teltavel.rsmc.plugins.json.common.DropDef
import com.teltavel.rsmc.plugins.json.common.ItemStackDef
import com.teltavel.rsmc.plugins.json.common.MapSkillDef
import com.teltavel.rsmc.plugins.resolve
import com.teltavel.rsmc.skill.SkillRequirements
import com.teltavel.rsmc.skill.Skills
import com.teltavel.rsmc.skill.guide.FishingGuide
import net.minecraft.core.BlockPos
import net.minecraft.network.chat.TranslatableComponent
import net.minecraft.resources.ResourceLocation
import net.minecraft.world.entity.player.Player
import net.minecraft.world.item.Item
import net.minecraft.world.item.ItemStack
import net.minecraft.world.level.Level
import net.minecraft.world.level.block.Block
import net.minecraftforge.registries.ForgeRegistries

class FishingRecipe(
    val weight: Float,
    val tail: Float,
    val tool: Item,
    val source: Block,
    val biomeGroup: FishingBiomeGroup,
    val icon: ItemStack,
    val skills: SkillRequirements,
    val output: Drop,
): PluginObject {
    /**
     * Recomputed on every access from tool, source and biome group, so recipes that share all
     * three share a table name.
     */
    val tableName get() = FishingRecipes.getTableName(tool, source, biomeGroup)

    /**
     * A guide is built only when the icon's m_41619_ returns false; otherwise guide is null and
     * the add and remove hooks do nothing. With no fishing requirement, the guide level is 0.
     */
    private val guide = icon.let { if(it.m_41619_()) null else it }?.let { icon ->
            FishingGuide(
                tool,
                icon,
                skills.getRequirement(Skills.FISHING)?.level ?: 0,
                biomeGroup.description,
                source.let { TranslatableComponent(it.m_7705_()) }
            )
        }

    override fun onAdded() {
        // Uses the same category key as onRemoved; the two must match for removal to find the
        // guide.
        guide?.let { Skills.FISHING.skillGuide.addGuide(it, "guide.fishing.catches.category") }
    }

    override fun onRemoved() {
        guide?.let { Skills.FISHING.skillGuide.removeGuide(it, "guide.fishing.catches.category") }
    }

    fun canPlayerAccess(player: Player) = skills.canAccess(player)

    fun matches(world: Level, pos: BlockPos, stack: ItemStack): Boolean {
        // The checks short-circuit in order: held item first, then the block at pos, then the
        // biome at pos.
        return stack.m_41720_() == tool
                && world.m_8055_(pos).m_60713_(source)
                && biomeGroup.check(world.m_204166_(pos))
    }

    class Def(
        val weight: Float?,
        val tail: Float?,
        val tool: String?,
        val source: String?,
        val biomeGroup: String?,
        val icon: ItemStackDef?,
        val skills: Map<String, MapSkillDef>?,
        val output: DropDef?
    ): PluginDef<FishingRecipe> {
        override fun process(name: String, parent: FishingRecipe?, manager: PluginManager) {
            // Tool, source and biome group are required. A missing or unresolved id falls back to
            // the parent, and with no parent, process returns without storing a recipe.
            val recipeTool = tool?.let { ForgeRegistries.ITEMS.getOrNull(ResourceLocation(it)) } ?: parent?.tool ?: return
            val recipeSource = source?.let { ForgeRegistries.BLOCKS.getOrNull(ResourceLocation(it)) } ?: parent?.source ?: return
            val recipeGroup = biomeGroup?.let(FishingBiomeGroup::get) ?: parent?.biomeGroup ?: return
            // Weight and tail each default to 1 when neither the definition nor a parent gives
            // one.
            val recipeWeight = weight ?: parent?.weight ?: 1f
            val recipeTail = tail ?: parent?.tail ?: 1f
            // With no icon from the definition or a parent, f_41583_ is used, and it decides
            // whether the guide gets built.
            val recipeIcon = icon?.itemStack ?: parent?.icon ?: ItemStack.f_41583_
            val recipeSkills = skills?.resolve() ?: parent?.skills ?: SkillRequirements()
            // The last fallback is a drop over an empty item list.
            val recipeOutput = output?.getDropTableDrop(manager) ?: parent?.output ?: Drop(ItemsDropProvider(
                emptyList()))
            // A parent, if any, is read only for fallbacks; the new recipe is stored under this
            // definition's name.
            FishingRecipes[name] = FishingRecipe(
                recipeWeight,
                recipeTail,
                recipeTool,
                recipeSource,
                recipeGroup,
                recipeIcon,
                recipeSkills,
                recipeOutput
            )
        }
    }
}
