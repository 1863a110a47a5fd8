// Stand-in for the host: ItemEntity, an item stack lying in the level until a player picks it up.
package net.minecraft.world.entity.item;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.EntityItemPickupEvent;

import java.util.UUID;

public class ItemEntity extends Entity {
    private ItemStack item = ItemStack.f_41583_;
    private int pickupDelay;
    private UUID thrower;
    private UUID owner;

    public ItemEntity(EntityType<? extends ItemEntity> type, Level level) {
        super(type, level);
    }

    public ItemEntity(Level level, double x, double y, double z, ItemStack stack) {
        this(EntityType.f_20461_, level);
        m_6034_(x, y, z);
        this.item = stack;
    }

    public ItemStack m_32055_() { return item; }
    public ItemStack getItem() { return m_32055_(); }
    public void setItem(ItemStack stack) { this.item = stack; }
    public void m_32010_(int ticks) { pickupDelay = ticks; }
    public void setPickUpDelay(int ticks) { m_32010_(ticks); }
    public void m_32052_(UUID thrower) { this.thrower = thrower; }
    public UUID getOwner() { return owner; }
    public void setOwner(UUID owner) { this.owner = owner; }

    // A player touches it: once the pickup delay is over, for its owner or anyone if none, the pickup event, then as much as fits goes into the inventory.
    public void m_6123_(Player player) {
        if (f_19853_.f_46443_ || pickupDelay > 0 || (owner != null && !owner.equals(player.m_142081_()))) return;
        if (MinecraftForge.EVENT_BUS.post(new EntityItemPickupEvent(player, this))) return;
        player.m_150109_().m_36054_(item);
        if (item.m_41619_()) m_146870_();
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (pickupDelay > 0 && pickupDelay != 32767) pickupDelay--;
        if (item.m_41619_()) m_146870_();
    }
}
