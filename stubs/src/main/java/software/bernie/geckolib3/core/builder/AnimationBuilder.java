// Stand-in for the host: GeckoLib's AnimationBuilder; the animations named to it are not played.
package software.bernie.geckolib3.core.builder;

public class AnimationBuilder {
    public AnimationBuilder addAnimation(String animationName, Boolean shouldLoop) {
        return this;
    }
}
