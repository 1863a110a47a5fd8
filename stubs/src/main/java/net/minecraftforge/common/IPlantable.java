// Stand-in for the host: marks a block that is a plant, for the ground's can-sustain check.
package net.minecraftforge.common;

public interface IPlantable {
}
