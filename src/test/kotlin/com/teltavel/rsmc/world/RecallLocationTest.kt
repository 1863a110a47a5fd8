/*
 * Checks that a RecallLocation written into a CompoundTag and read back equals the original, once
 * with a block position and once with a null one.
 */
package com.teltavel.rsmc.world

import net.minecraft.core.BlockPos
import net.minecraft.nbt.CompoundTag
import net.minecraft.resources.ResourceLocation
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test

class RecallLocationTest {
    private fun roundTrip(location: RecallLocation): RecallLocation {
        val tag = CompoundTag()
        location.writeToNBT(tag)
        return RecallLocation.readFromNBT(tag)
    }

    @Test
    fun `a recall location is read back as it was saved`() {
        // The negative y checks that a signed coordinate comes back unchanged.
        val location = RecallLocation(ResourceLocation("rsmc", "air_altar"), BlockPos(10, -5, 300))
        assertEquals(location, roundTrip(location))
    }

    @Test
    fun `a missing position stays missing`() {
        val location = RecallLocation(ResourceLocation("minecraft:overworld"), null)
        assertEquals(location, roundTrip(location))
    }
}
