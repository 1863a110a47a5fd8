// Stand-in for the host: ProjectileUtil, finding the entity a moving projectile hits first.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;

import java.util.Optional;
import java.util.function.Predicate;

public class ProjectileUtil {
    public static EntityHitResult m_37304_(Level level, Entity projectile, Vec3 start, Vec3 end, AABB box, Predicate<Entity> filter) {
        double best = Double.MAX_VALUE;
        Entity hit = null;
        for (Entity entity : level.m_45933_(projectile, box)) {
            if (!filter.test(entity)) continue;
            Optional<Vec3> clip = entity.m_142469_().m_82400_(0.3).m_82371_(start, end);
            if (clip.isPresent()) {
                double distance = start.m_82557_(clip.get());
                if (distance < best) {
                    best = distance;
                    hit = entity;
                }
            }
        }
        // The host reports the clip point; here it is the entity's position.
        return hit == null ? null : new EntityHitResult(hit, hit.m_20182_());
    }
}
