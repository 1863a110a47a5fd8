// Stand-in for the host: a structure template, blocks at positions relative to its origin, placed into a level.
package net.minecraft.world.level.levelgen.structure.templatesystem;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.NbtUtils;
import net.minecraft.nbt.Tag;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class StructureTemplate {
    private final List<StructureBlockInfo> blocks = new ArrayList<>();

    public boolean m_74536_(ServerLevelAccessor level, BlockPos pos, BlockPos pivot, StructurePlaceSettings settings, Random random, int flags) {
        if (blocks.isEmpty()) return false;
        Rotation rotation = settings.m_74404_();
        for (StructureBlockInfo info : blocks) {
            // Rotates about the template's origin and ignores pivot, whereas Minecraft turns about
            // pivot and applies mirror and processors.
            BlockPos at = info.f_74675_.m_7954_(rotation).m_141952_(pos);
            BlockState state = info.f_74676_.m_60734_().m_6843_(info.f_74676_, rotation);
            // Minecraft clears an old block entity first and stops if setting fails, and this stub
            // does neither.
            level.m_7731_(at, state, flags);
            if (info.f_74677_ != null) {
                BlockEntity blockEntity = level.m_7702_(at);
                if (blockEntity != null) {
                    CompoundTag tag = info.f_74677_.copy();
                    tag.putInt("x", at.m_123341_());
                    tag.putInt("y", at.m_123342_());
                    tag.putInt("z", at.m_123343_());
                    blockEntity.load(tag);
                }
            }
        }
        return true;
    }

    // Reads the saved form: a "palette" (or the first of "palettes") of block states, and
    // "blocks" of {pos, state index, nbt}.
    public void m_74638_(CompoundTag tag) {
        blocks.clear();
        ListTag paletteTag = tag.contains("palettes", Tag.TAG_LIST)
            ? (ListTag) tag.getList("palettes", Tag.TAG_LIST).get(0)
            : tag.getList("palette", Tag.TAG_COMPOUND);
        List<BlockState> palette = new ArrayList<>();
        for (int i = 0; i < paletteTag.size(); i++) palette.add(NbtUtils.readBlockState(paletteTag.getCompound(i)));
        ListTag blocksTag = tag.getList("blocks", Tag.TAG_COMPOUND);
        for (int i = 0; i < blocksTag.size(); i++) {
            CompoundTag block = blocksTag.getCompound(i);
            ListTag p = block.getList("pos", Tag.TAG_INT);
            BlockPos at = new BlockPos(p.getInt(0), p.getInt(1), p.getInt(2));
            CompoundTag nbt = block.contains("nbt", Tag.TAG_COMPOUND) ? block.getCompound("nbt") : null;
            // An out-of-range state index throws here, whereas Minecraft's palette falls back to
            // air.
            blocks.add(new StructureBlockInfo(at, palette.get(block.getInt("state")), nbt));
        }
    }

    public static class StructureBlockInfo {
        public final BlockPos f_74675_;
        public final BlockState f_74676_;
        public final CompoundTag f_74677_;

        public StructureBlockInfo(BlockPos pos, BlockState state, CompoundTag nbt) {
            this.f_74675_ = pos;
            this.f_74676_ = state;
            this.f_74677_ = nbt;
        }
    }
}
