package com.teltavel.rsmc.event

/**
 * An event whose cooldown, in ticks, listeners may change before it is stored.
 */
interface EventWithCooldown {
    var cooldown: Long
}
