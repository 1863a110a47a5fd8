/*
 * Drives a spell projectile that checks its setup, traces its path, moves and reports to its
 * spell's hooks on each m_8119_ call. The call stops with m_146870_ unless a caster, a spell and
 * that spell's projectile data are all present. It then traces the segment it will travel for
 * block and entity hits, moves, optionally steers toward a target, and fires the spell's particle,
 * sound, update and expiry hooks. Hits go from checkHit to onImpact, which tries the block hook,
 * then the entity hook with damage from handleCombat. The spell name and caster id are stored in
 * saved data and the spawn buffer.
 */
package com.teltavel.rsmc.entity.projectile

import com.teltavel.rsmc.entity.AttackInstanceProvider
import com.teltavel.rsmc.magic.spell.MagicSpell
import com.teltavel.rsmc.magic.spell.MagicSpells
import com.teltavel.rsmc.magic.spell.SpellProjectileData
import com.teltavel.rsmc.scripting.EntityWrapper
import com.teltavel.rsmc.scripting.WorldWrapper
import com.teltavel.rsmc.scripting.getWrapped
import com.teltavel.rsmc.skill.combat.AttackInstance
import com.teltavel.rsmc.world.component1
import com.teltavel.rsmc.world.component2
import com.teltavel.rsmc.world.component3
import net.minecraft.core.particles.ParticleTypes
import net.minecraft.nbt.CompoundTag
import net.minecraft.network.FriendlyByteBuf
import net.minecraft.network.protocol.Packet
import net.minecraft.util.Mth
import net.minecraft.world.damagesource.IndirectEntityDamageSource
import net.minecraft.world.entity.Entity
import net.minecraft.world.entity.EntityType
import net.minecraft.world.entity.player.Player
import net.minecraft.world.entity.projectile.ProjectileUtil
import net.minecraft.world.level.ClipContext
import net.minecraft.world.level.Level
import net.minecraft.world.phys.BlockHitResult
import net.minecraft.world.phys.EntityHitResult
import net.minecraft.world.phys.HitResult
import net.minecraft.world.phys.Vec3
import net.minecraftforge.entity.IEntityAdditionalSpawnData
import net.minecraftforge.network.NetworkHooks

