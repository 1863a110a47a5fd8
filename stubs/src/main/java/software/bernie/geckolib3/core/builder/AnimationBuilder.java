// Stand-in for the host: GeckoLib's AnimationBuilder, a queue of named animations.
package software.bernie.geckolib3.core.builder;

import java.util.ArrayList;
import java.util.List;

public class AnimationBuilder {
    private final List<String> names = new ArrayList<>();
    private final List<Boolean> loops = new ArrayList<>();

    public AnimationBuilder addAnimation(String animationName, Boolean shouldLoop) {
        names.add(animationName);
        loops.add(shouldLoop);
        return this;
    }

    public List<String> getAnimationNames() {
        return names;
    }
}
