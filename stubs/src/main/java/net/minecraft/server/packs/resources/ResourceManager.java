// Stand-in for the host: ResourceManager.
package net.minecraft.server.packs.resources;

public interface ResourceManager {
}
