// Stand-in for the host: Villager, a non-player character with a profession.
package net.minecraft.world.entity.npc;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;

/**
 * Extends PathfinderMob directly; Minecraft's villager sits under an ageable, trading base class.
 */
public class Villager extends PathfinderMob implements Npc {
    private VillagerData villagerData = new VillagerData(VillagerProfession.f_35585_, 1);

    public Villager(EntityType<? extends Villager> type, Level level) {
        super(type, level);
    }

    public static AttributeSupplier.Builder createAttributes() {
        return Mob.m_21552_().m_22268_(Attributes.f_22279_, 0.5).m_22268_(Attributes.f_22277_, 48.0);
    }

    public VillagerData m_7141_() { return villagerData; }
    public VillagerData getVillagerData() { return m_7141_(); }
    public void setVillagerData(VillagerData data) { villagerData = data; }
}
