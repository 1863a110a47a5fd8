// Stand-in for the host: EntityRenderDispatcher, with the camera whose orientation labels face.
package net.minecraft.client.renderer.entity;

import com.mojang.math.Quaternion;
import net.minecraft.client.Camera;

public class EntityRenderDispatcher {
    public Camera f_114358_ = new Camera();
    private Quaternion cameraOrientation = new Quaternion(0f, 0f, 0f, 1f);

    public Quaternion m_114470_() {
        return cameraOrientation;
    }
}
