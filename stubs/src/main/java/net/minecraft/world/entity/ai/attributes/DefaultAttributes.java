// Stand-in for the host: DefaultAttributes, the attribute suppliers by entity type (vanilla and those put by mods).
package net.minecraft.world.entity.ai.attributes;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.player.Player;

import java.util.HashMap;
import java.util.Map;

public class DefaultAttributes {
    private static final Map<EntityType<? extends LivingEntity>, AttributeSupplier> SUPPLIERS = new HashMap<>();
    private static final Map<EntityType<? extends LivingEntity>, AttributeSupplier> MODDED = new HashMap<>();

    static {
        SUPPLIERS.put(EntityType.f_20492_, Villager.createAttributes().m_22265_());
        SUPPLIERS.put(EntityType.f_20513_, Monster.m_33035_().m_22265_());
        SUPPLIERS.put(EntityType.f_20493_, Monster.m_33035_().m_22265_());
        SUPPLIERS.put(EntityType.f_20568_, Monster.m_33035_().m_22265_());
        SUPPLIERS.put(EntityType.f_20518_, Monster.m_33035_().m_22268_(Attributes.f_22276_, 100.0).m_22265_());
        SUPPLIERS.put(EntityType.f_20532_, Player.m_36340_().m_22265_());
    }

    public static AttributeSupplier m_22297_(EntityType<? extends LivingEntity> type) {
        AttributeSupplier supplier = MODDED.containsKey(type) ? MODDED.get(type) : SUPPLIERS.get(type);
        // Falls back to the living-entity defaults for a type with no supplier, a fallback
        // Minecraft does not have.
        return supplier != null ? supplier : LivingEntity.m_21183_().m_22265_();
    }


    public static Map<EntityType<? extends LivingEntity>, AttributeSupplier> getModdedSuppliers() { return MODDED; }
}
