/*
 * Builds one tree's blocks, items, bows and world-generation feature by registering factory
 * lambdas in a private object at construction. The getters resolve those registry objects on each
 * read, so they are for use after registration. level and experience feed both the Firemaking
 * requirement of the placed log and the Woodcutting requirement that postInit adds to the
 * generated log. The seed getter fulfils SeedProvider.
 */
package com.teltavel.rsmc.library.kit

import com.teltavel.rsmc.block.BlockFire
import com.teltavel.rsmc.block.BlockLog
import com.teltavel.rsmc.block.BlockLogGen
import com.teltavel.rsmc.block.behavior.BlockAnimateTick
import com.teltavel.rsmc.block.behavior.MAGIC_LEAVES
import com.teltavel.rsmc.block.behavior.MAGIC_LOGS
import com.teltavel.rsmc.block.behavior.NO_ANIMATE_TICK
import com.teltavel.rsmc.item.ItemSeed
import com.teltavel.rsmc.library.feature.FeatureLibrary
import com.teltavel.rsmc.library.item.GuideHelper
import com.teltavel.rsmc.library.item.ItemFactories
import com.teltavel.rsmc.library.item.ItemLibrary
import com.teltavel.rsmc.library.item.colors.PlantColor
import com.teltavel.rsmc.library.item.getProps
import com.teltavel.rsmc.library.itemgroup.ItemGroups
import com.teltavel.rsmc.library.renderType
import com.teltavel.rsmc.library.tint
import com.teltavel.rsmc.skill.SkillRequirements
import com.teltavel.rsmc.skill.Skills
import com.teltavel.rsmc.skill.farming.data.WoodTreeData
import net.minecraft.client.renderer.RenderType
import net.minecraft.world.item.BowItem
import net.minecraft.world.level.block.Block
import net.minecraft.world.level.block.FenceBlock
import net.minecraft.world.level.block.LeavesBlock
import net.minecraft.world.level.block.SoundType
import net.minecraft.world.level.block.state.BlockBehaviour.Properties
import com.teltavel.rsmc.world.gen.feature.RSMCTreeFeature
import net.minecraft.world.level.material.Material

/**
 * One kind of tree: the world-generated log that shrinks when cut, the placed log that lights a
 * fire, leaves, fence, fire, the tree seed and its farming patch, and two bows. The colours are
 * (log, leaves); magic woods give off particles.
 */
class WoodItemKit(name: String, val tierValue: Double, colors: Pair<Int, Int>, magic: Boolean = false) : ItemKit(name, 1f / tierValue.toFloat()), SeedProvider {
    /**
     * Tier 1 needs level 0 and tier 3 needs 30.
     */
    val level = ((tierValue - 1) * 15).toInt()
    /**
     * Tier 2 gives 50.0, which the Firemaking and Woodcutting requirements share.
     */
    val experience = tierValue * 25.0
    /**
     * Linear, unlike the metal kit: tier 2 gives 300 uses for each bow.
     */
    val maxUses = (tierValue * 150).toInt()
    /**
     * Magic level to wield a staff of this wood.
     */
    val usageLevel = ((tierValue - 1) * 10).toInt()

    /**
     * Chosen once and shared by both log blocks.
     */
    private val logParticles: BlockAnimateTick = if (magic) MAGIC_LOGS else NO_ANIMATE_TICK
    private val leafParticles: BlockAnimateTick = if (magic) MAGIC_LEAVES else NO_ANIMATE_TICK

    private val register = object {
        // Shared by log_gen and log. The first value passed to m_60913_ grows with the tier: tier
        // 2 gives 4f.
        private val logProps = Properties.m_60939_(Material.f_76320_).m_60913_(2f + tierValue.toFloat(), 3f).m_60918_(SoundType.f_56742_)

        // Registered without an item group, unlike the placed log; both logs receive the kit
        // itself.
        val log_gen = ItemLibrary.block("block_log_gen_$name") {
            BlockLogGen(logProps, logParticles, this@WoodItemKit).tint(colors.first)
        }
        val log = ItemLibrary.block("block_log_$name", ItemGroups.crafting) {
            BlockLog(logProps, logParticles, SkillRequirements().require(Skills.FIREMAKING, level, experience), this@WoodItemKit).tint(colors.first)
        }
        val leaves = ItemLibrary.block("block_leaves_$name", ItemGroups.farming) {
            LeavesBlock(Properties.m_60939_(Material.f_76274_).m_60978_(0.2f).m_60955_()).tint(colors.second).renderType { RenderType.m_110463_() }
        }
        val fence = ItemLibrary.block("block_fence_$name", ItemGroups.crafting) {
            FenceBlock(Properties.m_60939_(Material.f_76320_).m_60913_(2f, 3f)).tint(colors.first)
        }
        val fire = ItemLibrary.block("block_fire_$name") {
            BlockFire(Properties.m_60939_(Material.f_76309_).m_60910_().m_60966_().m_60953_ { 15 })
        }
        // The seed and the farming patch both use the leaf colour.
        val seed = ItemLibrary.seed("item_tree_seed_$name", colors.second)
        val farming = ItemFactories.farming("block_farming_tree_$name", PlantColor(colors.second), ItemFactories.plantProperties, null)
        // The two bows are built alike and differ only by registry name.
        val shortbow = ItemLibrary.item("item_shortbow_$name") { BowItem(ItemGroups.combat.getProps().m_41503_(maxUses)).tint(colors.first) }
        val longbow = ItemLibrary.item("item_longbow_$name") { BowItem(ItemGroups.combat.getProps().m_41503_(maxUses)).tint(colors.first) }
        // Trees are 4 + nextInt(tier + 3) tall, so tier 1 gives 4 to 7 blocks. The crown covers
        // three layers where |dx| + |dy| + |dz| <= 3. Trees are built from log_gen, not from the
        // placed log.
        val feature = FeatureLibrary.register("tree_$name") { KitTreeFeature(log_gen.get(), leaves.get(), 4, tierValue.toInt() + 2, 2) }
    }

    /**
     * Each read calls the registry object's get().
     */
    val log_gen: Block get() = register.log_gen.get()
    val log: BlockLog get() = register.log.get()
    val leaves: Block get() = register.leaves.get()
    val fence: Block get() = register.fence.get()
    val fire: Block get() = register.fire.get()
    override val seed: ItemSeed get() = register.seed.get()
    val farming: Block get() = register.farming.get()
    /**
     * A planted tree seed grows on its farming patch, so a stump regrows from the same block.
     */
    val sapling: Block get() = farming
    val shortbow: BowItem get() = register.shortbow.get()
    val longbow: BowItem get() = register.longbow.get()
    /**
     * Also a BlockGenerator, which farming uses to grow the tree.
     */
    val feature: RSMCTreeFeature get() = register.feature.get()

    /**
     * Builds a new WoodTreeData on every read.
     */
    val plantData get() = WoodTreeData(this)

    /**
     * Only the generated log gets the Woodcutting requirement and guide entry.
     */
    override fun postInit() {
        GuideHelper.addBreakRequirementWithGuide(log_gen, Skills.WOODCUTTING, level, experience, "log")
    }
}
