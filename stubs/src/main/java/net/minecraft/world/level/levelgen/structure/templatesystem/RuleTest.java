// Stand-in for the host: a test on the block state already in place.
package net.minecraft.world.level.levelgen.structure.templatesystem;

import java.util.Random;
import net.minecraft.world.level.block.state.BlockState;

public abstract class RuleTest {
    public abstract boolean m_7715_(BlockState state, Random random);
}
