// Stand-in for the host: who runs a command: the entity, level, server, permission level and output.
package net.minecraft.commands;

import com.mojang.brigadier.exceptions.CommandSyntaxException;
import net.minecraft.ChatFormatting;
import net.minecraft.Util;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;

public class CommandSourceStack {
    private final CommandSource source;
    private final int permissionLevel;
    private final MinecraftServer server;
    private final Entity entity;

    /**
     * The level argument is dropped here.
     */
    public CommandSourceStack(CommandSource source, ServerLevel level, int permissionLevel, MinecraftServer server, Entity entity) {
        this.source = source;
        this.permissionLevel = permissionLevel;
        this.server = server;
        this.entity = entity;
    }

    public boolean hasPermission(int level) { return permissionLevel >= level; }

    public boolean m_6761_(int level) { return hasPermission(level); }

    public Entity getEntity() { return entity; }

    public ServerPlayer getPlayerOrException() throws CommandSyntaxException {
        if (entity instanceof ServerPlayer) return (ServerPlayer) entity;
        throw new CommandSyntaxException(new com.mojang.brigadier.LiteralMessage("A player is required to run this command here"));
    }

    public ServerPlayer m_81375_() throws CommandSyntaxException { return getPlayerOrException(); }

    public MinecraftServer getServer() { return server; }

    public void sendSuccess(Component message, boolean allowLogging) {
        // Always sends and ignores allowLogging, unlike the host, which can skip the output and
        // may broadcast it to operators.
        source.sendMessage(message, Util.NIL_UUID);
    }

    public void sendFailure(Component message) {
        source.sendMessage(message.copy().withStyle(ChatFormatting.RED), Util.NIL_UUID);
    }
}
