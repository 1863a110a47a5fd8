/*
 * Tests the mod's world generation: posting BiomeLoadingEvent must add its ore, plant, tree and
 * rune-ruins features, placed features must put blocks into real levels, and RuinsLocator must
 * count, find, store and reload ruins. Tests that place blocks build their own level through
 * level(), so none sees another's blocks or saved data. RSMCConfig is global: tests change its
 * generation type, chance and switches, and resetConfig restores them after each test. The
 * overworld and player tests put back the pregen spots, the position and the listener they change.
 */
package com.teltavel.rsmc.world

import com.teltavel.rsmc.RSMCConfig
import com.teltavel.rsmc.TestHost
import com.teltavel.rsmc.library.item.ItemLibrary
import com.teltavel.rsmc.library.kit.RuneItemKit
import com.teltavel.rsmc.world.gen.feature.RuneAltarRuinsFeature.GenerationType
import com.teltavel.rsmc.world.runecrafting.RuinsLocator
import java.util.Random
import java.util.function.Consumer
import net.minecraft.core.BlockPos
import net.minecraft.core.Holder
import net.minecraft.core.Registry
import net.minecraft.data.worldgen.features.FeatureUtils
import net.minecraft.data.worldgen.placement.PlacementUtils
import net.minecraft.resources.ResourceKey
import net.minecraft.resources.ResourceLocation
import net.minecraft.server.level.ServerLevel
import net.minecraft.server.level.WorldGenRegion
import net.minecraft.world.level.biome.Biome
import net.minecraft.world.level.block.Block
import net.minecraft.world.level.block.Blocks
import net.minecraft.world.level.storage.LevelResource
import net.minecraft.world.level.levelgen.GenerationStep.Decoration
import net.minecraft.world.level.levelgen.feature.Feature
import net.minecraft.world.level.levelgen.feature.FeaturePlaceContext
import net.minecraft.world.level.levelgen.feature.configurations.NoneFeatureConfiguration
import net.minecraft.world.level.levelgen.placement.PlacedFeature
import net.minecraftforge.common.MinecraftForge
import net.minecraftforge.common.world.BiomeGenerationSettingsBuilder
import net.minecraftforge.event.world.BiomeLoadingEvent
import net.minecraftforge.event.world.WorldEvent
import net.minecraftforge.eventbus.api.EventPriority
import org.junit.jupiter.api.AfterEach
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class WorldGenTest {
    /**
     * Together with System.nanoTime, this counter makes each id from level() unique, e.g.
     * rsmc:t_world_gen_<time>_0 then _1.
     */
    private var levels = 0
    private fun level() = TestHost.server.createLevel(
        ResourceKey.create(Registry.DIMENSION_REGISTRY, ResourceLocation("rsmc", "t_world_gen_${System.nanoTime()}_${levels++}")))

    private fun ServerLevel.fill(from: BlockPos, to: BlockPos, block: Block) {
        // Visits every x, y and z between the corners, both included, and passes each position
        // with the default state and flag 2 to m_7731_: (0,63,0) to (15,63,15) is 16 × 1 × 16 =
        // 256 positions. A corner given high to low makes its range empty, and then nothing is
        // set.
        for (x in from.x..to.x) for (y in from.y..to.y) for (z in from.z..to.z) m_7731_(BlockPos(x, y, z), block.defaultBlockState(), 2)
    }

    /** The features a biome gets as it loads, by step. */
    private fun load(biome: ResourceKey<Biome>, vararg vanilla: Holder<PlacedFeature>) = BiomeGenerationSettingsBuilder().also {
        // The vanilla holders go into the ore step before posting, so the listeners' removals can
        // be checked; the builder comes back holding what every listener added.
        it.getFeatures(Decoration.UNDERGROUND_ORES).addAll(vanilla)
        MinecraftForge.EVENT_BUS.post(BiomeLoadingEvent(biome.location(), it))
    }

    /**
     * The key's path without its namespace, which is how the tests compare ids; get() throws if
     * the holder has no key.
     */
    private val Holder<PlacedFeature>.id get() = m_203543_().get().location().path

    private fun ruinsOf(kit: RuneItemKit, biome: ResourceKey<Biome>) =
        load(biome).getFeatures(Decoration.SURFACE_STRUCTURES).single { it.id == "rune_altar_ruins_${kit.materialName}" }.value()

    private fun ServerLevel.place(kit: RuneItemKit, origin: BlockPos) =
        kit.feature.m_142674_(FeaturePlaceContext(WorldGenRegion(this), Random(1), origin, NoneFeatureConfiguration.f_67816_))

    private fun ServerLevel.ruinsCount(kit: RuneItemKit) = RuinsLocator.getRuinsCount(this, kit.ruins)

    @AfterEach
    fun resetConfig() {
        RSMCConfig.runeAltarGenerationType.set(GenerationType.PRESET)
        RSMCConfig.runeRuinsChance.set(128)
        RSMCConfig.enableRuneAltarRuins.set(true)
        RSMCConfig.Vanilla.enableCoal.set(true)
        RSMCConfig.Vanilla.enableDiamond.set(true)
    }

    @Test
    fun `a loading biome gets every ore, herb and tree of the mod, and the ruins of the runes listing it`() {
        val builder = load(ItemLibrary.kit_nature.biomes[0])
        val ores = builder.getFeatures(Decoration.UNDERGROUND_ORES).map { it.id }
        // The ore step starts empty, so it must hold the mod's ores alone, in oreKits order.
        assertEquals(ItemLibrary.oreKits.map { "rsmc_ore_${it.materialName}" }, ores)
        assertEquals(ItemLibrary.herbKits.count() + ItemLibrary.woodKits.count(), builder.getFeatures(Decoration.VEGETAL_DECORATION).size)
        assertEquals(listOf("rune_altar_ruins_nature"), builder.getFeatures(Decoration.SURFACE_STRUCTURES).map { it.id })
        RSMCConfig.enableRuneAltarRuins.set(false)
        // The switch is read at each load, so the next load adds no ruins.
        assertTrue(load(ItemLibrary.kit_nature.biomes[0]).getFeatures(Decoration.SURFACE_STRUCTURES).isEmpty())
    }

    @Test
    fun `a placed ore feature puts veins of its ore into the stone of a chunk`() {
        val kit = ItemLibrary.kit_ore_copper
        val level = level()
        // The box covers the chunk at 0,0 from y -64 to 100: 16 × 165 × 16 = 42,240 blocks.
        level.fill(BlockPos(0, -64, 0), BlockPos(15, 100, 15), Blocks.f_50069_)
        kit.placedFeature.value().m_191782_(WorldGenRegion(level), Random(2), BlockPos(0, 0, 0))
        var ores = 0
        // Scans four blocks past each face of the box, so any ore outside it is found.
        for (x in -4..19) for (y in -68..104) for (z in -4..19) if (level.getBlockState(BlockPos(x, y, z)).block == kit.block) {
            assertTrue(x in 0..15 && z in 0..15 && y in -64..100, "ore outside the stone at $x $y $z")
            ores++
        }
        assertTrue(ores >= 16, "$ores ores")
    }

    @Test
    fun `herbs and trees placed in a grassy chunk stand on its surface`() {
        val level = level()
        // One grass layer at y 63, so plants must stand at y 64.
        level.fill(BlockPos(0, 63, 0), BlockPos(15, 63, 15), Blocks.f_50440_)
        val herb = ItemLibrary.herbKits.first()
        val vegetal = load(ItemLibrary.kit_air.biomes[0]).getFeatures(Decoration.VEGETAL_DECORATION)
        val random = Random(6)
        for (id in listOf("rsmc_herb_${herb.materialName}", "rsmc_tree_common")) {
            val placed = vegetal.single { it.id == id }.value()
            // All 64 tries per feature share one Random seeded 6, so each try draws new numbers
            // from one fixed sequence.
            repeat(64) { placed.m_191782_(WorldGenRegion(level), random, BlockPos(0, 0, 0)) }
        }
        val surface = (0..15).flatMap { x -> (0..15).map { z -> level.getBlockState(BlockPos(x, 64, z)).block } }
        assertTrue(herb.plant in surface && ItemLibrary.kit_wood_common.log_gen in surface, "$surface")
    }

    @Test
    fun `vanilla ores switched off in the config leave the biomes, the others and the mod's own stay`() {
        RSMCConfig.Vanilla.enableCoal.set(false)
        RSMCConfig.Vanilla.enableDiamond.set(false)
        val vanilla = listOf("ore_coal_upper", "ore_coal", "ore_iron", "ore_diamond_large", "ore_lapis_buried").map {
            // Five holders with vanilla ids, all over the air kit's feature, so only their ids
            // tell them apart.
            PlacementUtils.m_206513_(it, FeatureUtils.m_206485_(it, ItemLibrary.kit_air.feature))
        }
        val ores = load(ItemLibrary.kit_air.biomes[0], *vanilla.toTypedArray()).getFeatures(Decoration.UNDERGROUND_ORES).map { it.id }
        // Coal off drops both coal ids and diamond off drops ore_diamond_large; iron and lapis
        // stay, ahead of the mod's ores.
        assertEquals(listOf("ore_iron", "ore_lapis_buried") + ItemLibrary.oreKits.map { "rsmc_ore_${it.materialName}" }, ores)
    }

    @Test
    fun `preset ruins come once, in the chunk of the stored spot, on the surface with their posts`() {
        val kit = ItemLibrary.kit_mind
        val level = level()
        level.fill(BlockPos(0, 63, 0), BlockPos(47, 63, 47), Blocks.f_50440_)
        // (40,0,40) lies in the chunk starting at 32,32: 40 / 16 = 2, and 2 × 16 = 32.
        RuinsLocator.getPregenData(level).set(kit.materialName, BlockPos(40, 0, 40))
        val ruins = ruinsOf(kit, kit.biomes[0])
        // From the chunk at 0,0 the placement fails, because the spot is in another chunk.
        assertFalse(ruins.m_191782_(WorldGenRegion(level), Random(3), BlockPos(0, 0, 0)))
        assertTrue(ruins.m_191782_(WorldGenRegion(level), Random(3), BlockPos(32, 0, 32)))
        assertEquals(1, level.ruinsCount(kit))
        assertNull(RuinsLocator.getPregenData(level).get(kit.materialName))
        val at = RuinsLocator.findNearestRuins(kit, level, BlockPos(40, 64, 40))!!
        // y 64 is one above the grass, so the stored y 0 gave way to the surface height.
        assertEquals(64, at.y)
        assertEquals(kit.ruins, level.getBlockState(at).block)
        val stone = ItemLibrary.block_rune_altar_stone.get()
        // Some altar stone must lie within 4 blocks in x and z at that height: 9 × 9 = 81
        // positions.
        assertTrue((-4..4).sumOf { dx -> (-4..4).count { dz -> level.getBlockState(at.m_142082_(dx, 0, dz)).block == stone } } > 0)
        assertFalse(ruins.m_191782_(WorldGenRegion(level), Random(3), BlockPos(32, 0, 32)))
    }

    @Test
    fun `ONE places a rune's ruins once, MANY wherever the ground fits, and neither in solid ground or over air`() {
        val level = level()
        level.fill(BlockPos(0, 63, 0), BlockPos(63, 63, 15), Blocks.f_50440_)
        RSMCConfig.runeAltarGenerationType.set(GenerationType.ONE)
        val one = ItemLibrary.kit_chaos
        assertTrue(level.place(one, BlockPos(8, 64, 8)))
        // ONE refuses a second ruins, even though the ground in the next chunk fits.
        assertFalse(level.place(one, BlockPos(24, 64, 8)))
        assertEquals(1, level.ruinsCount(one))

        RSMCConfig.runeAltarGenerationType.set(GenerationType.MANY)
        val many = ItemLibrary.kit_death
        assertTrue(level.place(many, BlockPos(40, 64, 8)))
        assertTrue(level.place(many, BlockPos(56, 64, 8)))
        // Origin y 63 is inside the grass layer itself.
        assertFalse(level.place(many, BlockPos(48, 63, 8)), "in the ground")
        // Below y 70 there is only air down to the layer at 63.
        assertFalse(level.place(many, BlockPos(48, 70, 8)), "over air")
        // The water case: a block of f_49990_ set at the origin, on the grass.
        level.m_7731_(BlockPos(48, 64, 8), Blocks.f_49990_.defaultBlockState(), 2)
        assertFalse(level.place(many, BlockPos(48, 64, 8)), "in water")
        assertEquals(2, level.ruinsCount(many))
        assertEquals(many.ruins, level.getBlockState(BlockPos(56, 64, 8)).block)
    }

    @Test
    fun `outside PRESET the ruins come in about one chunk out of runeRuinsChance`() {
        RSMCConfig.runeAltarGenerationType.set(GenerationType.MANY)
        val kit = ItemLibrary.kit_fire
        val level = level()
        level.fill(BlockPos(0, 63, 0), BlockPos(16 * 8 - 1, 63, 15), Blocks.f_50440_)
        RSMCConfig.runeRuinsChance.set(1)
        // Each feature keeps the chance in force when its biome loaded: always was built under 1
        // and never under Int.MAX_VALUE, and both must still hold after the change.
        val always = ruinsOf(kit, kit.biomes[0])
        RSMCConfig.runeRuinsChance.set(Int.MAX_VALUE)
        val never = ruinsOf(kit, kit.biomes[0])
        val random = Random(4)
        for (chunk in 0 until 4) assertTrue(always.m_191782_(WorldGenRegion(level), random, BlockPos(chunk * 16, 0, 0)))
        // With seed 4, a chance of one in 2,147,483,647 gives no ruins in any of chunks 4 to 7.
        for (chunk in 4 until 8) assertFalse(never.m_191782_(WorldGenRegion(level), random, BlockPos(chunk * 16, 0, 0)))
        assertEquals(4, level.ruinsCount(kit))
    }

    @Test
    fun `placed ruins and preset spots are still known after the level is saved and read again`() {
        RSMCConfig.runeAltarGenerationType.set(GenerationType.MANY)
        val level = level()
        level.m_7731_(BlockPos(8, 63, 8), Blocks.f_50440_.defaultBlockState(), 2)
        assertTrue(level.place(ItemLibrary.kit_body, BlockPos(8, 64, 8)))
        // A spot with no ruins placed, so saving must keep pregen spots as well as ruins.
        RuinsLocator.getPregenData(level).set(ItemLibrary.kit_astral.materialName, BlockPos(100, 0, -100))
        level.saveData()
        val path = level.dimension().location().path
        // A second level over the same dimension, given its data folder
        // dimensions/rsmc/<path>/data; the checks expect what saveData wrote.
        val again = ServerLevel(TestHost.server, level.dimension(),
            TestHost.server.m_129843_(LevelResource("dimensions")).resolve("rsmc").resolve(path).resolve("data").toFile())
        assertEquals(BlockPos(8, 64, 8), RuinsLocator.findNearestRuins(ItemLibrary.kit_body, again, BlockPos(0, 0, 0)))
        assertEquals(BlockPos(100, 0, -100), RuinsLocator.getPregenData(again).get(ItemLibrary.kit_astral.materialName))
    }

    @Test
    fun `with PRESET each rune without ruins gets a spot in its nearest biome when the overworld loads`() {
        val overworld = TestHost.level
        val kit = ItemLibrary.kit_soul
        val pregen = RuinsLocator.getPregenData(overworld)
        // Every rune's spot, null where there is none, so the restore below undoes the load's
        // changes.
        val before = ItemLibrary.runeKits.associate { it.materialName to pregen.get(it.materialName) }
        pregen.remove(kit.materialName)
        // Gives soul's first biome a place in the overworld, so one can be found.
        overworld.setBiome(BlockPos(3000, 64, 3040), kit.biomes[0])
        MinecraftForge.EVENT_BUS.post(WorldEvent.Load(overworld))
        val spot = pregen.get(kit.materialName)
        // Other tests share the overworld: its spots are put back as they were.
        before.forEach { (name, pos) -> if (pos == null) pregen.remove(name) else pregen.set(name, pos) }
        // Spots keep y 0, as in the preset test; the height comes when the ruins are placed.
        assertEquals(0, spot!!.y)
        assertTrue(overworld.m_204166_(spot).`is`(kit.biomes[0]))
    }

    @Test
    fun `trees and plants grow only on ground that sustains them, trees turning it to dirt`() {
        val level = level()
        level.m_7731_(BlockPos(0, 63, 0), Blocks.f_50440_.defaultBlockState(), 2)
        // Two separate grass blocks, x 0 for the tree and x 5 for the herb; x 10 has no ground.
        level.m_7731_(BlockPos(5, 63, 0), Blocks.f_50440_.defaultBlockState(), 2)
        val tree = ItemLibrary.kit_wood_common
        @Suppress("UNCHECKED_CAST") val treeFeature = tree.feature as Feature<NoneFeatureConfiguration>
        val herb = ItemLibrary.herbKits.first().feature
        fun place(feature: Feature<NoneFeatureConfiguration>, at: BlockPos) =
            feature.m_142674_(FeaturePlaceContext(WorldGenRegion(level), Random(5), at, NoneFeatureConfiguration.f_67816_))

        assertTrue(place(treeFeature, BlockPos(0, 64, 0)))
        assertEquals(Blocks.f_50493_, level.getBlockState(BlockPos(0, 63, 0)).block)
        assertEquals(tree.log_gen, level.getBlockState(BlockPos(0, 64, 0)).block)
        assertTrue(place(herb, BlockPos(5, 64, 0)))
        assertFalse(level.getBlockState(BlockPos(5, 64, 0)).m_60795_())
        level.m_7731_(BlockPos(0, 315, 0), Blocks.f_50440_.defaultBlockState(), 2)
        // Grass at y 315 leaves too little room above it, so the tree must be refused.
        assertFalse(place(treeFeature, BlockPos(0, 316, 0)), "too tall for the level")
        for (feature in listOf(treeFeature, herb)) {
            assertFalse(place(feature, BlockPos(10, 64, 0)), "over air")
            assertTrue(level.getBlockState(BlockPos(10, 64, 0)).m_60795_())
        }
    }

    @Test
    fun `chunks near a player generate as it comes, with plain terrain, the mod's ores in the stone and its plants on the grass`() {
        val player = TestHost.player
        val home = player.position()
        val loaded = mutableListOf<ResourceLocation>()
        val listener = Consumer<BiomeLoadingEvent> { loaded += it.name }
        MinecraftForge.EVENT_BUS.addListener(EventPriority.LOWEST, false, BiomeLoadingEvent::class.java, listener)
        try {
            // 5408 = 338 × 16: the player stands at the corner of chunk 338,338.
            player.setPos(5408.5, 64.0, 5408.5)
            TestHost.run("biome minecraft:birch_forest")
            TestHost.run("tick 1")
        } finally {
            // Runs even if a command throws, since the bus and the player are shared with other
            // tests.
            MinecraftForge.EVENT_BUS.unregister(listener)
            player.setPos(home)
        }
        // Nine generated chunks, all birch forest, must bring one loading of that biome, not nine.
        assertEquals(listOf(ResourceLocation("birch_forest")), loaded, "one loading for the nine chunks of the biome")
        val level = TestHost.level
        assertEquals(Blocks.f_50440_, level.getBlockState(BlockPos(5408, 63, 5408)).block)
        assertEquals(Blocks.f_50493_, level.getBlockState(BlockPos(5408, 61, 5408)).block)
        // 5392 = 337 × 16 and 5439 = 339 × 16 + 15: the 3 × 3 chunks around the player's chunk.
        val area = 5392..5439
        val ores = ItemLibrary.oreKits.map { it.block }.toSet()
        assertTrue(area.any { x -> area.any { z -> (-64..59).any { y -> level.getBlockState(BlockPos(x, y, z)).block in ores } } }, "ores")
        val plants = ItemLibrary.herbKits.map { it.plant } + ItemLibrary.woodKits.map { it.log_gen }
        assertTrue(area.any { x -> area.any { z -> level.getBlockState(BlockPos(x, 64, z)).block in plants } }, "plants")
    }
}
