/*
 * Registers the built-in fishing recipes when the plugin is set up. Inside the
 * FishingRecipes.builtin block, each recipe is built as a FishingRecipe and stored under a string
 * key through the receiver's indexed set operator. The hand-written recipes (seaweed, leather
 * boots, leather vambrace, casket) all use the big net on the same block in ocean biomes. The
 * empty recipes pair a tool and biome group with the ItemStack.f_41583_ result and a
 * NothingDropProvider drop. One more recipe per ItemLibrary.fishKits entry is generated from that
 * kit's fields, and every non-empty recipe gates its Drop with a SkillRequiredDropScript built
 * from the same requirements it passes to the recipe.
 */
package com.teltavel.rsmc.plugins.builtin

import com.teltavel.rsmc.droptable.Drop
import com.teltavel.rsmc.droptable.provider.ItemDropProvider
import com.teltavel.rsmc.droptable.provider.NothingDropProvider
import com.teltavel.rsmc.item.getStack
import com.teltavel.rsmc.item.stack
import com.teltavel.rsmc.library.item.ItemLibrary
import com.teltavel.rsmc.plugins.api.BuiltinPlugin
import com.teltavel.rsmc.plugins.api.data.builtin
import com.teltavel.rsmc.recipe.fishing.FishingBiomeGroup
import com.teltavel.rsmc.recipe.fishing.FishingRecipe
import com.teltavel.rsmc.recipe.fishing.FishingRecipes
import com.teltavel.rsmc.skill.SkillRequirements
import com.teltavel.rsmc.skill.Skills

import net.minecraft.nbt.CompoundTag
import net.minecraft.world.item.ItemStack
import net.minecraft.world.level.block.Blocks

/**
 * Keeps no state of its own; all the work happens in setup.
 */
