// Stand-in for the host: GeckoLib's network setup (it has no messages here).
package software.bernie.geckolib3.network;

public class GeckoLibNetwork {
    public static void initialize() {
    }
}
