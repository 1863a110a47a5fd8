package com.teltavel.rsmc.world.poh

import net.minecraft.world.entity.player.Player

/**
 * Where a player stands with respect to houses: outside any, in their own, or in someone else's.
 * Each house is its own dimension, rsmc:poh/<owner uuid>.
 */
enum class POHStatus {
    NOT_POH,
    OWNER,
    GUEST;

    companion object {
        fun getPOHStatus(player: Player): POHStatus {
            val dimension = player.level.dimension().location()
            if (dimension.m_135827_() != "rsmc" || !dimension.m_135815_().startsWith("poh/")) return NOT_POH
            return if (dimension.m_135815_() == "poh/${player.m_142081_()}") OWNER else GUEST
        }
    }
}