class BuiltinFishing: BuiltinPlugin {
    /**
     * Each call rebuilds every recipe object and stores it again under the same keys.
     */
    override fun setup() {
        // Inside this lambda, this["key"] = recipe and set("key", recipe) are the same operator
        // call on the builtin receiver.
        FishingRecipes.builtin {
            // Shared by the seaweed, leather boots and leather vambrace recipes
            val skillRequirements = SkillRequirements()
                .require(Skills.FISHING, 0, 1.0)

            // Sets up the seaweed fishing recipe
            run {
                // This one stack object is both the recipe's result and the ItemDropProvider's
                // item.
                val seaweed = ItemLibrary.seaweed.harvest.getStack()

                // The two Int arguments 1 and 3 are passed only here; the other Drops rely on the
                // defaults and name only scripts.
                val recipe = FishingRecipe(
                    1f,
                    2f,
                    ItemLibrary.item_fishing_big_net.get(),
                    Blocks.f_49990_,
                    FishingBiomeGroup.availableInOceans,
                    seaweed,
                    skillRequirements,
                    Drop(
                        ItemDropProvider(seaweed),
                        1,
                        3,
                        listOf(
                            SkillRequiredDropScript(skillRequirements)
                        )
                    )
                )

                // Registers this recipe under the key "seaweed".
                this["seaweed"] = recipe
            }
            // Sets up the leather boots recipe
            run {
                // Uses the same pattern as the vambrace recipe below; only the item and the key
                // differ.
                val leatherBoots = ItemLibrary.kit_common.boots.getStack()

                // On top of the shared requirement script, this Drop carries a
                // SkillRemoveDropScript built with fishing level 50.
                val recipe = FishingRecipe(
                    1f,
                    0f,
                    ItemLibrary.item_fishing_big_net.get(),
                    Blocks.f_49990_,
                    FishingBiomeGroup.availableInOceans,
                    leatherBoots,
                    skillRequirements,
                    Drop(
                        ItemDropProvider(leatherBoots),
                        scripts = listOf(
                            SkillRequiredDropScript(skillRequirements),
                            SkillRemoveDropScript(
                                SkillRequirements(
                                    Skills.FISHING to 50
                                )
                            )
                        )
                    )
                )

                // Registers this recipe under the key "leatherBoots".
                this["leatherBoots"] = recipe
            }
            // Sets up the leather vambrace recipe
            run {
                // The common kit's vambrace, taken as a stack once and reused for both the result
                // and the drop provider.
                val leatherVambrace = ItemLibrary.kit_common.vambrace.getStack()

                // Apart from the item, this recipe matches the leather boots one, including the
                // level-50 SkillRemoveDropScript.
                val recipe = FishingRecipe(
                    1f,
                    0f,
                    ItemLibrary.item_fishing_big_net.get(),
                    Blocks.f_49990_,
                    FishingBiomeGroup.availableInOceans,
                    leatherVambrace,
                    skillRequirements,
                    Drop(
                        ItemDropProvider(leatherVambrace),
                        scripts = listOf(
                            SkillRequiredDropScript(skillRequirements),
                            SkillRemoveDropScript(
                                SkillRequirements(
                                    Skills.FISHING to 50
                                )
                            )
                        )
                    )
                )

                // Registers this recipe under the key "leatherVambrace".
                this["leatherVambrace"] = recipe
            }
            // Sets up the casket recipe
            run {
                // The tag names the general casket, so a fished casket can be opened.
                val casket = ItemLibrary.item_casket.get().stack {
                    // Writes the string "general" under the tag key "casket" on the stack created
                    // by stack.
                    putString("casket", "general")
                }

                // Fishing level 15, with 50.0 in the slot that the fish loop fills from
                // fishKit.experience.
                val skills = SkillRequirements()
                    .require(Skills.FISHING, 15, 50.0)

                // The first float, 0.05, sits in the slot the fish loop fills from fishKit.weight,
                // where the recipes above pass 1.
                val recipe = FishingRecipe(
                    0.05f,
                    0.25f,
                    ItemLibrary.item_fishing_big_net.get(),
                    Blocks.f_49990_,
                    FishingBiomeGroup.availableInOceans,
                    casket,
                    skills,
                    Drop(
                        ItemDropProvider(casket),
                        scripts = listOf(
                            SkillRequiredDropScript(skills)
                        )
                    )
                )

                // Registers this recipe under the key "casket".
                this["casket"] = recipe
            }
            // Empty smallnet recipe
            run {
                // Has no skill requirements and no drop scripts, so its Drop holds only the
                // NothingDropProvider.
                val recipe = FishingRecipe(
                    1f,
                    0.5f,
                    ItemLibrary.item_fishing_small_net.get(),
                    Blocks.f_49990_,
                    FishingBiomeGroup.availableInOceans,
                    ItemStack.f_41583_,
                    SkillRequirements(),
                    Drop(
                        NothingDropProvider
                    )
                )

                set("emptySmallNet", recipe)
            }
            // Empty harpoon recipe
            run {
                // Same shape as the small net recipe, with the harpoon as the tool.
                val recipe = FishingRecipe(
                    1f,
                    0.5f,
                    ItemLibrary.item_fishing_harpoon.get(),
                    Blocks.f_49990_,
                    FishingBiomeGroup.availableInOceans,
                    ItemStack.f_41583_,
                    SkillRequirements(),
                    Drop(
                        NothingDropProvider
                    )
                )

                set("emptyHarpoon", recipe)
            }
            // Empty cage in oceans recipe
            run {
                // Together with the next recipe, gives the cage an empty recipe for both
                // availableInOceans and unavailableInOceans.
                val recipe = FishingRecipe(
                    1f,
                    0.5f,
                    ItemLibrary.item_fishing_cage.get(),
                    Blocks.f_49990_,
                    FishingBiomeGroup.availableInOceans,
                    ItemStack.f_41583_,
                    SkillRequirements(),
                    Drop(
                        NothingDropProvider
                    )
                )

                set("emptyCageOcean", recipe)
            }
            // Empty cage in not oceans recipe
            run {
                // Differs from emptyCageOcean only in its biome group and key.
                val recipe = FishingRecipe(
                    1f,
                    0.5f,
                    ItemLibrary.item_fishing_cage.get(),
                    Blocks.f_49990_,
                    FishingBiomeGroup.unavailableInOceans,
                    ItemStack.f_41583_,
                    SkillRequirements(),
                    Drop(
                        NothingDropProvider
                    )
                )

                set("emptyCageNotOcean", recipe)
            }
            // Empty bait rod in oceans recipe
            run {
                // The bait rod gets two empty recipes, split by biome group into oceans here and
                // rivers next.
                val recipe = FishingRecipe(
                    1f,
                    0.5f,
                    ItemLibrary.item_fishing_bait_rod.get(),
                    Blocks.f_49990_,
                    FishingBiomeGroup.availableInOceans,
                    ItemStack.f_41583_,
                    SkillRequirements(),
                    Drop(
                        NothingDropProvider
                    )
                )

                set("emptyBaitRodOcean", recipe)
            }
            // Empty bait rod in rivers recipe
            run {
                // Same as emptyBaitRodOcean except that it uses availableInRivers.
                val recipe = FishingRecipe(
                    1f,
                    0.5f,
                    ItemLibrary.item_fishing_bait_rod.get(),
                    Blocks.f_49990_,
                    FishingBiomeGroup.availableInRivers,
                    ItemStack.f_41583_,
                    SkillRequirements(),
                    Drop(
                        NothingDropProvider
                    )
                )

                set("emptyBaitRodRiver", recipe)
            }
            // Empty lure rod in rivers recipe
            run {
                // Passes the same tool, block and biome group as emptyBaitRodRiver but is stored
                // under its own key.
                val recipe = FishingRecipe(
                    1f,
                    0.5f,
                    ItemLibrary.item_fishing_bait_rod.get(),
                    Blocks.f_49990_,
                    FishingBiomeGroup.availableInRivers,
                    ItemStack.f_41583_,
                    SkillRequirements(),
                    Drop(
                        NothingDropProvider
                    )
                )

                set("emptyLureRodRiver", recipe)
            }
            // Fills each fish recipe
            ItemLibrary.fishKits.forEach { fishKit ->
                val skillRequirements = SkillRequirements()
                    .require(Skills.FISHING, fishKit.level, fishKit.experience)

                // Takes its weight, tool, source block, biome group and raw item from the kit,
                // with 4 as the second float. The raw item is fetched with getStack twice, once
                // for the result and once for the ItemDropProvider. The recipe is stored under
                // fishKit.materialName. This loop's skillRequirements is a new value for each kit
                // and is separate from the shared one declared at the top of the block.
                val recipe = FishingRecipe(
                    fishKit.weight,
                    4f,
                    fishKit.tool.get(),
                    fishKit.source,
                    fishKit.biomeGroup,
                    fishKit.raw.getStack(),
                    skillRequirements,
                    Drop(
                        ItemDropProvider(fishKit.raw.getStack()),
                        scripts = listOf(
                            SkillRequiredDropScript(
                                skillRequirements
                            )
                        )
                    )
                )

                set(fishKit.materialName, recipe)
            }
        }
    }
}
