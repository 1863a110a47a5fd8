// Stand-in for the host: GeckoLib's GeoEntityRenderer; render asks each animation controller's
// predicate for this frame and draws nothing.
package software.bernie.geckolib3.renderers.geo;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import software.bernie.geckolib3.core.IAnimatable;
import software.bernie.geckolib3.core.controller.AnimationController;
import software.bernie.geckolib3.core.event.predicate.AnimationEvent;
import software.bernie.geckolib3.model.AnimatedGeoModel;

public abstract class GeoEntityRenderer<T extends LivingEntity & IAnimatable> extends EntityRenderer<T> {
    protected final AnimatedGeoModel<T> modelProvider;

    protected GeoEntityRenderer(EntityRendererProvider.Context context, AnimatedGeoModel<T> modelProvider) {
        super(context);
        this.modelProvider = modelProvider;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void render(T entity, float entityYaw, float partialTicks, PoseStack poses, MultiBufferSource buffers, int packedLight) {
        // Unlike GeckoLib, which animates and draws the model, this stub only calls each
        // controller's predicate, with limb swing fixed at zero and isMoving always false.
        for (AnimationController controller : entity.getFactory().getOrCreateAnimationData(entity.m_142049_()).getAnimationControllers().values()) {
            AnimationEvent<T> event = new AnimationEvent<>(entity, 0f, 0f, partialTicks, false);
            event.setController(controller);
            controller.process(event);
        }
    }

    @Override
    public ResourceLocation m_5478_(T entity) {
        return modelProvider.getTextureLocation(entity);
    }
}
