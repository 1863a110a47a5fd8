// Stand-in for the host: MoveControl, the mob's wanted forward and sideways movement.
package net.minecraft.world.entity.ai.control;

public class MoveControl {
    private float strafeForwards;
    private float strafeRight;

    public void m_24988_(float forward, float right) {
        this.strafeForwards = forward;
        this.strafeRight = right;
    }
}
