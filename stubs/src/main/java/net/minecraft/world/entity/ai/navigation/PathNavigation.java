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
    public void m_26573_() { target = null; }
    public void stop() { m_26573_(); }
    public Entity getTargetEntity() { return target; }
    public double getSpeedModifier() { return speedModifier; }
}
