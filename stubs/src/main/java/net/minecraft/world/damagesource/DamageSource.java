// Stand-in for the host: DamageSource, the cause of damage (a message id, flags and the entities behind it).
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

public class DamageSource {
    public static final DamageSource f_19318_ = new DamageSource("generic");
    public static final DamageSource f_19317_ = new DamageSource("outOfWorld").m_19380_().m_19386_();
    public static final DamageSource GENERIC = f_19318_;
    public static final DamageSource OUT_OF_WORLD = f_19317_;

    public final String f_19326_;
    private boolean bypassArmor;
    private boolean bypassInvul;
    private boolean isProjectile;
    private boolean isMagic;

    public DamageSource(String msgId) {
        this.f_19326_ = msgId;
    }

    public static DamageSource m_19364_(LivingEntity mob) { return new EntityDamageSource("mob", mob); }
    public static DamageSource mobAttack(LivingEntity mob) { return m_19364_(mob); }
    public static DamageSource m_19344_(Player player) { return new EntityDamageSource("player", player); }
    public static DamageSource playerAttack(Player player) { return m_19344_(player); }

    public Entity m_7639_() { return m_7640_(); }
    public Entity getEntity() { return m_7639_(); }
    public Entity m_7640_() { return null; }

    public DamageSource m_19366_() { isProjectile = true; return this; }
    public boolean m_19360_() { return isProjectile; }
    public DamageSource m_19389_() { isMagic = true; return this; }
    public boolean m_19387_() { return isMagic; }
    /**
     * Only the flag is set in this stub, unlike the game, where this call also sets to zero the
     * food exhaustion that taking the damage costs.
     */
    public DamageSource m_19380_() { bypassArmor = true; return this; }
    public DamageSource m_19386_() { bypassInvul = true; return this; }
    public boolean m_19378_() { return bypassInvul; }

    @Override
    public String toString() { return "DamageSource (" + f_19326_ + ")"; }
}
