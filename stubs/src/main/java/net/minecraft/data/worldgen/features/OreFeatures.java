// Stand-in for the host: the rule tests for the blocks that overworld ores replace.
package net.minecraft.data.worldgen.features;

import java.util.Random;
import java.util.Set;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.structure.templatesystem.RuleTest;

public class OreFeatures {
    public static final RuleTest f_195072_ = replaceables("stone", "granite", "diorite", "andesite");
    public static final RuleTest f_195073_ = replaceables("deepslate", "tuff");

    /**
     * Matches fixed names; the game matches a block tag, which datapacks can change.
     */
    private static RuleTest replaceables(String... names) {
        Set<String> blocks = Set.of(names);
        return new RuleTest() {
            @Override
            public boolean m_7715_(BlockState state, Random random) {
                ResourceLocation name = state.m_60734_().getRegistryName();
                return name != null && name.m_135827_().equals("minecraft") && blocks.contains(name.m_135815_());
            }
        };
    }
}
