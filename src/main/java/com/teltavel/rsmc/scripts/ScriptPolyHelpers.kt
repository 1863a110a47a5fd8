package com.teltavel.rsmc.scripts

import com.teltavel.rsmc.plugins.api.script.getPolyBoolean
import com.teltavel.rsmc.plugins.api.script.getPolyMap
import com.teltavel.rsmc.plugins.api.script.getPolyString
import com.teltavel.rsmc.scripts.wrapped.BooleanMessage
import net.minecraft.network.chat.TextComponent

/**
 * Null when the value is not a map or "success" is missing or not a boolean. "message" is
 * optional: {success: true} gives a BooleanMessage with no text.
 */
val Any?.booleanMessage: BooleanMessage?
    get() {
        val value = getPolyMap(this) ?: return null
        val success = getPolyBoolean(value["success"]) ?: return null
        val message = getPolyString(value["message"])
        return BooleanMessage(success, message?.let { TextComponent(it) })
    }
