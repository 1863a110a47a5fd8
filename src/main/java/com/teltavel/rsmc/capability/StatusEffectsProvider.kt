/*
 * Holds one StatusEffectManager for each object it is attached to. It hands the manager out only
 * when asked for the status effects capability, and saves or restores it as a compound NBT tag.
 */
package com.teltavel.rsmc.capability

import com.teltavel.rsmc.statuseffects.StatusEffectManager
import net.minecraft.core.Direction
import net.minecraft.nbt.CompoundTag
import net.minecraft.nbt.Tag
import net.minecraftforge.common.capabilities.Capability
import net.minecraftforge.common.capabilities.ICapabilitySerializable
import net.minecraftforge.common.util.LazyOptional

class StatusEffectsProvider : ICapabilitySerializable<Tag> {
    private val manager = StatusEffectManager()

    /**
     * Built once around the same manager, so every lookup returns that same instance.
     */
    private val optional: LazyOptional<StatusEffectManager> = LazyOptional.of { manager }
    override fun <T : Any> getCapability(cap: Capability<T>, side: Direction?): LazyOptional<T> =
        Capabilities.statusEffects.capability.orEmpty(cap, optional)

    override fun serializeNBT(): Tag = CompoundTag().also{ tag -> manager.writeToNBT(tag) }

    /**
     * A tag that is not a CompoundTag is ignored, and the manager keeps its current state.
     */
    override fun deserializeNBT(nbt: Tag){
        (nbt as? CompoundTag)?.let{tag -> manager.readFromNBT(tag)}
    }
}
