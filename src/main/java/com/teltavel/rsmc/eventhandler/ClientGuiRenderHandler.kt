/*
 * Draws the mod's HUD layer: bars for health, air, stamina, prayer, special energy and attack
 * cooldowns, tracked-skill panels, a recent-experience bar and a coin counter. Registering the
 * overlay below the item-name element gives a per-frame callback. The callback bundles the client,
 * player and pose stack into a HudRenderContext and calls the render extensions in a fixed order,
 * ending with the player's variant hook. Most bars go through renderPoints into drawBorderedBox.
 * The exp and coin popups are read from, and cleared on, the player's rsmc data once they expire.
 * setup() switches off vanilla health, food, air and armor elements.
 */
package com.teltavel.rsmc.eventhandler

import com.teltavel.rsmc.Colors
import com.teltavel.rsmc.data.getCooldown
import com.teltavel.rsmc.data.rsmc
import com.teltavel.rsmc.item.RightClickAttackProvider
import com.teltavel.rsmc.screen.ScreenUtils
import com.teltavel.rsmc.scripting.WorldWrapper
import com.teltavel.rsmc.scripting.getWrapped
import com.teltavel.rsmc.skill.combat.equipment.special.SpecialAttackState
import com.teltavel.rsmc.skill.combat.specialAttack
import com.teltavel.rsmc.skill.combat.weaponDetails
import com.teltavel.rsmc.util.NumberUtils
import com.teltavel.rsmc.util.RenderUtils
import com.mojang.blaze3d.systems.RenderSystem
import com.mojang.blaze3d.vertex.PoseStack
import java.awt.Color
import java.text.DecimalFormat
import kotlin.math.abs
import kotlin.math.ln
import kotlin.math.pow
import kotlin.math.roundToInt
import net.minecraft.client.Minecraft
import net.minecraft.client.gui.GuiComponent
import net.minecraft.network.chat.TextComponent
import net.minecraft.network.chat.TranslatableComponent
import net.minecraft.tags.FluidTags
import net.minecraft.world.entity.LivingEntity
import net.minecraft.world.entity.player.Player
import net.minecraft.world.item.ItemStack
import net.minecraftforge.client.gui.ForgeIngameGui
import net.minecraftforge.client.gui.GuiUtils
import net.minecraftforge.client.gui.IIngameOverlay
import net.minecraftforge.client.gui.OverlayRegistry

object ClientGuiRenderHandler {

    /**
     * Holds one frame's client, player and pose stack so the private render extensions share them
     * without passing parameters.
     */
    private data class HudRenderContext(
        val minecraft: Minecraft,
        val player: Player,
        val poses: PoseStack,
    )

    /**
     * Registration runs when this object is first initialised; the lambda receives the Forge GUI,
     * pose stack, partial ticks and the scaled screen width and height.
     */
    val RSMC_HUD_OVERLAY: IIngameOverlay = OverlayRegistry.registerOverlayBelow(
        ForgeIngameGui.ITEM_NAME_ELEMENT,
        "RSMC Health"
    ) { _, poses, ticks, w, h ->
        val minecraft = Minecraft.getInstance()
        if (!minecraft.options.hideGui) {
            // With no client player, nothing at all is drawn this frame.
            val player = minecraft.player ?: return@registerOverlayBelow
            val context = HudRenderContext(minecraft, player, poses)
            context.renderHealth()
            context.renderAir()
            context.renderStamina()
            context.renderPrayer()
            context.renderSpecial()
            context.renderCooldowns()
            context.renderHUD()
            // The variant hook runs last so it draws over everything above, and only when a level
            // is loaded, while the bars above need only a player.
            val world = minecraft.level ?: return@registerOverlayBelow
            player.rsmc.variant?.onRenderHud(player.getWrapped(), WorldWrapper(world), poses, ticks, w, h)
        }
    }

