package com.teltavel.rsmc.entity.projectile

import com.teltavel.rsmc.entity.AttackInstanceProvider
import com.teltavel.rsmc.entity.aiming.AimingStrategy
import com.teltavel.rsmc.skill.combat.AttackInstance
import net.minecraft.nbt.CompoundTag
import net.minecraft.network.FriendlyByteBuf
import net.minecraft.network.protocol.Packet
import net.minecraft.world.damagesource.IndirectEntityDamageSource
import net.minecraft.world.entity.Entity
import net.minecraft.world.entity.EntityType
import net.minecraft.world.entity.LivingEntity
import net.minecraft.world.entity.projectile.Projectile
import net.minecraft.world.entity.projectile.ProjectileUtil
import net.minecraft.world.level.ClipContext
import net.minecraft.world.level.Level
import net.minecraft.world.phys.HitResult
import net.minecraftforge.entity.IEntityAdditionalSpawnData
import net.minecraftforge.network.NetworkHooks

/**
 * An arrow, bolt or thrown weapon. It falls as it flies and hits the first entity or block in its
 * way; an entity takes ranged damage from the attack it was fired with.
 */
class EntityProjectile(type: EntityType<EntityProjectile>, world: Level) : Projectile(type, world), AttackInstanceProvider, IEntityAdditionalSpawnData {
    override lateinit var attackInstance: AttackInstance

    /**
     * The tint its renderer draws it in; it goes to the client with the spawn data.
     */
    var color = 0xFFFFFF

    /**
     * Sets off from the shooter towards the [heading]; nothing happens when it has no heading.
     */
    fun shoot(shooter: LivingEntity, heading: AimingStrategy, velocity: Float, inaccuracy: Float) {
        val direction = heading.getHeading(shooter) ?: return
        m_6686_(direction.f_82479_, direction.f_82480_, direction.f_82481_, velocity, inaccuracy)
    }

    override fun m_8119_() {
        super.m_8119_()
        val position = m_20182_()
        val end = position.m_82549_(m_20184_())
        val blockHit = f_19853_.m_45547_(ClipContext(position, end, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, this))
        val hitEnd = if (blockHit.m_6662_() != HitResult.Type.MISS) blockHit.m_82450_() else end
        val entityHit = ProjectileUtil.m_37304_(f_19853_, this, position, hitEnd, m_142469_().m_82369_(m_20184_()).m_82400_(1.0)) {
            it.m_6087_() && it.m_6084_() && it != m_37282_()
        }
        if (entityHit != null) {
            if (!f_19853_.f_46443_ && this::attackInstance.isInitialized) {
                val source = IndirectEntityDamageSource("rsmc_ranged", this, attackInstance.attacker).m_19366_()
                entityHit.m_82443_().m_6469_(source, 1f)
            }
            m_146870_()
            return
        }
        if (blockHit.m_6662_() != HitResult.Type.MISS) {
            m_146870_()
            return
        }
        m_146884_(end)
        m_20256_(m_20184_().m_82490_(0.99).m_82520_(0.0, -0.05, 0.0))
    }

    override fun m_8097_() {}

    override fun m_7380_(compound: CompoundTag) {
        compound.m_128405_("color", color)
    }

    override fun m_7378_(compound: CompoundTag) {
        color = compound.m_128451_("color")
    }

    override fun writeSpawnData(buffer: FriendlyByteBuf) {
        buffer.writeInt(color)
    }

    override fun readSpawnData(additionalData: FriendlyByteBuf) {
        color = additionalData.readInt()
    }

    override fun m_5654_(): Packet<*> {
        return NetworkHooks.getEntitySpawningPacket(this)
    }
}
