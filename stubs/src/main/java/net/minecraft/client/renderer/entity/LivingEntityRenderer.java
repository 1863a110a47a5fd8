// Stand-in for the host: LivingEntityRenderer, a living entity's model with the layers drawn over it;
// rendering runs each layer, then posts RenderLivingEvent.Post (nothing is drawn).
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.client.event.RenderLivingEvent;
import net.minecraftforge.common.MinecraftForge;

public abstract class LivingEntityRenderer<T extends LivingEntity, M extends EntityModel<T>> extends EntityRenderer<T> implements RenderLayerParent<T, M> {
    protected M f_115290_;
    protected final List<RenderLayer<T, M>> f_115291_ = new ArrayList<>();

    protected LivingEntityRenderer(EntityRendererProvider.Context context, M model) {
        super(context);
        this.f_115290_ = model;
    }

    public final boolean m_115326_(RenderLayer<T, M> layer) {
        return f_115291_.add(layer);
    }

    @Override
    public void render(T entity, float entityYaw, float partialTicks, PoseStack poses, MultiBufferSource buffers, int packedLight) {
        // Layers get zero limb swing and head angles, unlike the host, which computes them, and no
        // Pre event is posted first, so a render cannot be cancelled.
        for (RenderLayer<T, M> layer : f_115291_)
            layer.m_6494_(poses, buffers, packedLight, entity, 0f, 0f, partialTicks, entity.f_19797_ + partialTicks, 0f, 0f);
        MinecraftForge.EVENT_BUS.post(new RenderLivingEvent.Post<>(entity));
    }
}
