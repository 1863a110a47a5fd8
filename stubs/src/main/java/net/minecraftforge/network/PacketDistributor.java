// Stand-in for the host: who receives a packet (a player, all players, the players tracking an entity).
package net.minecraftforge.network;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;

public class PacketDistributor<T> {
    /** Set by the launcher: the players on the server. */
    public static Supplier<List<ServerPlayer>> serverPlayers = Collections::emptyList;

    public static final PacketDistributor<ServerPlayer> PLAYER = new PacketDistributor<>(
        player -> Collections.singletonList(player.get()));
    public static final PacketDistributor<Void> ALL = new PacketDistributor<>(
        ignored -> new ArrayList<>(serverPlayers.get()));
    /**
     * This stub counts every server player except the entity itself as tracking it; Forge sends
     * only to players whose clients track that entity.
     */
    public static final PacketDistributor<Entity> TRACKING_ENTITY = new PacketDistributor<>(entity -> {
        List<ServerPlayer> players = new ArrayList<>(serverPlayers.get());
        players.remove(entity.get());
        return players;
    });

    private final Function<Supplier<T>, List<ServerPlayer>> recipients;

    private PacketDistributor(Function<Supplier<T>, List<ServerPlayer>> recipients) {
        this.recipients = recipients;
    }

    public PacketTarget with(Supplier<T> input) {
        return new PacketTarget(() -> recipients.apply(input));
    }

    public PacketTarget noArg() {
        return new PacketTarget(() -> recipients.apply(() -> null));
    }

    public static class PacketTarget {
        private final Supplier<List<ServerPlayer>> players;

        PacketTarget(Supplier<List<ServerPlayer>> players) {
            this.players = players;
        }

        public List<ServerPlayer> getPlayers() { return players.get(); }
    }
}
