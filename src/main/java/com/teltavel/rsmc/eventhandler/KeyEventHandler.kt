/*
 * Declares nine key mappings, which setup registers, and on each key input handles their queued
 * presses. The skills and exchange screens open on the client; the other keys send requests to the
 * server. The toggles send the opposite of the flag the client holds, so the server's answer
 * decides the new state.
 */
package com.teltavel.rsmc.eventhandler

import com.teltavel.rsmc.data.rsmc
import com.teltavel.rsmc.packets.OpenEquipmentMessage
import com.teltavel.rsmc.packets.RSMCPacketHandler
import com.teltavel.rsmc.packets.SetSpecialState
import com.teltavel.rsmc.packets.TogglePVPMessage
import com.teltavel.rsmc.packets.prayer.OpenPrayerBookMessage
import com.teltavel.rsmc.packets.prayer.TogglePrayersMessage
import com.teltavel.rsmc.packets.spells.CastSpellMessage
import com.teltavel.rsmc.packets.spells.OpenSpellBookMessage
import com.teltavel.rsmc.screen.ScreenItemExchange
import com.teltavel.rsmc.screen.skills.ScreenSkills
import com.teltavel.rsmc.skill.combat.equipment.special.SpecialAttackState
import net.minecraft.client.KeyMapping
import net.minecraft.client.Minecraft
import net.minecraft.world.InteractionHand
import net.minecraftforge.client.ClientRegistry
import net.minecraftforge.client.event.InputEvent
import net.minecraftforge.eventbus.api.SubscribeEvent

/**
 * The mod's key mappings. Screens open only while no other screen is open; the books and the
 * equipment are menus, so the server opens them.
 */
object KeyEventHandler {
    private const val CATEGORY = "key.categories.rsmc"

    val skills = KeyMapping("key.rsmc.skills", 75, CATEGORY) // K
    val exchange = KeyMapping("key.rsmc.exchange", 89, CATEGORY) // Y
    val prayerBook = KeyMapping("key.rsmc.prayer_book", 80, CATEGORY) // P
    val spellBook = KeyMapping("key.rsmc.spell_book", 77, CATEGORY) // M
    val equipment = KeyMapping("key.rsmc.equipment", 71, CATEGORY) // G
    val castSpell = KeyMapping("key.rsmc.cast_spell", 82, CATEGORY) // R
    val togglePvp = KeyMapping("key.rsmc.toggle_pvp", 86, CATEGORY) // V
    val togglePrayer = KeyMapping("key.rsmc.toggle_prayer", 79, CATEGORY) // O
    val specialAttack = KeyMapping("key.rsmc.special_attack", 90, CATEGORY) // Z

    /**
     * Registers all nine mappings; a mapping added above must also be added to this list.
     */
    fun setup() {
        listOf(skills, exchange, prayerBook, spellBook, equipment, castSpell, togglePvp, togglePrayer, specialAttack).forEach(ClientRegistry::registerKeyBinding)
    }

    @SubscribeEvent
    fun onKeyInput(event: InputEvent.KeyInputEvent) {
        val minecraft = Minecraft.getInstance()
        val player = minecraft.player ?: return
        // Returns while any screen is open, so typing in chat or a container doesn't open another
        // screen.
        if (minecraft.screen != null) return

        // Each loop drains every queued press, so two presses of K open the skills screen twice,
        // the second replacing the first.
        while (skills.consumeClick()) minecraft.setScreen(ScreenSkills(player))
        while (exchange.consumeClick()) minecraft.setScreen(ScreenItemExchange())
        while (prayerBook.consumeClick()) RSMCPacketHandler.sendToServer(OpenPrayerBookMessage)
        while (spellBook.consumeClick()) RSMCPacketHandler.sendToServer(OpenSpellBookMessage)
        while (equipment.consumeClick()) RSMCPacketHandler.sendToServer(OpenEquipmentMessage)
        // Always casts from the main hand.
        while (castSpell.consumeClick()) RSMCPacketHandler.sendToServer(CastSpellMessage(InteractionHand.MAIN_HAND))
        // The PvP message takes the id first, while the prayer message below takes the flag first.
        while (togglePvp.consumeClick()) RSMCPacketHandler.sendToServer(TogglePVPMessage(player.id, !player.rsmc.pvpFlag))
        while (togglePrayer.consumeClick()) RSMCPacketHandler.sendToServer(TogglePrayersMessage(!player.rsmc.prayer.active, player.id))
        // Always requests ACTIVE; this key doesn't turn the special attack off.
        while (specialAttack.consumeClick()) RSMCPacketHandler.sendToServer(SetSpecialState(player.id, SpecialAttackState.ACTIVE))
    }
}
