// Stand-in for the host: BlockPlaceContext, a use-on context that places a block.
package net.minecraft.world.item.context;

import net.minecraft.core.BlockPos;

public class BlockPlaceContext extends UseOnContext {
    public BlockPlaceContext(UseOnContext context) {
        super(context.m_43725_(), context.m_43723_(), context.m_43724_(), context.m_43722_(), context.m_43718_());
    }

    public BlockPos m_8083_() {
        BlockPos clicked = m_43718_().m_82425_();
        return m_43725_().m_8055_(clicked).m_60795_() ? clicked : clicked.m_142300_(m_43719_());
    }
}
