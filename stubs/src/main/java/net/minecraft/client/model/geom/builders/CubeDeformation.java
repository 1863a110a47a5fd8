// Stand-in for the host: CubeDeformation, how far a model's boxes grow past their size.
package net.minecraft.client.model.geom.builders;

public class CubeDeformation {
    public static final CubeDeformation f_171458_ = new CubeDeformation(0f);

    public CubeDeformation(float grow) {
    }
}
