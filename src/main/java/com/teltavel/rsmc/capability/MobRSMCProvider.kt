/*
 * Exposes one caller-supplied RSMCData as the rsmc capability and persists it as a compound tag;
 * lookups, saves and loads all go through that same instance.
 */
package com.teltavel.rsmc.capability

import com.teltavel.rsmc.data.RSMCData
import net.minecraft.core.Direction
import net.minecraft.nbt.CompoundTag
import net.minecraft.nbt.Tag
import net.minecraftforge.common.capabilities.Capability
import net.minecraftforge.common.capabilities.ICapabilitySerializable
import net.minecraftforge.common.util.LazyOptional

/**
 * Holds a mob's rsmc data, which is saved and loaded with the mob.
 */
class MobRSMCProvider(private val data: RSMCData) : ICapabilitySerializable<Tag> {
    private val optional: LazyOptional<RSMCData> = LazyOptional.of { data }

    override fun <T : Any> getCapability(cap: Capability<T>, side: Direction?): LazyOptional<T> =
        Capabilities.rsmc.capability.orEmpty(cap, optional)

    /**
     * Writes into a fresh compound on each save.
     */
    override fun serializeNBT(): Tag = CompoundTag().also { tag -> data.writeToNBT(tag) }

    /**
     * A tag that is not a compound is ignored, leaving the data unchanged.
     */
    override fun deserializeNBT(nbt: Tag) {
        (nbt as? CompoundTag)?.let { tag -> data.readFromNBT(tag) }
    }
}
