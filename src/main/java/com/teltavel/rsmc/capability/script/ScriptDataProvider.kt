/*
 * Creates its own ScriptData, exposes it as the script data capability, and saves and loads its
 * compound directly.
 */
package com.teltavel.rsmc.capability.script

import com.teltavel.rsmc.capability.Capabilities
import net.minecraft.core.Direction
import net.minecraft.nbt.CompoundTag
import net.minecraft.nbt.Tag
import net.minecraftforge.common.capabilities.Capability
import net.minecraftforge.common.capabilities.ICapabilitySerializable
import net.minecraftforge.common.util.LazyOptional

class ScriptDataProvider : ICapabilitySerializable<Tag> {
    private val data = ScriptData()
    private val optional: LazyOptional<ScriptData> = LazyOptional.of { data }

    override fun <T : Any> getCapability(cap: Capability<T>, side: Direction?): LazyOptional<T> =
        Capabilities.scriptData.capability.orEmpty(cap, optional)

    /**
     * Returns the held compound itself, not a copy.
     */
    override fun serializeNBT(): Tag = data.nbt

    /**
     * A non-compound tag is ignored; a compound replaces the held one.
     */
    override fun deserializeNBT(nbt: Tag) {
        (nbt as? CompoundTag)?.let { data.nbt = it }
    }
}
