// Stand-in for the host: Items, the vanilla items the mod names, each a real Item under its minecraft: name.
package net.minecraft.world.item;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

public class Items {
    /**
     * Every entry is a plain Item with no creative tab, so using one does nothing, unlike
     * Minecraft, where shears, flint and steel, buckets, seeds, elytra and rockets each act in
     * their own way.
     */
    public static final Item f_41852_ = register("air", new Item(new Item.Properties()));
    public static final Item f_42398_ = register("stick", new Item(new Item.Properties()));
    public static final Item f_42402_ = register("feather", new Item(new Item.Properties()));
    public static final Item f_42404_ = register("wheat_seeds", new Item(new Item.Properties()));
    public static final Item f_42409_ = register("flint_and_steel", new Item(new Item.Properties().m_41503_(64)));
    public static final Item f_42446_ = register("bucket", new Item(new Item.Properties().m_41487_(16)));
    public static final Item f_42574_ = register("shears", new Item(new Item.Properties().m_41503_(238)));
    public static final Item f_42591_ = register("spider_eye", new Item(new Item.Properties()));
    public static final Item f_42741_ = register("elytra", new Item(new Item.Properties().m_41503_(432)));

    public static final Item AIR = f_41852_;
    public static final Item STICK = f_42398_;
    public static final Item FEATHER = f_42402_;
    public static final Item WHEAT_SEEDS = f_42404_;
    public static final Item FLINT_AND_STEEL = f_42409_;
    public static final Item BUCKET = f_42446_;
    public static final Item SHEARS = f_42574_;
    public static final Item SPIDER_EYE = f_42591_;
    public static final Item ELYTRA = f_42741_;
    public static final Item FIREWORK_ROCKET = register("firework_rocket", new Item(new Item.Properties()));

    private static Item register(String name, Item item) {
        item.setRegistryName(new ResourceLocation("minecraft", name));
        ForgeRegistries.ITEMS.register(item);
        return item;
    }
}
