// Stand-in for the host: FoodData, a player's hunger, saturation and exhaustion.
// The mod swaps it for its own food data on join, so the host's tick changes nothing.
package net.minecraft.world.food;

import net.minecraft.world.entity.player.Player;

public class FoodData {
    public void tick(Player player) {}
}
