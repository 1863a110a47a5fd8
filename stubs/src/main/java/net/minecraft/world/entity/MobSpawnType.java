// Stand-in for the host: MobSpawnType.
package net.minecraft.world.entity;

public enum MobSpawnType {
    COMMAND
}
