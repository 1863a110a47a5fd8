/*
 * Shows the player's skills as a grid of 3 columns by 9 rows on a textured window, with the combat
 * level underneath. The grid is built once, at construction: each skill is placed by its
 * coordinates, blank cells hold EmptyModule, and two totals go in the last row. A frame draws the
 * window, then every module, then the hover highlight and tooltip. Clicks and hovers both use
 * getModuleResult to map a mouse position to the cell under it.
 */
package com.teltavel.rsmc.screen.skills

import com.teltavel.rsmc.Colors
import com.teltavel.rsmc.data.rsmc
import com.teltavel.rsmc.screen.ScreenUtils
import com.teltavel.rsmc.skill.Skills
import com.teltavel.rsmc.util.Leaderboards
import com.teltavel.rsmc.util.RenderUtils
import com.mojang.blaze3d.systems.RenderSystem
import com.mojang.blaze3d.vertex.PoseStack
import java.text.DecimalFormat
import net.minecraft.client.gui.Gui
import net.minecraft.client.gui.screens.Screen
import net.minecraft.network.chat.TranslatableComponent
import net.minecraft.resources.ResourceLocation
import net.minecraft.world.entity.player.Player

class ScreenSkills(private val thePlayer: Player) : Screen(TranslatableComponent("gui.skills")) {
    private val xSize = 122
    private val ySize = 195
    /**
     * Built during construction, before init or render run; it reads thePlayer, which the
     * constructor has already set.
     */
    private val skillBoxes: Array<SkillGuiModule> = this.createSkillBoxes()

    override fun render(poses: PoseStack, mouseX: Int, mouseY: Int, partialTick: Float) {
        renderBackground(poses)

        val xEdge = (width - xSize) / 2
        val yEdge = (height - ySize) / 2

        this.renderWindow(poses, xEdge, yEdge)
        this.renderSkills(poses, mouseX, mouseY, xEdge, yEdge)
        // Drawn last so the highlight and tooltip sit above the skill boxes.
        this.drawMouseOver(poses, mouseX, mouseY, xEdge, yEdge)
    }

    override fun mouseClicked(mouseX: Double, mouseY: Double, button: Int): Boolean {
        val xEdge = (width - xSize) / 2
        val yEdge = (height - ySize) / 2

        // A click inside a cell returns that module's result, even false. Only a click outside
        // every cell falls back to the default handling.
        return getModuleResult(mouseX.toInt(), mouseY.toInt(), xEdge, yEdge)?.let {
            it.module.click(this, thePlayer, button)
        } ?: run {
            super.mouseClicked(mouseX, mouseY, button)
        }
    }

    private fun renderWindow(poses: PoseStack, xEdge: Int, yEdge: Int) {
        RenderSystem.setShaderTexture(0, SKILLS_BACKGROUND)
        blit(poses, xEdge, yEdge, 0, 0, xSize, ySize)
        ScreenUtils.drawCenteredString(
            font, poses, TranslatableComponent("gui.skills"),
            width / 2, yEdge + 6, 0x40_40_40
        )
        ScreenUtils.drawCenteredString(
            font, poses, TranslatableComponent("gui.skills.combat", thePlayer.rsmc.skills.combatLevel),
            width / 2, yEdge + 182, 0x40_40_40
        )
    }

    private fun drawMouseOver(poses: PoseStack, mouseX: Int, mouseY: Int, xEdge: Int, yEdge: Int) {
        getModuleResult(mouseX, mouseY, xEdge, yEdge)?.let { (xMin, xMax, yMin, yMax, module) ->
            if (module !== EmptyModule) {
                Gui.fill(poses, xMin, yMin, xMax, yMax, 0x30_FF_FF_FF)
                RenderUtils.drawTooltip(poses, module.tooltip, mouseX, mouseY, 150, module.color)
            }
        }
    }

