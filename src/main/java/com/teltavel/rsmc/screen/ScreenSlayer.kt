/*
 * Shows a centered panel where the player picks one of three offered slayer tasks for the given
 * key or cancels the current one, keeping slayerManager and the server in step. The buttons are
 * built in the constructor and get their f_93623_ flags from updateButtonStates. m_7856_ later
 * moves them relative to the panel and registers them. Choosing a task sends
 * SelectSlayerTaskMessage and switches the flags to the has-task state; cancelling sends
 * CancelSlayerTaskMessage and switches them back.
 */
package com.teltavel.rsmc.screen

import com.teltavel.rsmc.data.SlayerManager
import com.teltavel.rsmc.packets.RSMCPacketHandler
import com.teltavel.rsmc.packets.slayer.CancelSlayerTaskMessage
import com.teltavel.rsmc.packets.slayer.SelectSlayerTaskMessage
import com.teltavel.rsmc.skill.slayer.SlayerTasks
import com.mojang.blaze3d.systems.RenderSystem
import com.mojang.blaze3d.vertex.PoseStack
import net.minecraft.client.gui.components.Button
import net.minecraft.client.gui.screens.Screen
import net.minecraft.client.renderer.GameRenderer
import net.minecraft.network.chat.Component
import net.minecraft.network.chat.TranslatableComponent
import net.minecraft.resources.ResourceLocation

class ScreenSlayer(private val slayerManager: SlayerManager, title: Component, private val key: String) : Screen(title) {

    private val xSize = 162
    private val ySize = 148
    private val buttonSelectTask0: Button = taskSelectButton(6, 15, 150, 20, 0)
    private val buttonSelectTask1: Button = taskSelectButton(6, 38, 150, 20, 1)
    private val buttonSelectTask2: Button = taskSelectButton(6, 61, 150, 20, 2)
    /**
     * Cancels locally first, then tells the server, then passes true so each select button whose
     * slot is still non-null gets its flag back.
     */
    private val buttonCancelTask: Button = Button(6, 122, 150, 20, TranslatableComponent("slayerMenu.cancelTask")) { btn: Button? ->
        slayerManager.cancelAssignment()
        RSMCPacketHandler.sendToServer(CancelSlayerTaskMessage)
        updateButtonStates(true)
    }

    /**
     * needsTask picks which group gets a true f_93623_: true allows only select buttons with a
     * non-null slot, and false allows only the cancel button, when canCancelAssignment agrees.
     * Indices 0 to 2 are read, so getAvailableTasks must return at least three entries.
     */
    private fun updateButtonStates(needsTask: Boolean) {
        buttonCancelTask.f_93623_ = !needsTask && slayerManager.canCancelAssignment()
        val availableTasks = slayerManager.getAvailableTasks(key)
        buttonSelectTask0.f_93623_ = needsTask && availableTasks[0] != null
        buttonSelectTask1.f_93623_ = needsTask && availableTasks[1] != null
        buttonSelectTask2.f_93623_ = needsTask && availableTasks[2] != null
    }

    /**
     * The label is fixed at construction: a null slot, or a name SlayerTasks returns null for,
     * shows N/A.
     */
    private fun taskSelectButton(x: Int, y: Int, w: Int, h: Int, index: Int): Button {
        val availableTasks = slayerManager.getAvailableTasks(key)
        val taskName = availableTasks[index]
        val task = if (taskName != null) SlayerTasks[taskName] else null
        return Button(x, y, w, h, TranslatableComponent("slayerMenu.selectTask", task?.displayName ?: "N/A")) { btn: Button ->
            availableTasks[index] = null
            RSMCPacketHandler.sendToServer(SelectSlayerTaskMessage(key, index))
            updateButtonStates(false)
            btn.m_93666_(TranslatableComponent("slayerMenu.taskSelected"))
            btn.f_93623_ = false
        }
    }

    private fun setLocationAndAdd(button: Button, newX: Int, newY: Int) {
        button.f_93620_ = newX
        button.f_93621_ = newY
        super.m_142416_(button)
    }

    /**
     * Centers the panel: with f_96543_ at 400, left is (400 - 162) / 2 = 119, so the first select
     * button lands at x 125.
     */
    override fun m_7856_() {
        val left = (f_96543_ - xSize) / 2
        val top = (f_96544_ - ySize) / 2
        setLocationAndAdd(buttonSelectTask0, left + 6, top + 15)
        setLocationAndAdd(buttonSelectTask1, left + 6, top + 38)
        setLocationAndAdd(buttonSelectTask2, left + 6, top + 61)
        setLocationAndAdd(buttonCancelTask, left + 6, top + 122)
    }

    override fun m_6305_(poses: PoseStack, mouseX: Int, mouseY: Int, partialTick: Float) {
        m_7333_(poses)
        val left = (f_96543_ - xSize) / 2
        val top = (f_96544_ - ySize) / 2

        RenderSystem.m_157427_(GameRenderer::m_172817_)
        RenderSystem.m_157429_(1.0f, 1.0f, 1.0f, 1.0f)
        RenderSystem.m_157456_(0, SLAYER_UI_BACKGROUND)
        RenderSystem.m_69478_()
        m_93228_(poses, left, top, 0, 0, xSize, ySize)

        ScreenUtils.drawCenteredString(f_96547_, poses, f_96539_, f_96543_ / 2, top + 5, 4210752)
        ScreenUtils.drawCenteredString(f_96547_, poses, TranslatableComponent("slayerMenu.slayerPoints", slayerManager.slayerPoints), f_96543_ / 2, top + 84, 4210752)
        ScreenUtils.drawCenteredString(f_96547_, poses, TranslatableComponent("slayerMenu.taskCount", slayerManager.taskCount), f_96543_ / 2, top + 97, 4210752)
        renderCurrentAssignment(poses, top)

        super.m_6305_(poses, mouseX, mouseY, partialTick)
    }

    private fun renderCurrentAssignment(poses: PoseStack, top: Int) {
        // Draws nothing when there is no assignment or it has no slayerTask.
        val assignment = slayerManager.currentAssignment ?: return
        val slayerTask = assignment.slayerTask ?: return
        ScreenUtils.drawCenteredString(f_96547_, poses, TranslatableComponent("slayerMenu.currentTask", assignment.remaining, slayerTask.displayName), f_96543_ / 2, top + 110, 4210752)
    }

    override fun m_7043_(): Boolean {
        return false
    }

    companion object {
        private val SLAYER_UI_BACKGROUND = ResourceLocation("rsmc", "textures/gui/slayer.png")
        private const val CANCEL_TASK_COST = 30
    }

    /**
     * Sits after the button properties because Kotlin runs initializers and init blocks in
     * declaration order; placed earlier, updateButtonStates would see unset buttons.
     */
    init {
        updateButtonStates(slayerManager.currentAssignment == null)
    }
}
