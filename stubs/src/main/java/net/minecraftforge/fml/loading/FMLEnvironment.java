// Stand-in for the host: the side this process runs as (system property fml.dist, CLIENT by default).
package net.minecraftforge.fml.loading;

import net.minecraftforge.api.distmarker.Dist;

public class FMLEnvironment {
    public static final Dist dist = Dist.valueOf(System.getProperty("fml.dist", "CLIENT"));
}
