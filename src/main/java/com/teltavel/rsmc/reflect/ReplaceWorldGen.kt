/*
 * Removes disabled vanilla ore features from each biome as it loads. replace must be called to
 * register the object on the Forge event bus. Each BiomeLoadingEvent then reads the config
 * switches and strips matching features from the underground ores step.
 */
package com.teltavel.rsmc.reflect

import com.teltavel.rsmc.RSMCConfig
import net.minecraft.world.level.levelgen.GenerationStep
import net.minecraftforge.common.MinecraftForge
import net.minecraftforge.event.world.BiomeLoadingEvent
import net.minecraftforge.eventbus.api.SubscribeEvent

/**
 * Takes the vanilla ores switched off in the config out of every biome's generation.
 */
object ReplaceWorldGen {
    private val vanillaOres = RSMCConfig.Vanilla.run {
        mapOf(
            "coal" to enableCoal, "copper" to enableCopper, "iron" to enableIron, "gold" to enableGold,
            "quartz" to enableQuartz, "redstone" to enableRedstone, "diamond" to enableDiamond,
            "lapis" to enableLapis, "emerald" to enableEmerald,
        )
    }

    fun replace() {
        MinecraftForge.EVENT_BUS.register(this)
    }

    /**
     * Vanilla names its placed ores minecraft:ore_<ore> or minecraft:ore_<ore>_<variant>.
     */
    @SubscribeEvent
    fun removeVanillaOres(event: BiomeLoadingEvent) {
        // The config values are read on each event rather than kept. With nothing disabled, the
        // feature list is left untouched.
        val disabled = vanillaOres.filterValues { !it.get() }.keys
        if (disabled.isEmpty()) return
        event.generation.getFeatures(GenerationStep.Decoration.UNDERGROUND_ORES).removeIf { holder ->
            val id = holder.m_203543_().orElse(null)?.m_135782_() ?: return@removeIf false
            // Both forms are checked so that a name such as ore_iron_upper goes while ore_ironwood
            // stays. Features with no key are kept.
            id.m_135827_() == "minecraft" && disabled.any { id.m_135815_() == "ore_$it" || id.m_135815_().startsWith("ore_${it}_") }
        }
    }
}
