// Stand-in for the host: the vanilla statistic types the mod awards.
package net.minecraft.stats;

import net.minecraft.world.item.Item;

public class Stats {
    public static final StatType<Item> f_12982_ = new StatType<>("minecraft:used");
    public static final StatType<net.minecraft.world.level.block.Block> f_12949_ = new StatType<>("minecraft:mined");
}
