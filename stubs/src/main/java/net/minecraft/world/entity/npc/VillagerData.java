// Stand-in for the host: VillagerData, a villager's profession and level.
package net.minecraft.world.entity.npc;

public class VillagerData {
    private final VillagerProfession profession;
    private final int level;

    public VillagerData(VillagerProfession profession, int level) {
        this.profession = profession;
        this.level = level;
    }

    public VillagerProfession m_35571_() { return profession; }
    public VillagerProfession getProfession() { return m_35571_(); }
    public int m_35576_() { return level; }
    public int getLevel() { return m_35576_(); }
    public VillagerData m_35565_(VillagerProfession profession) { return new VillagerData(profession, level); }
    public VillagerData setProfession(VillagerProfession profession) { return m_35565_(profession); }
}
