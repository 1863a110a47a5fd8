package com.teltavel.rsmc.skill.slayer

import net.minecraft.nbt.CompoundTag

/**
 * A task given to a player: [remaining] kills of the task [taskName], worth [rewardPoints].
 */
class SlayerAssignment(val taskName: String, var remaining: Int, val rewardPoints: Int) {

    /**
     * Null once the task is no longer loaded.
     */
    val slayerTask: SlayerTask?
        get() = SlayerTasks[taskName]

    fun writeToNBT(nbt: CompoundTag) {
        nbt.putString(KEY_TASK, taskName)
        nbt.putInt(KEY_REMAINING, remaining)
        nbt.putInt(KEY_REWARD_POINTS, rewardPoints)
    }

    companion object {
        private const val KEY_TASK = "task"
        private const val KEY_REMAINING = "remaining"
        private const val KEY_REWARD_POINTS = "rewardPoints"

        /**
         * Null for a compound without a task, as written when there is no assignment.
         */
        fun readFromNBT(nbt: CompoundTag): SlayerAssignment? {
            if (!nbt.contains(KEY_TASK)) return null
            return SlayerAssignment(nbt.getString(KEY_TASK), nbt.getInt(KEY_REMAINING), nbt.getInt(KEY_REWARD_POINTS))
        }
    }
}
