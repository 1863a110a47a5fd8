/*
 * Runs shared setup for client and server on the common setup lifecycle event. After
 * ItemLibrary.postInit, it names a run of Kotlin objects as bare expressions. It finishes with the
 * attribute and world-gen replacement steps.
 */
package com.teltavel.rsmc

import com.teltavel.rsmc.library.item.ItemLibrary
import com.teltavel.rsmc.magic.charm.Charms
import com.teltavel.rsmc.recipe.anvil.AnvilRecipeManager
import com.teltavel.rsmc.recipe.artisan.ArtisanRecipeManager
import com.teltavel.rsmc.recipe.charming.CharmRecipes
import com.teltavel.rsmc.recipe.combine.CombinationRecipeManager
import com.teltavel.rsmc.recipe.cooking.CookingRecipes
import com.teltavel.rsmc.recipe.fishing.FishingRecipes
import com.teltavel.rsmc.recipe.smelter.SmeltingRecipeManager
import com.teltavel.rsmc.recipe.world.WorldRecipes
import com.teltavel.rsmc.reflect.ReplaceAttributes
import com.teltavel.rsmc.reflect.ReplaceWorldGen
import com.teltavel.rsmc.skill.construction.Prefabs
import com.teltavel.rsmc.skill.farming.data.PlantDatas
import com.teltavel.rsmc.skill.hunter.HunterTraps
import com.teltavel.rsmc.skill.prayer.Prayers
import net.minecraftforge.eventbus.api.SubscribeEvent
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent

object CommonSetup {

    @SubscribeEvent
    fun commonSetup(event: FMLCommonSetupEvent) {
        ItemLibrary.postInit()
        // Naming an object forces its class to initialise, so each initializer runs here in this
        // listed order, not on its first later use.
        SmeltingRecipeManager
        AnvilRecipeManager
        ArtisanRecipeManager
        CombinationRecipeManager
        PlantDatas
        CookingRecipes
        HunterTraps
        FishingRecipes
        Prefabs
        Charms
        CharmRecipes
        WorldRecipes
        Prayers
        // The replacements run only after all the objects above have been initialised.
        ReplaceAttributes.replace()
        ReplaceWorldGen.replace()
    }
}
