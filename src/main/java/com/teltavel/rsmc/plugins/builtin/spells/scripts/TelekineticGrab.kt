/*
 * When it hits an entity matching "item", gives that item to the caster and removes the entity.
 * When it hits a block, returns false for a fixed set of thin or climbable block types and true
 * for all others.
 */
package com.teltavel.rsmc.plugins.builtin.spells.scripts

import com.teltavel.rsmc.plugins.api.script.BuiltinScript
import com.teltavel.rsmc.scripting.EntityWrapper
import com.teltavel.rsmc.scripting.WorldWrapper
import com.teltavel.rsmc.scripts.SpellScript
import net.minecraft.world.level.block.FenceBlock
import net.minecraft.world.level.block.IronBarsBlock
import net.minecraft.world.level.block.SugarCaneBlock
import net.minecraft.world.level.block.TwistingVinesBlock
import net.minecraft.world.level.block.VineBlock
import net.minecraft.world.level.block.WeepingVinesBlock

@BuiltinScript
class TelekineticGrab : SpellScript() {

    override fun onImpactEntity(caster: EntityWrapper, spell: EntityWrapper, target: EntityWrapper, world: WorldWrapper): Boolean {
        // Only entities matching "item" are handled; anything else returns false.
        if (!target.matches("item")) return false

        // The give and kill run only when caster.isRemote is false, yet true is returned in both
        // cases.
        if (!caster.isRemote) {
            caster.giveItem(target.item)
            target.kill()
        }

        return true
    }

    override fun onImpactBlock(caster: EntityWrapper, spell: EntityWrapper, world: WorldWrapper, x: Int, y: Int, z: Int): Boolean {
        val block = world.getBlock(x,y,z)
        // Iron bars, fences, twisting, weeping and plain vines, and sugar cane give false; every
        // other block gives true.
        if (block is IronBarsBlock) return false
        if (block is FenceBlock) return false
        if (block is TwistingVinesBlock) return false
        if (block is VineBlock) return false
        if (block is SugarCaneBlock) return false
        if (block is WeepingVinesBlock) return false

        return true
    }
}
