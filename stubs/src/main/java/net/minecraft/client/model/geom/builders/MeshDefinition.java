// Stand-in for the host: MeshDefinition, the named parts of a model (their boxes are not modelled).
package net.minecraft.client.model.geom.builders;

import java.util.LinkedHashSet;
import java.util.Set;

public class MeshDefinition {
    public final Set<String> parts = new LinkedHashSet<>();
}
