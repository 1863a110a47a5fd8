// Stand-in for the host: GeckoLib's entry point.
package software.bernie.geckolib3;

public class GeckoLib {
    public static final String ModID = "geckolib3";
    public static boolean hasInitialized;

    public static void initialize() {
        hasInitialized = true;
    }
}
