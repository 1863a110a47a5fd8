/*
 * Adds a booleanMessage property that turns any map-shaped script value into a BooleanMessage.
 */
package com.teltavel.rsmc.scripts

import com.teltavel.rsmc.plugins.api.script.polyBoolean
import com.teltavel.rsmc.plugins.api.script.polyMap
import com.teltavel.rsmc.plugins.api.script.polyString
import com.teltavel.rsmc.scripts.wrapped.BooleanMessage
import net.minecraft.network.chat.TextComponent

val Any?.booleanMessage: BooleanMessage?
    get() {
        val value = this.polyMap ?: return null
        // Null unless the value is a map whose success entry reads as a boolean; a map with
        // success true and message "Done" gives BooleanMessage(true, TextComponent("Done")).
        val success = value["success"].polyBoolean ?: return null
        val message = value["message"].polyString
        return BooleanMessage(success, message?.let { TextComponent(it) })
    }
