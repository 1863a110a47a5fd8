package com.teltavel.rsmc.util

/**
 * The rankings over all skills; each skill also has its own.
 */
object Leaderboards {
    enum class Type {
        LEVEL,
        EXPERIENCE
    }
}
