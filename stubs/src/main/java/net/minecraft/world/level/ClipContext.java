// Stand-in for the host: what a ray trace tests against.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

public class ClipContext {
    private final Vec3 from;
    private final Vec3 to;
    private final Block block;
    private final Fluid fluid;
    private final CollisionContext collisionContext;

    public ClipContext(Vec3 from, Vec3 to, Block block, Fluid fluid, Entity entity) {
        this.from = from;
        this.to = to;
        this.block = block;
        this.fluid = fluid;
        this.collisionContext = entity == null ? CollisionContext.m_82749_() : CollisionContext.m_82750_(entity);
    }

    public Vec3 m_45702_() { return from; }
    public Vec3 m_45693_() { return to; }
    public Fluid m_45698_() { return fluid; }

    public VoxelShape m_45694_(BlockState state, BlockGetter level, BlockPos pos) {
        return block == Block.COLLIDER
            ? state.m_60742_(level, pos, collisionContext)
            : state.m_60651_(level, pos, collisionContext);
    }

    public enum Block {
        COLLIDER,
        OUTLINE
    }

    /**
     * Only NONE and SOURCE_ONLY exist here, while Minecraft's Fluid also has ANY, which picks any
     * fluid.
     */
    public enum Fluid {
        NONE,
        SOURCE_ONLY;

        public boolean m_45731_(FluidState state) {
            switch (this) {
                case SOURCE_ONLY: return state.m_76170_();
                default: return false;
            }
        }
    }
}
