// Stand-in for the host: GeckoLib's AnimationEvent, what a controller's predicate is asked about.
package software.bernie.geckolib3.core.event.predicate;

import software.bernie.geckolib3.core.IAnimatable;
import software.bernie.geckolib3.core.controller.AnimationController;

public class AnimationEvent<T extends IAnimatable> {
    private final boolean isMoving;
    protected AnimationController<T> controller;

    /**
     * This stub keeps only isMoving, unlike GeckoLib, which also stores the animatable, limb swing
     * values and partial tick.
     */
    public AnimationEvent(T animatable, float limbSwing, float limbSwingAmount, float partialTick, boolean isMoving) {
        this.isMoving = isMoving;
    }

    public boolean isMoving() {
        return isMoving;
    }

    public AnimationController<T> getController() {
        return controller;
    }

    public void setController(AnimationController<T> controller) {
        this.controller = controller;
    }
}