    /**
     * Disables four vanilla overlay elements through the Forge registry.
     */
    fun setup() {
        OverlayRegistry.enableOverlay(ForgeIngameGui.PLAYER_HEALTH_ELEMENT, false)
        OverlayRegistry.enableOverlay(ForgeIngameGui.FOOD_LEVEL_ELEMENT, false)
        OverlayRegistry.enableOverlay(ForgeIngameGui.AIR_LEVEL_ELEMENT, false)
        OverlayRegistry.enableOverlay(ForgeIngameGui.ARMOR_LEVEL_ELEMENT, false)
    }

    private fun HudRenderContext.renderAir() {
        // Shows while the eyes are under water or air is below 300, the maximum this bar uses;
        // riding moves it 11 pixels higher (-73 instead of -62).
        if (player.isEyeInFluid(FluidTags.WATER) || player.airSupply < 300) {
            val verticalOffset = if (!player.isPassenger) -62 else -73
            // `it` is the player that renderPoints passes in.
            renderPoints(10, verticalOffset, Colors.COLOR_BLUE, getPoints = { it.let { player -> player.airSupply to 300 } })
        }
    }

    /**
     * Returns the stack paired with its provider only when the item implements
     * RightClickAttackProvider, otherwise null.
     */
    private fun getProvider(stack: ItemStack): Pair<ItemStack, RightClickAttackProvider>? {
        val provider = stack.item as? RightClickAttackProvider
        provider ?: return null
        return stack to provider
    }

    private fun HudRenderContext.renderCooldowns() {
        val weapon = player.mainHandItem
        val lastAttack = player.getCooldown("lastAttack")
        // Up to three cooldown bars are stacked at offsets 12, 23 and 34 from the bottom, all
        // timed from the same lastAttack tick; melee falls back to 48 ticks when the weapon has no
        // details.
        renderCooldown(weapon.weaponDetails?.getMeleeAttackTime(weapon) ?: 48L, lastAttack, 12)
        (getProvider(weapon) ?: getProvider(player.offhandItem))?.let { (item, provider) ->
            renderCooldown(provider.getAttackTime(item), lastAttack, 23)
        }
        player.rsmc.spellBook.boundSpell?.let { spell ->
            renderCooldown(spell.globalDelay, lastAttack, 34)
        }
    }

    private fun HudRenderContext.renderCooldown(baseAttackTime: Long, lastAttack: Long, verticalOffset: Int) {
        // The base time is scaled by the current fighting style before comparing.
        val attackTime = player.rsmc.equipment.fightingStyle.getAttackTime(baseAttackTime)
        val now = player.level.gameTime
        // The bar shows only while the cooldown runs: with lastAttack 1000 and attackTime 48 it is
        // drawn through tick 1048 and hidden from 1049.
        if (lastAttack + attackTime < now) return
        val current = now - lastAttack
        val scaledWidth = minecraft.window.guiScaledWidth
        val scaledHeight = minecraft.window.guiScaledHeight
        // The bar sits 92 pixels right of centre; verticalOffset is measured up from the bottom
        // edge.
        val left = scaledWidth / 2 + 92
        val top = scaledHeight - verticalOffset
        // Ticks become seconds at 20 per second, rounded to 0.1: now 1030 gives current 30 and the
        // text "1.5/2.4".
        val text = "${NumberUtils.roundToNearest(current / 20.0, 0.1)}/" +
            NumberUtils.roundToNearest(attackTime / 20.0, 0.1).toString()
        drawBorderedBox(
            left, top, 80, 10,
            current.toInt(), attackTime.toInt(), 1,
            Color.WHITE.rgb, Color.BLACK.rgb,
            0xFFCC00CC.toInt(), Color.RED.darker().rgb, text
        )
    }

    private fun HudRenderContext.renderHealth() {
        // Health and max health are truncated to whole numbers before drawing.
        renderPoints(-90, -40, Colors.COLOR_GREEN, getPoints = { it.health.toInt() to it.maxHealth.toInt() })
    }

    private fun HudRenderContext.renderPrayer() {
        val prayer = player.rsmc.prayer
        // The first prayer colour marks active prayer, the second inactive; percentageRemaining is
        // scaled to a 0..100 bar.
        val color = if (prayer.active) Colors.Skill.prayer.first else Colors.Skill.prayer.second
        renderPoints(-90, -51, color, getPoints = { (prayer.percentageRemaining * 100).toInt() to 100 })
    }

