/*
 * Finds, loads and shares RSMC plugins packaged as zip archives. On first use, the object sets up
 * each scanned BuiltinPlugin class, then builds one PluginManager with JSON config parsing, the
 * listed data managers and two script providers. load(server) collects zips from a plugins folder
 * in a server directory and then in a world directory. It passes them to setPlugins, which loads
 * them sorted into the manager and keeps the unsorted list for getUpdatePacket.
 */
package com.teltavel.rsmc.plugins

import com.google.gson.JsonParser
import com.teltavel.rsmc.LOGGER
import com.teltavel.rsmc.droptable.DropTables
import com.teltavel.rsmc.event.external.ScriptEventHandlers
import com.teltavel.rsmc.item.data.value.ItemValues
import com.teltavel.rsmc.item.plugin.casket.Caskets
import com.teltavel.rsmc.item.plugin.sets.ItemSets
import com.teltavel.rsmc.item.plugin.stats.ItemStats
import com.teltavel.rsmc.item.plugin.variant.ItemVariants
import com.teltavel.rsmc.magic.potion.PotionEffects
import com.teltavel.rsmc.magic.spell.MagicSpells
import com.teltavel.rsmc.mobvariant.MobVariantPatches
import com.teltavel.rsmc.mobvariant.MobVariants
import com.teltavel.rsmc.packets.RSMCPluginMessage
import com.teltavel.rsmc.plugins.api.BuiltinPlugin
import com.teltavel.rsmc.plugins.api.ConfigType
import com.teltavel.rsmc.plugins.api.Plugin
import com.teltavel.rsmc.plugins.api.PluginFileOptions
import com.teltavel.rsmc.plugins.api.PluginManager
import com.teltavel.rsmc.plugins.api.ScriptConsole
import com.teltavel.rsmc.plugins.api.SharedObjectScope
import com.teltavel.rsmc.plugins.api.script.BaseScript
import com.teltavel.rsmc.plugins.api.script.BuiltinScript
import com.teltavel.rsmc.plugins.api.script.builtin.BuiltinObjectProvider
import com.teltavel.rsmc.plugins.api.script.jsr.JSRScriptObjectProvider
import com.teltavel.rsmc.recipe.fishing.FishingRecipes
import com.teltavel.rsmc.skill.BreakRequirements
import com.teltavel.rsmc.skill.construction.Constructions
import com.teltavel.rsmc.skill.guide.plugin.Guides
import com.teltavel.rsmc.skill.herblore.data.Herbs
import com.teltavel.rsmc.skill.herblore.data.Ingredients
import com.teltavel.rsmc.skill.herblore.data.Liquids
import com.teltavel.rsmc.skill.hunter.HunterTraps
import com.teltavel.rsmc.skill.slayer.SlayerMonsters
import com.teltavel.rsmc.skill.slayer.SlayerTasks
import com.teltavel.rsmc.skill.thieving.Pickpockets
import com.teltavel.rsmc.statuseffects.StatusEffects
import com.teltavel.rsmc.trading.EntityShops
import com.teltavel.rsmc.trading.exchange.SubItemProviders

import java.io.File
import kotlin.reflect.KClass

import net.minecraft.server.MinecraftServer
import net.minecraft.world.level.storage.LevelResource
import net.minecraftforge.fml.ModList

import org.objectweb.asm.Type

object RSMCPlugins {
    val pluginManager: PluginManager
    /**
     * World-relative location named "rsmc"; load turns it into the world-side plugin root.
     */
    private val rsmcResource: LevelResource = LevelResource("rsmc")

    /**
     * Holds the plugins exactly as given to setPlugins, unsorted, and is empty until the first
     * call.
     */
    private val sourcePlugins = arrayListOf<Plugin>()

