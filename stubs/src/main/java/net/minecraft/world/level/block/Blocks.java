// Stand-in for the host: the vanilla blocks the mod names, each a real Block with its default state and, but air and the fluids, its block item.
package net.minecraft.world.level.block;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.state.BlockBehaviour.Properties;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.level.material.Material;
import net.minecraftforge.registries.ForgeRegistries;

public class Blocks {
    /**
     * Blocks and their items are registered through the Forge registries here, while vanilla makes
     * block items in its Items class instead.
     */
    public static final Block AIR = register("air", new AirBlock(Properties.m_60939_(Material.f_76296_).m_60910_()));
    public static final Block STONE = register("stone", new Block(Properties.m_60939_(Material.f_76278_).m_60913_(1.5F, 6.0F)));
    public static final Block GRANITE = register("granite", new Block(Properties.m_60939_(Material.f_76278_).m_60913_(1.5F, 6.0F)));
    public static final Block DIORITE = register("diorite", new Block(Properties.m_60939_(Material.f_76278_).m_60913_(1.5F, 6.0F)));
    public static final Block ANDESITE = register("andesite", new Block(Properties.m_60939_(Material.f_76278_).m_60913_(1.5F, 6.0F)));
    /**
     * A plain Block whose random tick does nothing, unlike vanilla's GrassBlock, which spreads.
     */
    public static final Block GRASS_BLOCK = register("grass_block", new Block(Properties.m_60939_(Material.f_76315_).m_60978_(0.6F).m_60977_()));
    public static final Block DIRT = register("dirt", new Block(Properties.m_60939_(Material.f_76314_).m_60978_(0.5F)));
    public static final Block f_50546_ = register("coarse_dirt", new Block(Properties.m_60939_(Material.f_76314_).m_60978_(0.5F)));
    public static final Block f_50752_ = register("bedrock", new Block(Properties.m_60939_(Material.f_76278_).m_60913_(-1.0F, 3600000.0F)));
    public static final Block WATER = register("water", new LiquidBlock(Fluids.WATER, Properties.m_60939_(Material.f_76305_).m_60910_().m_60978_(100.0F)));
    public static final Block LAVA = register("lava", new LiquidBlock(Fluids.LAVA, Properties.m_60939_(Material.f_76307_).m_60910_().m_60978_(100.0F).m_60953_(state -> 15)));
    public static final Block SAND = register("sand", new Block(Properties.m_60939_(Material.f_76317_).m_60978_(0.5F)));
    public static final Block f_50036_ = register("dead_bush", new DeadBushBlock(Properties.m_60939_(Material.f_76300_).m_60910_().m_60966_()));
    public static final Block WHITE_WOOL = register("white_wool", new Block(Properties.m_60939_(Material.f_76272_).m_60978_(0.8F)));
    public static final Block GLASS = register("glass", new Block(Properties.m_60939_(Material.f_76275_).m_60978_(0.3F).m_60955_()));
    public static final Block MOSSY_COBBLESTONE = register("mossy_cobblestone", new Block(Properties.m_60939_(Material.f_76278_).m_60913_(2.0F, 6.0F)));
    /**
     * A plain Block here, while vanilla uses TorchBlock, which needs support below it and has a
     * small shape.
     */
    public static final Block f_50081_ = register("torch", new Block(Properties.m_60939_(Material.f_76310_).m_60910_().m_60966_().m_60953_(state -> 14)));
    public static final Block f_50299_ = register("brown_terracotta", new Block(Properties.m_60939_(Material.f_76278_).m_60913_(1.25F, 4.2F)));

    public static final Block f_50016_ = AIR;
    public static final Block f_50069_ = STONE;
    public static final Block f_50440_ = GRASS_BLOCK;
    public static final Block f_50493_ = DIRT;
    public static final Block f_49990_ = WATER;
    public static final Block f_49991_ = LAVA;
    public static final Block f_49992_ = SAND;
    public static final Block f_50079_ = MOSSY_COBBLESTONE;

    private static Block register(String name, Block block) {
        block.setRegistryName(new ResourceLocation("minecraft", name));
        ForgeRegistries.BLOCKS.register(block);
        if (!(block instanceof AirBlock || block instanceof LiquidBlock))
            ForgeRegistries.ITEMS.register(new BlockItem(block, new Item.Properties()).setRegistryName(block.getRegistryName()));
        return block;
    }
}
