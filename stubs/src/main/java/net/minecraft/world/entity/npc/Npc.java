// Stand-in for the host: Npc, the marker of non-player characters.
package net.minecraft.world.entity.npc;

public interface Npc {
}
