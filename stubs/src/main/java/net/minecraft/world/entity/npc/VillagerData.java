// Stand-in for the host: VillagerData, a villager's profession and level.
package net.minecraft.world.entity.npc;

public class VillagerData {
    private final VillagerProfession profession;
    private final int level;

    public VillagerData(VillagerProfession profession, int level) {
        this.profession = profession;
        // Stores the level as given; Minecraft raises it to at least 1.
        this.level = level;
    }

    public VillagerProfession m_35571_() { return profession; }
    public VillagerProfession getProfession() { return m_35571_(); }
    public int getLevel() { return level; }
    public VillagerData setProfession(VillagerProfession profession) { return new VillagerData(profession, level); }
}
