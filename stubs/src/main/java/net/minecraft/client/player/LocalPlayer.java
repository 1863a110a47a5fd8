// Stand-in for the host: LocalPlayer, the player this client controls; closing its menu tells the server, which closes its own.
package net.minecraft.client.player;

import com.mojang.authlib.GameProfile;
import net.minecraft.client.multiplayer.ClientLevel;

public class LocalPlayer extends AbstractClientPlayer {
    /** Set by the launcher: closes the menu of this player on the server (what the host's connection sends it). */
    public Runnable serverClose = () -> {};

    public LocalPlayer(ClientLevel level, GameProfile profile) {
        super(level, profile);
    }

    @Override
    public void m_6915_() {
        serverClose.run();
        super.m_6915_();
    }
}
