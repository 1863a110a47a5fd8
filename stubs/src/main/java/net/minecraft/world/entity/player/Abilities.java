// Stand-in for the host: Abilities, what a player may do (creative building, flying, invulnerability).
package net.minecraft.world.entity.player;

public class Abilities {
    public boolean f_35934_;
    public boolean f_35937_;
    public boolean f_35938_ = true;
}
