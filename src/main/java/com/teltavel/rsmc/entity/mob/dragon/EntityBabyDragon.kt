/*
 * A dragon variant that keeps all of EntityDragon's goals, sounds and animation, and changes only
 * the value m_6100_ returns. Its companion returns the same four attribute values as the parent's.
 */
package com.teltavel.rsmc.entity.mob.dragon

import com.teltavel.rsmc.entity.mob.AttributeCreator
import net.minecraft.world.entity.EntityType
import net.minecraft.world.entity.Mob
import net.minecraft.world.entity.ai.attributes.AttributeSupplier
import net.minecraft.world.entity.ai.attributes.Attributes
import net.minecraft.world.level.Level

class EntityBabyDragon(type: EntityType<EntityBabyDragon>, world: Level) : EntityDragon(type, world) {
    /**
     * Subtracting two nextFloat draws gives a spread around 1.5. For example, draws of 0.8 and 0.3
     * give (0.5 × 0.2) + 1.5 = 1.6.
     */
    override fun m_6100_() = (this.f_19796_.nextFloat() - this.f_19796_.nextFloat()) * 0.2f + 1.5f

    companion object: AttributeCreator {
        override fun createAttributes(): AttributeSupplier.Builder {
            return Mob.m_21552_()
                .m_22268_(Attributes.f_22281_, 1.0)
                .m_22268_(Attributes.f_22276_, 10.0)
                .m_22268_(Attributes.f_22279_, 0.25)
                .m_22268_(Attributes.f_22277_, 8.0)
        }
    }
}
