/*
 * Keeps one entity's slayer state: up to TASK_LIMIT offered task names per gem-kit key, the
 * current assignment, accumulated points and a completed-task count, all saved to and restored
 * from NBT. updateTasks drops an assignment that has no slayer task, fills empty task slots from
 * the kit's gem data, compacts them and sends the list to a server player. onEntitySlain grants
 * slayer XP for a matching kill and calls updateCurrentTask. That call counts the assignment down
 * and, at zero, awards points scaled by rewardMultipliers and clears it.
 */
package com.teltavel.rsmc.data

import com.teltavel.rsmc.library.item.ItemLibrary
import com.teltavel.rsmc.packets.RSMCPacketHandler
import com.teltavel.rsmc.packets.slayer.SetSlayerAssignmentMessage
import com.teltavel.rsmc.packets.slayer.SetSlayerTasksMessage
import com.teltavel.rsmc.packets.slayer.UpdateCurrentSlayerTaskMessage
import com.teltavel.rsmc.skill.Skills
import com.teltavel.rsmc.skill.slayer.SlayerAssignment
import net.minecraft.Util
import net.minecraft.nbt.CompoundTag
import net.minecraft.nbt.ListTag
import net.minecraft.nbt.StringTag
import net.minecraft.nbt.Tag
import net.minecraft.network.chat.TranslatableComponent
import net.minecraft.server.level.ServerPlayer
import net.minecraft.world.entity.LivingEntity
import net.minecraftforge.network.PacketDistributor
import java.util.ArrayDeque

class SlayerManager {
    /**
     * Task names per kit key, where null marks an empty slot. Arrays are created lazily at
     * TASK_LIMIT length and then filled in place, so a caller holding an array sees later changes.
     */
    private val availableTasks = hashMapOf<String, Array<String?>>()
    var currentAssignment: SlayerAssignment? = null
    var slayerPoints: Int = 0
    var taskCount: Int = 0

    /**
     * These pairs are checked in order against the completed-task count. The first divisor that
     * evenly divides the count gives the multiplier, and 1 is used when none does. For example,
     * 100 is not a multiple of 1000 or 250 but is a multiple of 100, giving 25.
     */
    private val rewardMultipliers = listOf(
        1000 to 50,
        250 to 35,
        100 to 25,
        50 to 15,
        10 to 5
    )

    fun writeToNBT(nbt: CompoundTag) {
        val taskTag = CompoundTag()
        for ((key, array) in availableTasks) {
            val listNbt = ListTag()
            // Empty slots are written as the text "null" because a string list cannot hold a null,
            // and readFromNBT turns that text back into null.
            listNbt.addAll(array.map { StringTag.valueOf(it ?: "null") })
            taskTag.put(key, listNbt)
        }
        nbt.put(KEY_AVAILABLE_TASKS, taskTag)

        val task = CompoundTag()
        currentAssignment?.writeToNBT(task)
        nbt.put(KEY_CURRENT_ASSIGNMENT, task)

        nbt.putInt(KEY_SLAYER_POINTS, slayerPoints)

        nbt.putInt(KEY_TASK_COUNT, taskCount)
    }

    fun readFromNBT(nbt: CompoundTag) {
        val taskTag = nbt.getCompound(KEY_AVAILABLE_TASKS)

        for (key in taskTag.allKeys) {
            val array = getAvailableTasks(key)
            val listNbt = taskTag.getList(key, Tag.TAG_STRING.toInt())
            // Only TASK_LIMIT slots are filled, whatever length the saved list has.
            for (i in array.indices) {
                val template = listNbt.getString(i)

                array[i] = if (template != "null") template else null
            }
        }

        val task = nbt.getCompound(KEY_CURRENT_ASSIGNMENT)
        currentAssignment = SlayerAssignment.readFromNBT(task)

        slayerPoints = nbt.getInt(KEY_SLAYER_POINTS)

        taskCount = nbt.getInt(KEY_TASK_COUNT)
    }

    fun setTasks(key: String, tasks: Array<String?>) {
        // This copies into the existing array rather than replacing it, so copyInto throws if the
        // input is longer than TASK_LIMIT.
        tasks.copyInto(getAvailableTasks(key))
    }

    /**
     * Moves non-null entries to the front in their existing order and nulls the rest, so [null, a,
     * b] becomes [a, b, null].
     */
    private fun <T> shiftNulls(array: Array<T?>) {
        val currentTasks = array.filterNotNull()

        for (i in array.indices) {

            array[i] = currentTasks.getOrNull(i)
        }
    }

