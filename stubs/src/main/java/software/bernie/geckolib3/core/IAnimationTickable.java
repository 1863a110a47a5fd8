// Stand-in for the host: GeckoLib's IAnimationTickable, gives the tick count animations follow.
package software.bernie.geckolib3.core;

public interface IAnimationTickable {
    int tickTimer();
}
