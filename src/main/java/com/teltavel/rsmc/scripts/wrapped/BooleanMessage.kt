/*
 * Pairs a success flag with an optional chat message.
 */
package com.teltavel.rsmc.scripts.wrapped

import net.minecraft.network.chat.Component

data class BooleanMessage(val success: Boolean, val message: Component?)
