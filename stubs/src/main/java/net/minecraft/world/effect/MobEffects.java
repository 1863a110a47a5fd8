// Stand-in for the host: MobEffects, the vanilla effects the files name.
package net.minecraft.world.effect;

public class MobEffects {
    public static final MobEffect JUMP = new MobEffect(MobEffectCategory.BENEFICIAL, 2293580, "effect.minecraft.jump_boost");
    public static final MobEffect POISON = new MobEffect(MobEffectCategory.HARMFUL, 5149489, "effect.minecraft.poison");
}
