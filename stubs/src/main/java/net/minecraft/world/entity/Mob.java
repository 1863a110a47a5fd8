// Stand-in for the host: Mob, a living entity with goal selectors, a target and spawn setup.
package net.minecraft.world.entity;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.GoalSelector;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;

public class Mob extends LivingEntity {
    public final GoalSelector f_21345_ = new GoalSelector();
    public final GoalSelector f_21346_ = new GoalSelector();
    private LivingEntity target;
    private final net.minecraft.world.entity.ai.navigation.PathNavigation navigation = new net.minecraft.world.entity.ai.navigation.PathNavigation();
    private final net.minecraft.world.entity.ai.control.MoveControl moveControl = new net.minecraft.world.entity.ai.control.MoveControl();
    private final net.minecraft.world.entity.ai.control.LookControl lookControl = new net.minecraft.world.entity.ai.control.LookControl();
    private boolean persistenceRequired;

    public Mob(EntityType<? extends Mob> type, Level level) {
        super(type, level);
        if (level != null && !level.f_46443_) m_8099_();
    }

    public static AttributeSupplier.Builder m_21552_() {
        return LivingEntity.m_21183_().m_22268_(Attributes.f_22277_, 16.0).m_22266_(Attributes.f_22282_);
    }
    public static AttributeSupplier.Builder createMobAttributes() { return m_21552_(); }

    public GoalSelector getGoalSelector() { return f_21345_; }
    public GoalSelector getTargetSelector() { return f_21346_; }
    public net.minecraft.world.entity.ai.navigation.PathNavigation m_21573_() { return navigation; }
    public net.minecraft.world.entity.ai.control.MoveControl m_21566_() { return moveControl; }
    public net.minecraft.world.entity.ai.control.LookControl m_21563_() { return lookControl; }

    public void m_8099_() { registerGoals(); }
    protected void registerGoals() { }

    public LivingEntity m_5448_() { return target; }
    public LivingEntity getTarget() { return m_5448_(); }
    public void m_6710_(LivingEntity target) { this.target = target; }
    public void setTarget(LivingEntity target) { m_6710_(target); }


    /**
     * Returns spawnData unchanged; the game also adds a random follow-range modifier and may make
     * the mob left-handed.
     */
    public SpawnGroupData finalizeSpawn(ServerLevelAccessor level, DifficultyInstance difficulty, MobSpawnType reason, SpawnGroupData spawnData, CompoundTag tag) {
        return spawnData;
    }

    public SoundEvent m_7515_() { return null; }
    public float m_6100_() { return (f_19796_.nextFloat() - f_19796_.nextFloat()) * 0.2F + 1.0F; }

    /**
     * Only the attack-damage attribute is dealt here, with no enchantment bonus, fire aspect or
     * knockback.
     */
    public boolean m_7327_(Entity target) {
        float damage = (float) m_21133_(Attributes.f_22281_);
        return target.m_6469_(DamageSource.m_19364_(this), damage);
    }

    public double m_21134_(LivingEntity target) {
        double reach = m_20205_() * 2.0F;
        return reach * reach + target.m_20205_();
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // Goals run straight from tick on the server, targets first, and a dead target is dropped
        // beforehand; navigation and the move and look controls are never ticked.
        if (f_19853_ != null && !f_19853_.f_46443_ && m_6084_()) {
            if (target != null && !target.m_6084_()) target = null;
            f_21346_.m_25373_();
            f_21345_.m_25373_();
        }
    }
}
