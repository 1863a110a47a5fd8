// Stand-in for the host: GeckoLib's AnimationController; each frame its predicate picks the animation
// (no animation is played).
package software.bernie.geckolib3.core.controller;

import software.bernie.geckolib3.core.IAnimatable;
import software.bernie.geckolib3.core.PlayState;
import software.bernie.geckolib3.core.builder.AnimationBuilder;
import software.bernie.geckolib3.core.event.predicate.AnimationEvent;

public class AnimationController<T extends IAnimatable> {
    private final String name;
    private final IAnimationPredicate<T> animationPredicate;

    public AnimationController(T animatable, String name, float transitionLengthTicks, IAnimationPredicate<T> animationPredicate) {
        this.name = name;
        this.animationPredicate = animationPredicate;
    }

    /**
     * Empty in this stub, unlike GeckoLib, where the builder's animations are queued to play.
     */
    public void setAnimation(AnimationBuilder builder) {
    }

    public String getName() {
        return name;
    }

    public PlayState process(AnimationEvent<T> event) {
        return animationPredicate.test(event);
    }

    @FunctionalInterface
    public interface IAnimationPredicate<P extends IAnimatable> {
        PlayState test(AnimationEvent<P> event);
    }
}
