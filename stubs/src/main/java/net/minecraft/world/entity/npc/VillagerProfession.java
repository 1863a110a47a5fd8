// Stand-in for the host: VillagerProfession, the vanilla professions.
package net.minecraft.world.entity.npc;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.ForgeRegistryEntry;

public class VillagerProfession extends ForgeRegistryEntry<VillagerProfession> {
    public static final VillagerProfession f_35585_ = register(new VillagerProfession("none"));
    public static final VillagerProfession f_35586_ = register(new VillagerProfession("armorer"));
    public static final VillagerProfession f_35587_ = register(new VillagerProfession("butcher"));
    public static final VillagerProfession f_35588_ = register(new VillagerProfession("cartographer"));
    public static final VillagerProfession f_35589_ = register(new VillagerProfession("cleric"));
    public static final VillagerProfession f_35590_ = register(new VillagerProfession("farmer"));
    public static final VillagerProfession f_35591_ = register(new VillagerProfession("fisherman"));
    public static final VillagerProfession f_35592_ = register(new VillagerProfession("fletcher"));
    public static final VillagerProfession f_35593_ = register(new VillagerProfession("leatherworker"));
    public static final VillagerProfession f_35594_ = register(new VillagerProfession("librarian"));
    public static final VillagerProfession f_35595_ = register(new VillagerProfession("mason"));
    public static final VillagerProfession f_35596_ = register(new VillagerProfession("nitwit"));
    public static final VillagerProfession f_35597_ = register(new VillagerProfession("shepherd"));
    public static final VillagerProfession f_35598_ = register(new VillagerProfession("toolsmith"));
    public static final VillagerProfession f_35599_ = register(new VillagerProfession("weaponsmith"));

    /**
     * Holds only the name, while Minecraft's profession also carries its job-site point of
     * interest, wanted items, secondary job blocks and work sound.
     */
    private final String name;

    private static VillagerProfession register(VillagerProfession profession) {
        profession.setRegistryName(new ResourceLocation("minecraft", profession.name));
        ForgeRegistries.PROFESSIONS.register(profession);
        return profession;
    }

    public VillagerProfession(String name) {
        this.name = name;
    }

    @Override
    public String toString() { return name; }
}