    private fun HudRenderContext.renderStamina() {
        // Hidden while riding, which frees the slot the air bar moves into.
        if (player.isPassenger) return
        val color = 0xFF7F0037.toInt()
        renderPoints(10, -40, color, getPoints = { it.rsmc.staminaPoints.toInt() to 100 })
    }

    private fun HudRenderContext.renderSpecial() {
        // Drawn only when the main-hand item has a special attack; the label is the energy
        // followed by "%".
        if (player.mainHandItem.specialAttack == null) return
        val color = if (player.rsmc.specialState != SpecialAttackState.INACTIVE) {
            Colors.COLOR_LIGHT_GREEN
        } else Colors.COLOR_DARK_GREEN
        renderPoints(10, -51, color, { current, _ -> "$current%" }, { it.rsmc.specialEnergy.toInt() to 100 })
    }

    /**
     * Positions are relative to the screen centre horizontally and the bottom edge vertically, so
     * vertical offsets are negative; every box is 80 by 10 and the default label is "current/max".
     */
    private fun HudRenderContext.renderPoints(
        leftOffset: Int,
        verticalOffset: Int,
        foreColor: Int,
        getText: (Int, Int) -> String = { current, max -> "$current/$max" },
        getPoints: (LivingEntity) -> Pair<Int, Int>
    ) {
        val mainWindow = minecraft.window
        val left = mainWindow.guiScaledWidth / 2 + leftOffset
        val top = mainWindow.guiScaledHeight + verticalOffset
        val (currentPoints, maxPoints) = getPoints(player)
        drawBorderedBox(
            left, top, 80, 10,
            currentPoints, maxPoints, 1,
            Colors.COLOR_WHITE, Colors.COLOR_BLACK,
            foreColor,
            -5111808,
            getText(currentPoints, maxPoints)
        )
    }

    private fun HudRenderContext.drawBorderedBox(
        left: Int, top: Int, width: Int, height: Int,
        current: Int, max: Int, border: Int,
        textColor: Int, borderColor: Int, barColor: Int, behindColor: Int, text: String
    ) {
        // The fill fraction is clamped to 0..1 so overflow or negative values never overdraw. max
        // 0 with positive current gives a full bar. 0/0 is NaN, which passes through coerceIn, and
        // NaN times the width converts to 0, so the bar is empty.
        val percent = (current.toFloat() / max).coerceIn(0f, 1f)
        // Order matters: the border colour fills the whole box, then the background and the bar
        // paint over its inside, leaving a border-width frame.
        GuiComponent.fill(poses, left, top, left + width, top + height, borderColor)
        GuiComponent.fill(
            poses,
            left + border, top + border,
            left + width - border, top + height - border, behindColor
        )
        // Example: width 80, border 1, current 30 of 48 gives 0.625 of the 78-pixel interior, a
        // 48-pixel bar.
        GuiComponent.fill(
            poses,
            left + border, top + border, left + border + ((width - border * 2) * percent).toInt(),
            (top + height - border), barColor
        )
        val fontRenderer = Minecraft.getInstance().font
        // The text is centred on the box and drawn one pixel below its top.
        ScreenUtils.drawCenteredString(
            fontRenderer, poses, TextComponent(text),
            width / 2 + left,
            top + 1, textColor
        )
    }

    private fun HudRenderContext.renderHUD() {
        // Resets the shader tint to opaque white so earlier tinting does not colour the overlays.
        RenderSystem.setShaderColor(1f, 1f, 1f, 1f)
        renderTrackedSkillsOverlays()
        renderRecentExpOverlay()
        renderCoinOverlay()
    }

