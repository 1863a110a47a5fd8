package com.teltavel.rsmc.magic.spell

/**
 * How a spell's projectile flies: blocks per tick, every how many ticks its update hook runs, how
 * many ticks it lives and whether it spares what it hits. Each field has a default, so plugin data
 * may leave any out.
 */
class SpellProjectileData(
    val velocity: Double = 1.0,
    val projectileSpacing: Int = 1,
    val maxAge: Int = 20,
    val isFriendly: Boolean = false,
)