    init {
        // Setup builtin plugins
        val builtinPlugin = Type.getType(BuiltinPlugin::class.java)
        // Every class in the mod scan data that implements BuiltinPlugin is loaded and built with
        // its no-argument constructor, and setup() is called on it. This happens before the
        // manager exists. A class without that constructor makes the object's initialisation fail.
        ModList.get().allScanData.forEach { data ->
            data
                .classes
                .filter { it.interfaces().contains(builtinPlugin) }
                .map { Class.forName(it.clazz().className) }
                .forEach { (it.getDeclaredConstructor().newInstance() as BuiltinPlugin).setup() }
        }

        // Each plugin is described by a file named "plugin.info". The only config type is "json",
        // which is parsed from a reader with Gson.
        val fileOptions = PluginFileOptions(
            "plugin.info",
            listOf(
                ConfigType("json") { JsonParser.parseReader(it) },
            )
        )

        // The scriptProviders lambda receives the manager as its parameter, and the JS provider is
        // given that value.
        pluginManager = PluginManager(
            pluginFileOptions = fileOptions,
            scope = SharedObjectScope(ScriptConsole(LOGGER)),
            logger = LOGGER,
            dataManagers = listOf(
                ItemVariants,
                ItemSets,
                ItemStats,
                EntityShops,
                PotionEffects,
                Liquids,
                Herbs,
                Ingredients,
                DropTables,
                Caskets,
                MagicSpells,
                MobVariants,
                MobVariantPatches,
                Pickpockets,
                ScriptEventHandlers,
                StatusEffects,
                SlayerMonsters,
                SlayerTasks,
                FishingRecipes,
                HunterTraps,
                Constructions,
                BreakRequirements,
                SubItemProviders,
                Guides,
                ItemValues
            ),
            scriptProviders = { pluginManager ->
                listOf(
                    BuiltinObjectProvider(getScriptClasses()),
                    JSRScriptObjectProvider("js", pluginManager),
                )
            }
        )
    }

    /**
     * Annotated classes are keyed by simple name, so a class Foo becomes "builtin/Foo". If two
     * classes share a simple name, associateBy keeps the last one.
     */
    internal fun getScriptClasses(): Map<String, KClass<out BaseScript>> {
        val builtinScriptType = Type.getType(BuiltinScript::class.java)
        return ModList.get().allScanData.flatMap { data ->
            data.annotations
                .filter { it.annotationType() == builtinScriptType }
                .map { Class.forName(it.clazz().className).kotlin as KClass<out BaseScript> }
        }.associateBy { "builtin/${it.simpleName}" }
    }

    /**
     * Wraps the current sourcePlugins, so before any load the message carries no plugins.
     */
    fun getUpdatePacket() = RSMCPluginMessage(sourcePlugins)

    fun load(server: MinecraftServer) {
        // Server-side plugin root, used as a File. It is created if missing.
        val dedicatedServer = server.m_129971_("rsmc")
        dedicatedServer.mkdirs()

        val world = server.m_129843_(rsmcResource).toFile()
        world.mkdirs()

        // The server directory is gathered first and the world directory second, and sourcePlugins
        // keeps that order.
        val pluginList = arrayListOf<Plugin>()
        gatherPlugins(dedicatedServer, pluginList)
        gatherPlugins(world, pluginList)
        setPlugins(pluginList)
    }

    fun setPlugins(plugins: Collection<Plugin>) {
        // The list is cleared before loading. If pluginManager.load throws, sourcePlugins stays
        // empty.
        sourcePlugins.clear()
        pluginManager.load(Plugin.sorted(plugins))
        sourcePlugins.addAll(plugins)
    }

    private fun gatherPlugins(dir: File, pluginList: MutableList<Plugin>) {
        val pluginsDir = File(dir, "plugins")
        pluginsDir.mkdirs()
        // The packager runs on the directory before its zips are listed.
        RSMCPluginPackager.pack(pluginsDir)
        pluginList += loadZips(pluginsDir)
    }

    /**
     * Only direct children whose names end with ".zip" are read, and the match is case-sensitive.
     * listFiles gives null when the path cannot be listed, and that case yields an empty list.
     */
    private fun loadZips(dir: File) =
        dir.listFiles { _, name ->
            name.endsWith(".zip")
        }?.map {
            // Each zip is turned into a Plugin through the shared manager.
            Plugin.fromFile(it, pluginManager)
        } ?: emptyList()
}
