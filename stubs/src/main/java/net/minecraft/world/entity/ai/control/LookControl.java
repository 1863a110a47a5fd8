// Stand-in for the host: LookControl, the entity a mob wants to look at.
package net.minecraft.world.entity.ai.control;

import net.minecraft.world.entity.Entity;

public class LookControl {
    private Entity lookAt;

    public void m_24960_(Entity entity, float yMax, float xMax) { this.lookAt = entity; }
    public Entity getLookAt() { return lookAt; }
}
