// Stand-in for the host: the advancement trigger for filling a bucket (advancements are not tracked: inert).
package net.minecraft.advancements.critereon;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;

public class FilledBucketTrigger {
    public void m_38772_(ServerPlayer player, ItemStack stack) {
    }
}
