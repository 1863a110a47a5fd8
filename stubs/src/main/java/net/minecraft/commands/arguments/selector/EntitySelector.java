// Stand-in for the host: a parsed player selector: a player name, @s (the source) or @p (the nearest, here the source or the first player).
package net.minecraft.commands.arguments.selector;

import java.util.List;

import com.mojang.brigadier.LiteralMessage;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.PacketDistributor;

public class EntitySelector {
    private final String name;

    public EntitySelector(String name) {
        this.name = name;
    }

    public ServerPlayer findSinglePlayer(CommandSourceStack source) throws CommandSyntaxException {
        List<ServerPlayer> players = PacketDistributor.serverPlayers.get();
        if (name.equals("@s") || name.equals("@p")) {
            if (source.getEntity() instanceof ServerPlayer) return (ServerPlayer) source.getEntity();
            if (name.equals("@p") && !players.isEmpty()) return players.get(0);
        } else {
            for (ServerPlayer player : players)
                if (player.m_36316_().getName().equalsIgnoreCase(name)) return player;
        }
        throw new CommandSyntaxException(new LiteralMessage("No player was found"));
    }
}