    private fun generateTasks(key: String, entity: LivingEntity) {
        val availableTasks = getAvailableTasks(key)

        val kit = ItemLibrary.gemKits[key] ?: return

        val gemData = kit.slayerGemData ?: return

        val taskSet = gemData.getPared(entity, availableTasks)

        if(taskSet.isEmpty()) return

        // Candidates are shuffled with the entity's random source and then popped into empty slots
        // until either runs out. Slots that are already filled are left untouched.
        val queue = ArrayDeque(taskSet.shuffled(entity.random))

        for (i in availableTasks.indices) {
            if (queue.isEmpty()) return
            if (availableTasks[i] == null) availableTasks[i] = queue.pop()
        }
    }


    fun getAvailableTasks(key: String) = availableTasks.getOrPut(key) { arrayOfNulls(TASK_LIMIT) }

    /**
     * Returns true only when an assignment exists without a slayer task. In that case it first
     * clears the assignment and tells a server player it is gone, and updateTasks then stops
     * without refreshing the list.
     */
    private fun cancelInvalidAssignment(entity: LivingEntity): Boolean {
        val current = currentAssignment ?: return false

        if (current.slayerTask != null) return false

        currentAssignment = null

        val player = entity as? ServerPlayer ?: return true

        RSMCPacketHandler.send(PacketDistributor.PLAYER.with { player }, SetSlayerAssignmentMessage(null))

        return true
    }

    fun updateTasks(key: String, entity: LivingEntity) {
        if (cancelInvalidAssignment(entity)) return

        val availableTasks = getAvailableTasks(key)

        // A full list is never regenerated, so offered tasks persist until a slot becomes empty.
        val needsUpdate = availableTasks.any { it == null }

        if (!needsUpdate) return

        generateTasks(key, entity)
        // Compacting after generation pushes any slots still empty to the end of the array.
        shiftNulls(availableTasks)

        val player = entity as? ServerPlayer ?: return

        RSMCPacketHandler.send(
            PacketDistributor.PLAYER.with { player },
            SetSlayerTasksMessage(key, availableTasks)
        )
    }


    fun updateCurrentTask(attacker: LivingEntity) {
        val current = currentAssignment ?: return

        // The count drops on every call, and only reaching exactly zero completes the task.
        current.remaining--

        if (current.remaining != 0) return

        // The count rises before the multiplier lookup, so the completing task decides its own
        // bonus. For example, the tenth task pays rewardPoints × 5.
        taskCount++

        val rewardMultiplier = rewardMultipliers.firstOrNull { taskCount % it.first == 0 }?.second ?: 1

        val rewardPoints = current.rewardPoints * rewardMultiplier

        slayerPoints += rewardPoints

        if (attacker.level.isClientSide) {
            attacker.sendMessage(TranslatableComponent("info.slayer.task_complete", rewardPoints), Util.NIL_UUID)
        }

        currentAssignment = null
    }

    fun onEntitySlain(attacker: LivingEntity, victim: LivingEntity) {
        val current = currentAssignment ?: return

        val slayerTask = current.slayerTask ?: return

        val type = victim.type

        if (!slayerTask.isEntityValid(type)) return

        if (!attacker.level.isClientSide) {
            // XP is three tenths of the victim's max health, scaled by its variant multiplier. A
            // 20-health victim without a variant gives 6.0.
            val experience = victim.maxHealth * 3.0 * (victim.rsmc.variant?.experienceMultiplier ?: 1.0) / 10.0

            attacker.rsmc.skills.getSkill(Skills.SLAYER).addXP(experience, attacker)
        }

        updateCurrentTask(attacker)

        val player = attacker as? ServerPlayer ?: return

        // The update is sent even when this kill has just completed and cleared the assignment.
        RSMCPacketHandler.send(
            PacketDistributor.PLAYER.with { player },
            UpdateCurrentSlayerTaskMessage
        )
    }

    fun cancelAssignment() {
        currentAssignment = null
        // The cost is deducted unconditionally, and canCancelAssignment reports whether the
        // balance covers it.
        slayerPoints -= CANCEL_TASK_COST
    }

    fun canCancelAssignment(): Boolean = slayerPoints >= CANCEL_TASK_COST

    companion object {
        const val TASK_LIMIT = 3
        private const val CANCEL_TASK_COST = 30

        private const val KEY_AVAILABLE_TASKS = "availableTasks"
        private const val KEY_CURRENT_ASSIGNMENT = "currentAssignment"
        private const val KEY_SLAYER_POINTS = "slayerPoints"
        private const val KEY_TASK_COUNT = "taskCount"
    }
}
