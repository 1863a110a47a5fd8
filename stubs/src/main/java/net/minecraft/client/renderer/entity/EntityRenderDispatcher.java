// Stand-in for the host: EntityRenderDispatcher, the renderer of each entity type and of each player
// skin model (made at the resource load), with the camera whose orientation labels face.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Quaternion;
import java.util.Map;
import net.minecraft.client.Camera;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;

public class EntityRenderDispatcher {
    public Camera f_114358_ = new Camera();
    private Quaternion cameraOrientation = new Quaternion(0f, 0f, 0f, 1f);
    private Map<EntityType<?>, EntityRenderer<?>> renderers = Map.of();
    private Map<String, EntityRenderer<? extends Player>> playerRenderers = Map.of();

    public Quaternion m_114470_() {
        return cameraOrientation;
    }

    public void onResourceManagerReload(EntityRendererProvider.Context context) {
        renderers = EntityRenderers.createEntityRenderers(context);
        playerRenderers = EntityRenderers.createPlayerRenderers(context);
    }

    public Map<String, EntityRenderer<? extends Player>> getSkinMap() { return playerRenderers; }

    // No skin is downloaded, so every player has the default model.
    @SuppressWarnings("unchecked")
    public <T extends Entity> EntityRenderer<? super T> getRenderer(T entity) {
        return (EntityRenderer<? super T>) (entity instanceof AbstractClientPlayer ? playerRenderers.get("default") : renderers.get(entity.getType()));
    }

    // Draws one entity with its renderer (inert); an entity type with no renderer fails, as in the host.
    public <E extends Entity> void render(E entity, float partialTicks, PoseStack poses, MultiBufferSource buffers, int packedLight) {
        EntityRenderer<? super E> renderer = getRenderer(entity);
        if (renderer == null) throw new IllegalStateException("No renderer for " + entity.getType().getRegistryName());
        renderer.render(entity, entity.getYRot(), partialTicks, poses, buffers, packedLight);
    }
}
