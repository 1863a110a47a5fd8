// Stand-in for the host: posted when a living entity is knocked back; cancelling stops it.
package net.minecraftforge.event.entity.living;

import net.minecraft.world.entity.LivingEntity;

public class LivingKnockBackEvent extends LivingEvent {
    public LivingKnockBackEvent(LivingEntity target) {
        super(target);
    }

    @Override
    public boolean isCancelable() {
        return true;
    }
}
