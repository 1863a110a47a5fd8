// Stand-in for the host: EntityModel, the model of an entity (nothing is drawn).
package net.minecraft.client.model;

import net.minecraft.world.entity.Entity;

public abstract class EntityModel<T extends Entity> {
    public void m_7695_(com.mojang.blaze3d.vertex.PoseStack poses, com.mojang.blaze3d.vertex.VertexConsumer consumer, int packedLight, int packedOverlay, float r, float g, float b, float a) {
    }
}
