// Stand-in for the host: what receives a command's output.
package net.minecraft.commands;

import java.util.UUID;

import net.minecraft.network.chat.Component;

@FunctionalInterface
public interface CommandSource {
    void sendMessage(Component message, UUID sender);
}