    private fun HudRenderContext.renderTrackedSkillsOverlays() {
        val textStartX = 8 + 16
        val fontRenderer = minecraft.font
        val startX = 2
        val skillOverlays = player.rsmc.skills.trackedSkills
        // Each tracked skill gets a 24-pixel-tall panel stacked from the top-left corner by list
        // index.
        skillOverlays.forEachIndexed { i, skill ->
            val percent = skill.levelPercentage
            val xpRemaining = skill.expTilNextLevel
            val effectiveLevel = skill.effectiveLevel
            val currentLevel = skill.currentLevel
            val topString = "${DECIMAL_FORMAT.format(skill.expSinceLastLevel)} xp"
            val bottomString1 = "${DECIMAL_FORMAT.format(percent * 100)}% to level ${currentLevel + 1}"
            val bottomString2 = "${withSuffix(xpRemaining)} xp left"
            val topWidth = fontRenderer.width(topString)
            val bottomWidth1 = fontRenderer.width(bottomString1) / 2
            val bottomWidth2 = fontRenderer.width(bottomString2) / 2
            // Panel width is the widest string; the two lower lines count at half width because
            // they are drawn at 0.5 scale.
            val sqWidth = intArrayOf(topWidth, bottomWidth1, bottomWidth2).maxOrNull()!!
            val yOffset = i * 24
            // The translucent black background spans the 16-pixel icon, 10 pixels of padding and
            // the text width.
            GuiUtils.drawGradientRect(
                poses.last().pose(),
                0, startX, 2 + yOffset, sqWidth + 16 + 10, 24 + yOffset, 0x40000000, 0x40000000
            )

            // A translucent green overlay covers the panel in proportion to levelPercentage and is
            // skipped when it rounds to zero pixels.
            val barWidthPx = ((16 + 10 + sqWidth) * percent).roundToInt()
            if (barWidthPx > 0) {
                GuiUtils.drawGradientRect(
                    poses.last().pose(),
                    0, startX, 2 + yOffset, barWidthPx, 24 + yOffset, 0x4000FF00, 0x4000FF00
                )
            }
            fontRenderer.drawShadow(poses, topString, textStartX.toFloat(), 4f + yOffset, 0xFFFFFF)
            RenderUtils.drawScaledText(poses, 0.5f, TextComponent(bottomString1), textStartX, 14 + yOffset, 0xFFFFFF)
            RenderUtils.drawScaledText(poses, 0.5f, TextComponent(bottomString2), textStartX, 19 + yOffset, 0xFFFFFF)
            // The skill icon sits at the panel's left, with effective level and current level
            // drawn over it at half scale, top and bottom.
            skill.skillBase.render(poses, startX + 2, 4 + yOffset)
            // The effective level is green when boosted above the current level, red when drained
            // below it, white when equal.
            val effectiveLevelColor = when {
                effectiveLevel > currentLevel -> 0x00FF00
                currentLevel > effectiveLevel -> 0xFF0000
                else -> 0xFFFFFF
            }
            RenderUtils.drawScaledText(
                poses, 0.5f, TextComponent(skill.effectiveLevel.toString()), startX + 2, 4 + yOffset,
                effectiveLevelColor
            )
            RenderUtils.drawScaledText(
                poses, 0.5f, TextComponent(skill.currentLevel.toString()), startX + 2, 18 + yOffset,
                0xFFFFFF
            )
        }
    }

