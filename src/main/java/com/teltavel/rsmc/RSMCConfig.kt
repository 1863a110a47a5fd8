/*
 * Declares the mod's common settings on one shared ForgeConfigSpec builder. Entries come from
 * three places: the RSMCConfig init block, the Vanilla object and each Ores.Config instance.
 * Nested objects are initialized lazily, so loadConfigs references Ores and Vanilla before calling
 * build; otherwise their entries would be missing from the spec. The built spec is registered as
 * COMMON and then bound to rsmc-common.toml, which is read through NightConfig.
 */
package com.teltavel.rsmc

import com.electronwill.nightconfig.core.EnumGetMethod
import com.electronwill.nightconfig.core.file.CommentedFileConfig
import com.electronwill.nightconfig.core.io.WritingMode
import com.teltavel.rsmc.world.gen.feature.RuneAltarRuinsFeature
import java.nio.file.Path
import net.minecraftforge.common.ForgeConfigSpec
import net.minecraftforge.fml.ModLoadingContext
import net.minecraftforge.fml.config.ModConfig
import net.minecraftforge.fml.loading.FMLPaths

object RSMCConfig {
    /**
     * Entries must be defined on this builder before build() runs in loadConfigs to be part of the
     * resulting spec.
     */
    private val builder = ForgeConfigSpec.Builder()

    val enableRuneAltarRuins: ForgeConfigSpec.BooleanValue
    val runeRuinsChance: ForgeConfigSpec.IntValue
    val runeAltarGenerationType: ForgeConfigSpec.EnumValue<RuneAltarRuinsFeature.GenerationType>
    val enableRuneEssencePortals: ForgeConfigSpec.BooleanValue
    val runeEssencePortalChance: ForgeConfigSpec.IntValue

    init {
        // Each entry pushes and pops "runecrafting" separately, so all five end up in the same
        // runecrafting section.
        builder.push("runecrafting")
        enableRuneAltarRuins = builder.define("enableRuneAltarRuins", true)
        builder.pop()

        builder.push("runecrafting")
        // Allowed range is 1 to Int.MAX_VALUE, and the default is 128.
        runeRuinsChance = builder.defineInRange("runeRuinsChance", 128, 1, Int.MAX_VALUE)
        builder.pop()

        builder.push("runecrafting")
        // NAME_IGNORECASE lets a file value such as "preset" match PRESET, and the validator
        // returning true accepts every constant.
        runeAltarGenerationType =
            builder.defineEnum("runeAltarGenerationType", RuneAltarRuinsFeature.GenerationType.PRESET, EnumGetMethod.NAME_IGNORECASE) { true }
        builder.pop()

        builder.push("runecrafting")
        enableRuneEssencePortals = builder.define("enableRuneEssencePortals", true)
        builder.pop()

        builder.push("runecrafting")
        runeEssencePortalChance = builder.defineInRange("runeEssencePortalChance", 128, 1, Int.MAX_VALUE)
        builder.pop()
    }

    object Vanilla {
        /**
         * The dotted key is split into a path, so these flags sit under a vanilla section without
         * a push.
         */
        val enableCoal = builder.define("vanilla.enableCoal", true)
        val enableCopper = builder.define("vanilla.enableCopper", true)
        val enableIron = builder.define("vanilla.enableIron", true)
        val enableGold = builder.define("vanilla.enableGold", true)
        val enableQuartz = builder.define("vanilla.enableQuartz", true)
        val enableRedstone = builder.define("vanilla.enableRedstone", true)
        val enableDiamond = builder.define("vanilla.enableDiamond", true)
        val enableLapis = builder.define("vanilla.enableLapis", true)
        val enableEmerald = builder.define("vanilla.enableEmerald", true)
    }

    object Ores {
        class Config(name: String, defaultTimer: Int) {
            val timer: ForgeConfigSpec.IntValue

            init {
                // The comment attaches to the "ores" section pushed next and is set again by each
                // instance.
                builder.comment("Timers measured in ticks (20 ticks = 1 second)")
                builder.push("ores")
                builder.push(name)
                // Stored at ores.<name>.timer with a minimum of 0; for example, iron defaults to 4
                // * 80 = 320 ticks, which is 16 seconds.
                timer = builder.defineInRange("timer", defaultTimer, 0, Int.MAX_VALUE)
                builder.pop()
                builder.pop()
            }
        }

        val essence = Config("essence", 20)
        val copper = Config("copper", 80)
        val tin = Config("tin", 80)
        val iron = Config("iron", 4 * 80)
        val silver = Config("silver", 8 * 80)
        val coal = Config("coal", 12 * 70)
        val gold = Config("gold", 20 * 71)
        val gem = Config("gem", 16 * 80)
        val quartz = Config("quartz", 22 * 80)
        val mithril = Config("mithril", 40 * 80)
        val adamant = Config("adamant", 66 * 80)
        val rune = Config("rune", 8120)
        val dragon = Config("dragon", 148 * 80)
    }

    fun loadConfigs() {
        // Touch the nested objects so their entries are defined before the spec is built
        Ores
        Vanilla
        val config = builder.build()
        ModLoadingContext.get().registerConfig(ModConfig.Type.COMMON, config)
        loadConfig(config, FMLPaths.CONFIGDIR.get().resolve("rsmc-common.toml"))
    }

    /**
     * Pushes the category, runs block with the builder, pops, then returns whatever block
     * produced.
     */
    private fun <T> category(
        builder: ForgeConfigSpec.Builder,
        category: String,
        block: (ForgeConfigSpec.Builder) -> T
    ): T {
        builder.push(category)
        val ret = block(builder)

        builder.pop()
        return ret
    }


    private fun loadConfig(spec: ForgeConfigSpec, path: Path) {
        // sync and autosave write changes to disk as they are made, and REPLACE overwrites the
        // whole file on each save.
        val configData = CommentedFileConfig.builder(path)
            .sync()
            .autosave()
            .writingMode(WritingMode.REPLACE)
            .build()

        configData.load()
        // Binds the spec's values to the data just loaded from the file.
        spec.setConfig(configData)
    }
}
