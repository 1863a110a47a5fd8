// Stand-in for the host: GeckoLib's example mod switch.
package software.bernie.example;

public class GeckoLibMod {
    public static boolean DISABLE_IN_DEV = false;
}
