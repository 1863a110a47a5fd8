/*
 * Closes the mod's skills, prayer book, spell book and equipment screens when their own key is
 * pressed there.
 */
package com.teltavel.rsmc.eventhandler

import com.teltavel.rsmc.screen.ScreenEquipment
import com.teltavel.rsmc.screen.ScreenPrayerBook
import com.teltavel.rsmc.screen.ScreenSpellBook
import com.teltavel.rsmc.screen.skills.ScreenSkills
import net.minecraft.client.KeyMapping
import net.minecraftforge.client.event.ScreenEvent
import net.minecraftforge.eventbus.api.SubscribeEvent

/**
 * The key that opens one of the mod's screens also closes it.
 */
object ClientGuiScreenHandler {
    @SubscribeEvent
    fun onKeyPressed(event: ScreenEvent.KeyboardKeyPressedEvent.Pre) {
        val screen = event.screen
        val key: KeyMapping = when (screen) {
            is ScreenSkills -> KeyEventHandler.skills
            is ScreenPrayerBook -> KeyEventHandler.prayerBook
            is ScreenSpellBook -> KeyEventHandler.spellBook
            is ScreenEquipment -> KeyEventHandler.equipment
            else -> return
        }
        // Compares against the key the mapping is bound to now, so a rebound key still works;
        // other keys go on to the screen.
        if (key.getKey().m_84873_() == event.keyCode) {
            screen.m_7379_()
            // Cancelling the Pre event stops the screen from also handling the key.
            event.isCanceled = true
        }
    }
}
