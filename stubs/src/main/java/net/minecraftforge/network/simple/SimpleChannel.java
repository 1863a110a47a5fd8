// Stand-in for the host: a message channel that encodes each message to bytes and decodes it on the other side, in process.
package net.minecraftforge.network.simple;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.network.Connection;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

public class SimpleChannel {
    /** Set by the launcher: runs a client-bound handler on the client of that player; unset, client-bound messages are dropped (no client). */
    public static BiConsumer<ServerPlayer, Runnable> clientDelivery = null;
    /** Set by the launcher: the server player of the local client, the sender of sendToServer. */
    public static Supplier<ServerPlayer> localPlayer = () -> null;

    private final ResourceLocation name;
    private final Map<Integer, Codec<?>> byId = new HashMap<>();
    private final Map<Class<?>, Codec<?>> byClass = new HashMap<>();

    private static class Codec<MSG> {
        final int index;
        final BiConsumer<MSG, FriendlyByteBuf> encoder;
        final Function<FriendlyByteBuf, MSG> decoder;
        final BiConsumer<MSG, Supplier<NetworkEvent.Context>> consumer;

        Codec(int index, BiConsumer<MSG, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, MSG> decoder,
              BiConsumer<MSG, Supplier<NetworkEvent.Context>> consumer) {
            this.index = index;
            this.encoder = encoder;
            this.decoder = decoder;
            this.consumer = consumer;
        }
    }

    public SimpleChannel(ResourceLocation name) {
        this.name = name;
    }

    public <MSG> void registerMessage(int index, Class<MSG> messageType, BiConsumer<MSG, FriendlyByteBuf> encoder,
                                      Function<FriendlyByteBuf, MSG> decoder, BiConsumer<MSG, Supplier<NetworkEvent.Context>> messageConsumer) {
        if (byId.containsKey(index)) throw new IllegalArgumentException("Duplicate discriminator " + index + " on channel " + name);
        Codec<MSG> codec = new Codec<>(index, encoder, decoder, messageConsumer);
        byId.put(index, codec);
        byClass.put(messageType, codec);
    }

    @SuppressWarnings("unchecked")
    private <MSG> byte[] encode(MSG message) {
        Codec<MSG> codec = null;
        // A registered superclass of the message's class also matches in this stub; Forge looks up
        // the exact class only.
        for (Class<?> c = message.getClass(); codec == null && c != null; c = c.getSuperclass()) codec = (Codec<MSG>) byClass.get(c);
        if (codec == null) throw new IllegalArgumentException("Unregistered message " + message.getClass().getName() + " on channel " + name);
        FriendlyByteBuf buf = new FriendlyByteBuf();
        buf.writeVarInt(codec.index);
        codec.encoder.accept(message, buf);
        return buf.array();
    }

    @SuppressWarnings("unchecked")
    private void receive(byte[] bytes, NetworkDirection direction, ServerPlayer sender) {
        FriendlyByteBuf buf = new FriendlyByteBuf(bytes);
        int index = buf.readVarInt();
        Codec<Object> codec = (Codec<Object>) byId.get(index);
        // An unknown discriminator throws in this stub, while Forge logs it and drops the packet.
        if (codec == null) throw new IllegalStateException("Unknown discriminator " + index + " on channel " + name);
        Object message = codec.decoder.apply(buf);
        NetworkEvent.Context context = new NetworkEvent.Context(direction, sender);
        codec.consumer.accept(message, () -> context);
    }

    private void toClient(byte[] bytes, ServerPlayer player) {
        if (clientDelivery != null) clientDelivery.accept(player, () -> receive(bytes, NetworkDirection.PLAY_TO_CLIENT, null));
    }

    public <MSG> void send(PacketDistributor.PacketTarget target, MSG message) {
        byte[] bytes = encode(message);
        for (ServerPlayer player : target.getPlayers()) if (player != null) toClient(bytes, player);
    }

    public <MSG> void sendTo(MSG message, Connection manager, NetworkDirection direction) {
        byte[] bytes = encode(message);
        if (direction == NetworkDirection.PLAY_TO_SERVER || direction == NetworkDirection.LOGIN_TO_SERVER) receive(bytes, direction, manager.getPlayer());
        else toClient(bytes, manager.getPlayer());
    }

    public <MSG> void sendToServer(MSG message) {
        // This stub decodes and handles the message at once on the calling thread, with no network
        // hop; in Forge the server handles it later, once it arrives.
        receive(encode(message), NetworkDirection.PLAY_TO_SERVER, localPlayer.get());
    }
}
