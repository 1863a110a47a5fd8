// Stand-in for the host: AbstractClientPlayer, a player as the client sees it (no skin or cape is
// downloaded, so none is loaded).
package net.minecraft.client.player;

import com.mojang.authlib.GameProfile;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;

public class AbstractClientPlayer extends Player {
    public final ClientLevel f_108545_;

    public AbstractClientPlayer(ClientLevel level, GameProfile profile) {
        super(level, new BlockPos(level.m_6106_().m_6789_(), level.m_6106_().m_6527_(), level.m_6106_().m_6526_()), 0f, profile);
        this.f_108545_ = level;
    }

    public boolean m_108555_() {
        return false;
    }

    public ResourceLocation m_108561_() {
        return null;
    }
}
