// Stand-in for the host: FireworkRocketEntity, a rocket that bursts and goes away after a second; it draws nothing.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class FireworkRocketEntity extends Projectile {
    private ItemStack stack = ItemStack.f_41583_;
    private int life;

    public FireworkRocketEntity(EntityType<? extends FireworkRocketEntity> type, Level level) {
        super(type, level);
    }

    public FireworkRocketEntity(Level level, double x, double y, double z, ItemStack stack) {
        this(EntityType.FIREWORK_ROCKET, level);
        setPos(x, y, z);
        this.stack = stack.m_41777_();
    }

    public ItemStack getItem() { return stack; }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (++life > 20) discard();
    }
}
