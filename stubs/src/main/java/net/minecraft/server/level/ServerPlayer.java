// Stand-in for the host: ServerPlayer, the server side of a connected player.
package net.minecraft.server.level;

import com.mojang.authlib.GameProfile;
import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {
    private final MinecraftServer server;

    public ServerPlayer(MinecraftServer server, ServerLevel level, GameProfile profile) {
        // Fixed yaw 0; the real class takes the level's spawn angle.
        super(level, new BlockPos(level.m_6106_().m_6789_(), level.m_6106_().m_6527_(), level.m_6106_().m_6526_()), 0.0F, profile);
        this.server = server;
    }

    @Override
    public MinecraftServer m_20194_() { return server; }

    public ServerLevel getLevel() { return (ServerLevel) f_19853_; }
}
