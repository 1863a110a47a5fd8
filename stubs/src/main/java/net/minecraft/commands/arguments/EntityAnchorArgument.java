// Stand-in for the host: the entity anchor (feet or eyes) that lookAt aims from.
package net.minecraft.commands.arguments;

public class EntityAnchorArgument {
    public enum Anchor {
        FEET, EYES
    }
}
