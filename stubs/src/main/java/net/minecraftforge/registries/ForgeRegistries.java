// Stand-in for the host: the game's registries, in the order their registry events fire.
package net.minecraftforge.registries;

import java.util.List;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.npc.VillagerProfession;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.levelgen.feature.Feature;

public class ForgeRegistries {
    public static final IForgeRegistry<Block> BLOCKS = new ForgeRegistry<>("block", Block.class, "minecraft:air", "net.minecraft.world.level.block.Blocks");
    public static final IForgeRegistry<Item> ITEMS = new ForgeRegistry<>("item", Item.class, "minecraft:air", "net.minecraft.world.item.Items");
    public static final IForgeRegistry<SoundEvent> SOUND_EVENTS = new ForgeRegistry<>("sound_event", SoundEvent.class, null, "net.minecraft.sounds.SoundEvents");
    public static final IForgeRegistry<EntityType<?>> ENTITIES = new ForgeRegistry<>("entity_type", EntityType.class, "minecraft:pig", "net.minecraft.world.entity.EntityType");
    public static final IForgeRegistry<BlockEntityType<?>> BLOCK_ENTITIES = new ForgeRegistry<>("block_entity_type", BlockEntityType.class, null, "net.minecraft.world.level.block.entity.BlockEntityType");
    public static final IForgeRegistry<MenuType<?>> CONTAINERS = new ForgeRegistry<>("menu", MenuType.class, null, "net.minecraft.world.inventory.MenuType");
    public static final IForgeRegistry<VillagerProfession> PROFESSIONS = new ForgeRegistry<>("villager_profession", VillagerProfession.class, "minecraft:none", "net.minecraft.world.entity.npc.VillagerProfession");
    public static final IForgeRegistry<Feature<?>> FEATURES = new ForgeRegistry<>("worldgen/feature", Feature.class, null, "net.minecraft.world.level.levelgen.feature.Feature");
    /**
     * With no vanilla holder, this enchantment registry holds only what mods register; Forge's
     * also holds the vanilla enchantments.
     */
    public static final IForgeRegistry<Enchantment> ENCHANTMENTS = new ForgeRegistry<>("enchantment", Enchantment.class, null, null);

    static final List<IForgeRegistry<?>> ALL = List.of(BLOCKS, ITEMS, SOUND_EVENTS, ENTITIES, BLOCK_ENTITIES, CONTAINERS, PROFESSIONS, FEATURES, ENCHANTMENTS);
}