class EntityProjectileSpell(type: EntityType<EntityProjectileSpell>, world: Level)
    : Entity(type, world), IEntityAdditionalSpawnData, AttackInstanceProvider
{
    var magicSpell: MagicSpell? = null
    var caster: EntityWrapper? = null
    var target: Entity? = null
    // Counts completed steps; compared with projectileSpacing and maxAge in m_8119_ and saved
    // under "age".
    private var age = 0
    // Has no initial value, so reading it before anything assigns it throws
    // UninitializedPropertyAccessException.
    override lateinit var attackInstance: AttackInstance

    override fun m_5654_(): Packet<*> {
        return NetworkHooks.getEntitySpawningPacket(this)
    }

    override fun m_5829_(): Boolean {
        return true
    }

    override fun m_8119_() {
        val caster = this.caster
        if (caster == null) {
            this.m_146870_()
            return
        }
        val magicSpell = this.magicSpell
        if (magicSpell == null) {
            this.m_146870_()
            return
        }
        val projectileData = magicSpell.projectileData
        if (projectileData == null) {
            this.m_146870_()
            return
        }

        // super.m_8119_ runs only after the three null checks, so a projectile missing its setup
        // never reaches the base behaviour on that step.
        super.m_8119_()

        val spellEntity = getWrapped(this)
        val worldWrapper = WorldWrapper(f_19853_)

        // Collision
        val position = m_20182_()
        // End of this step's travel, the current position plus the current motion, so the trace
        // covers exactly one step of movement.
        val motionOffset = position.m_82549_(m_20184_())
        val blockHitResult = f_19853_.m_45547_(
            ClipContext(
                position,
                motionOffset,
                ClipContext.Block.COLLIDER,
                ClipContext.Fluid.NONE,
                this
            )
        )
        // When a block is hit, the entity search below is cut off at the block's hit point, so
        // entities behind the block are not found.
        val hitVec =
            if (blockHitResult.m_6662_() != HitResult.Type.MISS) blockHitResult.m_82450_()
            else motionOffset
        checkHit(position, hitVec, blockHitResult, caster, magicSpell, projectileData, spellEntity, worldWrapper)

        // Calculate new position
        val motion = m_20184_()
        val (x, y, z) = motion
        // Built from the motion read before any steering below, so a velocity change from target
        // only moves the projectile from the next step on.
        val newPosition = m_20182_().m_82549_(motion)

        // Rotation
        this.m_146926_((Mth.m_14136_(y, motion.m_165924_()) * (180.0 / Math.PI.toFloat())).toFloat())
        this.m_146926_(this.lerpRotation(this.f_19860_, this.m_146909_()))
        this.m_146922_((Mth.m_14136_(x, z) * (180.0 / Math.PI.toFloat())).toFloat())
        this.m_146922_(this.lerpRotation(this.f_19859_, this.m_146908_()))

        // Water
        if (this.m_20069_()) {
            // Four particles are emitted at a point a quarter of the motion vector behind
            // newPosition, each given the motion components as its extra arguments.
            val vec3 = newPosition.m_82546_(motion.m_82490_(0.25))
            repeat(4) {
                this.f_19853_.m_7106_(ParticleTypes.f_123795_, vec3.f_82479_, vec3.f_82480_, vec3.f_82481_, x, y, z)
            }
        }

        // Velocity
        this.target?.let { target ->
            val velocity = target.m_20182_().m_82520_(0.0, (target.m_20206_() / 2.0), 0.0).m_82546_(m_20182_()).m_82541_().m_82490_(projectileData.velocity)
            this.m_20256_(velocity)
        }

        this.m_146884_(newPosition)

        magicSpell.doParticleEffect(this.f_19853_, newPosition.f_82479_, newPosition.f_82480_, newPosition.f_82481_)
        magicSpell.tryPlaySound(this.f_19853_, newPosition.f_82479_, newPosition.f_82480_, newPosition.f_82481_, this.f_19796_)

        // The update hook fires when age is a multiple of projectileSpacing, e.g. spacing 3 fires
        // at ages 0, 3 and 6; a spacing of 0 makes the modulo throw ArithmeticException.
        if (age % projectileData.projectileSpacing == 0) {
            magicSpell.onProjectileUpdate(caster, spellEntity, worldWrapper)
        }

        // With maxAge 10, ages 0 to 9 are counted up and onSpellExpired runs on the eleventh step,
        // unless an impact removed the projectile earlier.
        if (this.age < projectileData.maxAge) {
            ++this.age
        } else {
            magicSpell.onSpellExpired(caster, spellEntity, worldWrapper)
            this.m_146870_()
        }
    }

    private fun checkHit(
        start: Vec3,
        end: Vec3,
        blockHitResult: BlockHitResult,
        caster: EntityWrapper,
        magicSpell: MagicSpell,
        projectileData: SpellProjectileData,
        spellEntity: EntityWrapper,
        worldWrapper: WorldWrapper
    ) {
        // No impact is checked while m_146910_ or f_19794_ holds.
        if (this.m_146910_()) {
            return
        } else if (this.f_19794_) {
            return
        }

        val entityHit = findHitEntity(start, end)
        // An entity hit takes priority; when none is found, the block trace result decides whether
        // anything was hit.
        val hitResult = entityHit ?: blockHitResult
        if (hitResult.m_6662_() != HitResult.Type.MISS) {

            if (entityHit != null && entityHit.m_6662_() == HitResult.Type.ENTITY) {
                val target = entityHit.m_82443_()
                val owner = caster.entity
                // When both caster and target are players and m_7099_ returns false, this returns
                // before onImpact, so the projectile continues and f_19812_ stays unchanged.
                if (target is Player && owner is Player && !owner.m_7099_(target)) {
                    return
                }
            }

            onImpact(caster, magicSpell, projectileData, spellEntity, worldWrapper, hitResult)
            // Set after any impact call, including one where neither hook returned true.
            this.f_19812_ = true
        }
    }

    // The search box comes from m_142469_ combined with the motion and a 1.0 margin; the filter
    // also excludes the caster's own entity.
    private fun findHitEntity(start: Vec3, end: Vec3): EntityHitResult? {
        return ProjectileUtil.m_37304_(
            f_19853_, this, start, end, m_142469_().m_82369_(m_20184_()).m_82400_(1.0)
        ) { entity -> canHitEntity(entity) && entity != caster?.entity }
    }

    // An entity qualifies only if m_5833_ is false and m_6084_ and m_6087_ are true; with a
    // caster, m_20365_ against the caster must also be false.
    private fun canHitEntity(target: Entity): Boolean {
        return if (!target.m_5833_() && target.m_6084_() && target.m_6087_()) {
            val entity = caster?.entity
            if (entity != null) !entity.m_20365_(target) else true
        } else false
    }

    // Shifts old by whole turns until newRot lies within [-180, 180) of it, e.g. old 350 and new
    // 10 gives -10, then hands it with 0.2 to Mth.m_14179_.
    private fun lerpRotation(old: Float, newRot: Float): Float {
        var result = old
        while (newRot - result < -180.0f) {
            result -= 360.0f
        }
        while (newRot - result >= 180.0f) {
            result += 360.0f
        }
        return Mth.m_14179_(0.2f, result, newRot)
    }

    // An absent spell or caster leaves its key out, and m_7378_ checks for each key before reading
    // it.
    override fun m_7380_(compound: CompoundTag) {
        compound.m_128405_("age", age)
        magicSpell?.let { compound.m_128359_("magicSpell", it.name) }
        caster?.let { compound.m_128405_("caster", it.entity.m_142049_()) }
    }

    override fun m_8097_() {}

    // target and attackInstance are not restored; a caster id naming no entity in this level
    // leaves caster null, so the next m_8119_ calls m_146870_.
    override fun m_7378_(compound: CompoundTag) {
        this.age = compound.m_128451_("age")

        if (compound.m_128441_("magicSpell")) {
            val spellName = compound.m_128461_("magicSpell")
            this.magicSpell = MagicSpells.get(spellName)
        }

        if (compound.m_128441_("caster")) {
            val entity = f_19853_.m_6815_(compound.m_128451_("caster"))
            caster = if (entity != null) getWrapped(entity) else null
        }
    }

    private fun onHitEntity(result: EntityHitResult) {

    }

    private fun onHitBlock(result: BlockHitResult) {

    }

    // Non-block hits return false without calling the spell; otherwise onImpactBlock's result
    // decides whether onImpact removes the projectile.
    private fun tryImpactBlock(
        caster: EntityWrapper,
        magicSpell: MagicSpell,
        spellEntity: EntityWrapper,
        worldWrapper: WorldWrapper,
        hitResult: HitResult
    ): Boolean {
        val result = hitResult as? BlockHitResult ?: return false
        val (x, y, z) = result.m_82425_()
        return magicSpell.onImpactBlock(caster, spellEntity, worldWrapper, x, y, z)
    }

    // Damage from handleCombat is applied before onImpactEntity runs, and that hook's result
    // decides removal.
    private fun tryImpactEntity(
        caster: EntityWrapper,
        magicSpell: MagicSpell,
        projectileData: SpellProjectileData,
        spellEntity: EntityWrapper,
        worldWrapper: WorldWrapper,
        hitResult: HitResult
    ): Boolean {
        val result = hitResult as? EntityHitResult ?: return false
        val entity = result.m_82443_()
        val targetEntity = getWrapped(entity)
        handleCombat(caster, magicSpell, projectileData, targetEntity, spellEntity, worldWrapper)
        return magicSpell.onImpactEntity(caster, spellEntity, targetEntity, worldWrapper)
    }

    private fun handleCombat(
        caster: EntityWrapper,
        magicSpell: MagicSpell,
        projectileData: SpellProjectileData,
        targetEntity: EntityWrapper,
        spellEntity: EntityWrapper,
        worldWrapper: WorldWrapper
    ) {
        // Friendly spells deal no damage; a negative amount from onCombatEntity also skips damage,
        // while 0 still reaches m_6469_.
        if (projectileData.isFriendly) return
        val amount = magicSpell.onCombatEntity(caster, spellEntity, targetEntity, worldWrapper)
        if (amount < 0f) return
        // The projectile is the direct source and the caster's entity the indirect one, under the
        // "rsmc_magic" id.
        val damageSource = IndirectEntityDamageSource("rsmc_magic", this, caster.entity)
            .m_19366_()
            .m_19389_()
        targetEntity.entity.m_6469_(damageSource, amount)
    }

    private fun tryRemove() {
        // Removal happens only where f_46443_ is false.
        if (!f_19853_.f_46443_) m_146870_()
    }

    // Each helper rejects the other hit type, so at most one hook runs per impact, and the
    // projectile remains when that hook returns false.
    private fun onImpact(
        caster: EntityWrapper,
        magicSpell: MagicSpell,
        projectileData: SpellProjectileData,
        spellEntity: EntityWrapper,
        worldWrapper: WorldWrapper,
        hitResult: HitResult
    ) {
        if (tryImpactBlock(caster, magicSpell, spellEntity, worldWrapper, hitResult)) {
            tryRemove()
            return
        }
        if (tryImpactEntity(caster, magicSpell, projectileData, spellEntity, worldWrapper, hitResult)) {
            tryRemove()
            return
        }
    }

    // Each optional value is preceded by a boolean flag, spell name first and caster id second,
    // matching the order in which readSpawnData reads them.
    override fun writeSpawnData(buffer: FriendlyByteBuf) {
        magicSpell?.let {
            buffer.writeBoolean(true)
            buffer.m_130070_(it.name)?.let { byteBuf ->
            } ?: buffer.writeBoolean(false)
        } ?: buffer.writeBoolean(false)
        caster?.let { caster ->
            buffer.writeBoolean(true)
            buffer.writeInt(caster.entity.m_142049_()) ?: buffer.writeBoolean(false)
        } ?: buffer.writeBoolean(false)
    }

    override fun readSpawnData(buffer: FriendlyByteBuf) {
        if (buffer.readBoolean()) {
            val spellName = buffer.m_130277_()
            magicSpell = MagicSpells.get(spellName)
        }
        if (buffer.readBoolean()) {
            // The caster id is looked up in this level; if no entity has it yet, caster stays
            // null.
            val entity = f_19853_.m_6815_(buffer.readInt())
            caster = if (entity != null) getWrapped(entity) else null
        }
    }

}
