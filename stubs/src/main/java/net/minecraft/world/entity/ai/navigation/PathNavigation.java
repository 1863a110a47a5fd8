// Stand-in for the host: PathNavigation, where a mob is heading (no path finding in the stand-in).
package net.minecraft.world.entity.ai.navigation;

import net.minecraft.world.entity.Entity;

public class PathNavigation {
    private Entity target;
    private double speedModifier;

    public boolean m_5624_(Entity entity, double speed) {
        this.target = entity;
        this.speedModifier = speed;
        return entity != null;
    }
    public boolean moveTo(Entity entity, double speed) { return m_5624_(entity, speed); }
    public void m_26573_() { target = null; }
    public void stop() { m_26573_(); }
    public boolean m_26571_() { return target == null; }
    public boolean isDone() { return m_26571_(); }
    public Entity getTargetEntity() { return target; }
    public double getSpeedModifier() { return speedModifier; }
}