    private fun renderSkills(poses: PoseStack, mouseX: Int, mouseY: Int, xEdge: Int, yEdge: Int) {
        for (skillBox in skillBoxes) {
            skillBox.render(poses, mouseX, mouseY, xEdge, yEdge, font)
        }
    }

    private data class ModuleResult(val xMin: Int, val xMax: Int, val yMin: Int, val yMax: Int, val module: SkillGuiModule)
    private fun getModuleResult(mouseX: Int, mouseY: Int, xEdge: Int, yEdge: Int): ModuleResult? {
        /**
         * Points outside the window, edges included as inside, map to no cell.
         */
        if (mouseX < xEdge || mouseX > xEdge + xSize || mouseY < yEdge || mouseY > yEdge + ySize) {
            return null
        }

        val columnStart = 8
        val boxWidth = 34

        val rowStart = 18
        val boxHeight = 16
        for (i in 0..2) {
            for (j in 0..8) {
                // Cells are 34 wide with a 2-pixel gap, starting 8 in, so column 1 spans xEdge +
                // 44 to xEdge + 78.
                val xMin = xEdge + (boxWidth + 2) * i + columnStart
                val xMax = xMin + boxWidth
                if (xMin <= mouseX && mouseX <= xMax) {
                    // Rows are 16 high with a 2-pixel gap, starting 18 down, so row 8 spans yEdge
                    // + 162 to yEdge + 178.
                    val yMin = yEdge + (boxHeight + 2) * j + rowStart
                    val yMax = yMin + boxHeight
                    if (yMin <= mouseY && mouseY <= yMax) {
                        // Row-major index: column 2, row 8 gives 2 + 8 * 3 = 26, the last of the
                        // 27 boxes.
                        val index = i + j * NUM_COLUMNS
                        val module = skillBoxes[index]
                        return ModuleResult(xMin, xMax, yMin, yMax, module)
                    }
                }
            }
        }
        return null
    }

    override fun isPauseScreen(): Boolean {
        return false
    }

    private fun createSkillBoxes(): Array<SkillGuiModule> {
        val skillList = thePlayer.rsmc.skills
        // All 27 cells start as EmptyModule, so every slot has a module to render and hit-test.
        val boxes = Array<SkillGuiModule>(27) { EmptyModule }

        for (skill in Skills) {
            val boxSkill = skillList.getSkill(skill)

            // Uses the same row-major formula as getModuleResult. Two skills with the same
            // coordinates leave only the later one, and coordinates outside the grid throw.
            val (x, y) = skill.coordinates
            val index = x + y * NUM_COLUMNS
            boxes[index] = SkillModule(Colors.COLOR_DARK_RED, boxSkill, x, y)
        }

        // NUM_COLUMNS * 8 = 24 is the first cell of row 8. The totals take indices 24 and 26,
        // replacing any skill placed there.
        val lastRowIndex = NUM_COLUMNS * 8
        boxes[lastRowIndex] = TotalModule(Colors.COLOR_CYAN, 0, 8, "levels", Leaderboards.Type.LEVEL) {
            // Total level is the sum of currentLevel over every skill in the player's list.
            skillList.fold(0) { acc, skill -> acc + skill.currentLevel }.toString()
        }

        boxes[lastRowIndex + 2] = TotalModule(Colors.COLOR_CYAN, 2, 8, "exp", Leaderboards.Type.EXPERIENCE) {
            DECIMAL_FORMAT.format(skillList.sumOf { it.totalExperience })
        }

        return boxes
    }

    companion object {
        private const val NUM_COLUMNS = 3
        private const val NUM_ROWS = 9

        private val SKILLS_BACKGROUND = ResourceLocation("rsmc", "textures/gui/skills.png")

        /**
         * Groups thousands and keeps at most one decimal digit; in an English locale 1234567.89
         * formats as 1,234,567.9.
         */
        internal val DECIMAL_FORMAT = DecimalFormat("#,###.#")
    }
}
