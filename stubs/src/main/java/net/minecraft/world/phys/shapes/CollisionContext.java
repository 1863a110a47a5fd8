// Stand-in for the host: who asks for a collision shape.
package net.minecraft.world.phys.shapes;

import net.minecraft.world.entity.Entity;

public interface CollisionContext {
    static CollisionContext m_82749_() { return new CollisionContext() { }; }

    static CollisionContext m_82750_(Entity entity) { return new CollisionContext() { }; }
}