    private fun HudRenderContext.renderRecentExpOverlay() {
        val message = player.rsmc.skills.lastExpMessage ?: return
        val elapsedTicks = player.level.gameTime - message.startTime
        // The message is cleared after 140 ticks but still drawn on this frame.
        if (elapsedTicks > 140) {
            player.rsmc.skills.lastExpMessage = null
        }
        val scaledWidth = minecraft.window.guiScaledWidth
        val expBarLength = 182
        val barX = scaledWidth / 2 - expBarLength / 2
        val heightOnScreen = 20
        RenderSystem.setShaderTexture(0, GuiComponent.GUI_ICONS_LOCATION)
        // Both parts come from the vanilla icons texture: the empty experience bar at v=64 and its
        // filled strip at v=69, 182 wide, centred 20 pixels from the top.
        GuiComponent.blit(poses, barX, heightOnScreen, 0f, 64f, expBarLength, 5, 256, 256)
        // The fill spans 183 pixels at 100 percent, one more than the drawn bar width.
        val filledAmount = (message.skill.levelPercentage * (expBarLength + 1).toFloat()).toInt()
        if (filledAmount > 0) {
            GuiComponent.blit(poses, barX, heightOnScreen, 0f, 69f, filledAmount, 5, 256, 256)
        }
        val currLevel = message.skill.currentLevel.toString()
        val nextLevel = (message.skill.currentLevel + 1).toString()
        val fontRenderer = minecraft.font
        fontRenderer.drawShadow(poses, currLevel, barX.toFloat(), heightOnScreen + 6f, 0xFFFFFF)
        fontRenderer.drawShadow(
            poses, nextLevel,
            barX.toFloat() + expBarLength - fontRenderer.width(nextLevel), heightOnScreen + 6f, 0xFFFFFF
        )
        message.skill.skillBase.render(poses, scaledWidth / 2 - 8, heightOnScreen + 6)
        // The gained amount shows only for the first 60 ticks, 40 pixels right of centre, in the
        // skill's first colour, as a sign plus the absolute value rounded to 0.1.
        if (elapsedTicks < 60) {
            val s = (if (message.exp < 0) "-" else "+") + NumberUtils.roundToNearest(abs(message.exp), 0.1)
            fontRenderer.drawShadow(
                poses, s,
                (scaledWidth / 2 - fontRenderer.width(s) / 2 + 40).toFloat(), heightOnScreen + 7f,
                message.skill.skillBase.colors.first
            )
        }
    }

    private fun HudRenderContext.renderCoinOverlay() {
        val rsmc = player.rsmc
        val coins = rsmc.goldPieces
        val scaledWidth = minecraft.window.guiScaledWidth
        val fontRenderer = minecraft.font
        // TODO Add coin icon
        val stringToDraw = TranslatableComponent("gui.trade.coins", abbreviate(coins))
        // Right-aligns the coin text with a 2-pixel margin from the top-right corner.
        val left = scaledWidth - fontRenderer.width(stringToDraw)
        RenderSystem.setShaderColor(1f, 1f, 1f, 1f)
        fontRenderer.draw(poses, stringToDraw, left - 2f, 2f, 0xDDDD00)
        rsmc.recentCoinMessage?.let { message ->
            val diffMill = System.currentTimeMillis() - message.startTime
            if (diffMill > 3000L) {
                rsmc.recentCoinMessage = null
            }
            val amountDisplay = "${if (message.amount < 0) "-" else "+"}${abs(message.amount)}"
            // The signed amount is right-aligned on the line below the total.
            val amountX = scaledWidth - fontRenderer.width(amountDisplay)
            fontRenderer.draw(
                poses,
                amountDisplay,
                amountX - 2f,
                12f,
                0xDDDD00
            )
        }
    }

    /**
     * Below 1000 the value is rounded to two decimals. Above it, the exponent is the whole part of
     * log base 1000, which picks the suffix letter: 25,400 gives exponent 1 and "25.40k", and
     * 1,500,000 gives exponent 2 and "1.50M".
     */
    private fun withSuffix(count: Double): String {
        if (count < 1000) return ((100 * count).roundToInt() / 100.0).toString()
        val exp = (ln(count) / ln(1000.0)).toInt()
        return String.format(
            "%.2f%c", count / 1000.0.pow(exp.toDouble()), "kMGTPE".toCharArray()[exp - 1]
        )
    }

    /**
     * Thresholds are checked from largest to smallest, and each step goes through floorToNearest
     * at 0.1: 2,500,000 becomes "2.5m", and values under 1000 print unchanged.
     */
    private fun abbreviate(value: Int) =
        if (value >= 1_000_000_000) {
            NumberUtils.floorToNearest(value / 1_000_000_000.0, 0.1).toString() + "b"
        } else if (value >= 1_000_000) {
            NumberUtils.floorToNearest(value / 1_000_000.0, 0.1).toString() + "m"
        } else if (value >= 1000) {
            NumberUtils.floorToNearest(value / 1000.0, 0.1).toString() + "k"
        } else {
            value.toString()
        }

    /**
     * Groups thousands and keeps at most one fractional digit, so 12345.67 formats as "12,345.7"
     * in the default locale's symbols.
     */
    private val DECIMAL_FORMAT = DecimalFormat("#,###.#")
}
