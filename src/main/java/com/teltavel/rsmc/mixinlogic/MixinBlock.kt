package com.teltavel.rsmc.mixinlogic

import net.minecraft.world.level.block.Block

/**
 * The mixin on Block, named in rsmc.mixins.json: once the host applies it, every block's dropped
 * resources go through MixinBlockLogic.dropResources instead of the game's own drop.
 */
object MixinBlock {
    init {
        Block.dropResourcesHook = Block.DropResources(MixinBlockLogic::dropResources)
    }
}
