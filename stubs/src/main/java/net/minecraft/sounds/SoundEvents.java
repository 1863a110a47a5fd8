// Stand-in for the host: the vanilla sounds the mod plays.
package net.minecraft.sounds;

import net.minecraft.resources.ResourceLocation;

public class SoundEvents {
    public static final SoundEvent f_11687_ = register("entity.arrow.shoot");
    public static final SoundEvent f_11770_ = register("item.bottle.fill");
    /**
     * These four use their field names as sound locations, not vanilla's named sounds.
     */
    public static final SoundEvent f_11835_ = register("f_11835_");
    public static final SoundEvent f_11836_ = register("f_11836_");
    public static final SoundEvent f_11894_ = register("f_11894_");
    public static final SoundEvent f_11895_ = register("f_11895_");
    public static final SoundEvent f_11955_ = register("item.hoe.till");
    public static final SoundEvent f_12019_ = register("entity.item.pickup");
    public static final SoundEvent ITEM_PICKUP = f_12019_;

    private static SoundEvent register(String name) {
        ResourceLocation location = new ResourceLocation(name);
        return new SoundEvent(location).setRegistryName(location);
    }
}
