// Stand-in for the host: Camera, placed at the client's camera entity.
package net.minecraft.client;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

public class Camera {
    public Vec3 m_90583_() {
        Entity entity = Minecraft.m_91087_().m_91288_();
        return entity == null ? Vec3.f_82478_ : entity.m_20182_();
    }
}
