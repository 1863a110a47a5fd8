/*
 * Declares the mod's items and blocks as RegistryObject handles and gathers most of them into
 * thirteen typed KitSystem collections. Each property initializer runs in source order when
 * ItemLibrary is first accessed, and it only queues a factory with a DeferredRegister; block()
 * also queues a BlockItem under the same name. register(bus) hands the queued factories to the
 * registry events. postInit() must run after those events, because it calls get() on the handles
 * to attach equipment details, passives and pickup or burial handlers. The state shared between
 * these steps is the seeds list and the kit systems, which postInit walks to finish every kit.
 */
package com.teltavel.rsmc.library.item

import com.teltavel.rsmc.container.ContainerLibrary
import net.minecraft.core.BlockPos
import net.minecraft.server.level.ServerPlayer
import net.minecraft.world.InteractionHand
import net.minecraft.world.InteractionResult
import net.minecraft.world.entity.player.Player
import net.minecraft.world.level.Level
import net.minecraft.world.level.block.state.BlockState
import net.minecraft.world.phys.BlockHitResult
import com.teltavel.rsmc.Colors
import com.teltavel.rsmc.RSMCConfig
import com.teltavel.rsmc.block.BlockEmptyOre
import com.teltavel.rsmc.block.BlockPOH
import com.teltavel.rsmc.block.BlockReturnPortal
import com.teltavel.rsmc.block.BlockSmelter
import com.teltavel.rsmc.block.BlockSmithingAnvil
import com.teltavel.rsmc.block.BlockStation
import com.teltavel.rsmc.block.BlockTrap
import com.teltavel.rsmc.block.PrayerAltarConfig
import com.teltavel.rsmc.block.tileentity.TileEntityArtisanTable
import com.teltavel.rsmc.block.tileentity.TileEntityCarpenterTable
import com.teltavel.rsmc.block.tileentity.TileEntityCharmingTable
import com.teltavel.rsmc.data.RSMCEquipmentSlot
import com.teltavel.rsmc.item.ItemBanknote
import com.teltavel.rsmc.item.ItemBirdNest
import com.teltavel.rsmc.item.ItemBonesLegacy
import com.teltavel.rsmc.item.ItemCasket
import com.teltavel.rsmc.item.ItemConstructionPrefab
import com.teltavel.rsmc.item.ItemElementalStaff
import com.teltavel.rsmc.item.ItemEmptyVial
import com.teltavel.rsmc.item.ItemExpLamp
import com.teltavel.rsmc.item.ItemEquippableJewelry
import com.teltavel.rsmc.item.ItemFishingBase
import com.teltavel.rsmc.item.ItemPouch
import com.teltavel.rsmc.item.SpecialContainerItem
import com.teltavel.rsmc.item.ItemHammer
import com.teltavel.rsmc.item.ItemItemSet
import com.teltavel.rsmc.item.ItemJewelry
import com.teltavel.rsmc.item.ItemMeleeWeapon
import com.teltavel.rsmc.item.ItemPotion
import com.teltavel.rsmc.item.ItemProjectileLauncher
import com.teltavel.rsmc.item.ItemRemains
import com.teltavel.rsmc.item.ItemSeed
import com.teltavel.rsmc.item.ItemSpellTablet
import com.teltavel.rsmc.item.ItemStaff
import com.teltavel.rsmc.item.ItemStaffBasic
import com.teltavel.rsmc.item.ItemUndecoratableArmor
import com.teltavel.rsmc.item.ItemUndecoratableCape
import com.teltavel.rsmc.item.ProjectileType
import com.teltavel.rsmc.item.equipment.DecoratedEquipmentRenderer
import com.teltavel.rsmc.item.equipment.HandJewelryRenderer
import com.teltavel.rsmc.item.equipment.NeckJewelryRenderer
import com.teltavel.rsmc.item.itemhandlers.ItemHandlers
import com.teltavel.rsmc.item.itemhandlers.burial.BoneBurialHandler
import com.teltavel.rsmc.item.itemhandlers.burial.SeedBurialHandler
import com.teltavel.rsmc.item.itemhandlers.pickup.CoinPickup
import com.teltavel.rsmc.item.model.armor.ArmorModels
import com.teltavel.rsmc.item.model.armor.DragonArmorModelSet
import com.teltavel.rsmc.item.model.armor.GenericArmorModelSet
import com.teltavel.rsmc.item.stack
import com.teltavel.rsmc.library.itemgroup.ItemGroups
import com.teltavel.rsmc.library.kit.BarrowsItemKit
import com.teltavel.rsmc.library.kit.BerryItemKit
import com.teltavel.rsmc.library.kit.CropItemKit
import com.teltavel.rsmc.library.kit.DragonhideItemKit
import com.teltavel.rsmc.library.kit.FishItemKit
import com.teltavel.rsmc.library.kit.FruitItemKit
import com.teltavel.rsmc.library.kit.GemItemKit
import com.teltavel.rsmc.library.kit.HerbItemKit
import com.teltavel.rsmc.library.kit.ItemKit
import com.teltavel.rsmc.library.kit.KitSystem
import com.teltavel.rsmc.library.kit.LeatherItemKit
import com.teltavel.rsmc.library.kit.MetalItemKit
import com.teltavel.rsmc.library.kit.OreItemKit
import com.teltavel.rsmc.library.kit.RuneItemKit
import com.teltavel.rsmc.library.kit.WoodItemKit
import com.teltavel.rsmc.library.tileentity.BlockEntityLibrary
import com.teltavel.rsmc.library.tint
import com.teltavel.rsmc.recipe.fishing.FishingBiomeGroup
import com.teltavel.rsmc.skill.SkillRequirements
import com.teltavel.rsmc.skill.Skills
import com.teltavel.rsmc.skill.combat.combattype.CombatTypes
import com.teltavel.rsmc.skill.combat.equipment.detail.ElementalStaffEquipmentDetails
import com.teltavel.rsmc.skill.combat.equipment.detail.JewelryEquipmentDetails
import com.teltavel.rsmc.skill.combat.equipment.detail.StaffEquipmentDetails
import com.teltavel.rsmc.skill.combat.equipmentDetails
import com.teltavel.rsmc.skill.combat.passiveEffect
import com.teltavel.rsmc.skill.combat.specialAttack
import com.teltavel.rsmc.skill.combat.equipment.bonus.EquipmentStats
import com.teltavel.rsmc.skill.combat.equipment.special.StatBoostSpecialAttack
import com.teltavel.rsmc.skill.combat.equipment.passive.BlackMaskEffect
import com.teltavel.rsmc.skill.combat.equipment.passive.barrows.BlightedAura
import com.teltavel.rsmc.skill.combat.equipment.passive.barrows.Corruption
import com.teltavel.rsmc.skill.combat.equipment.passive.barrows.Defiler
import com.teltavel.rsmc.skill.combat.equipment.passive.barrows.Infestation
import com.teltavel.rsmc.skill.combat.equipment.passive.barrows.TaintedShot
import com.teltavel.rsmc.skill.hunter.HunterTrapType
import com.teltavel.rsmc.world.runecrafting.RuneAltarDimensions
import com.teltavel.rsmc.world.runecrafting.RunecraftingDimensionData
import net.minecraft.client.model.HumanoidModel
import net.minecraft.client.color.item.ItemColor
import net.minecraft.resources.ResourceKey
import net.minecraft.world.item.BlockItem
import net.minecraft.world.item.CreativeModeTab
import net.minecraft.world.item.Item
import net.minecraft.world.item.ItemStack
import net.minecraft.world.level.biome.Biome
import net.minecraft.world.level.biome.Biomes
import net.minecraft.world.level.block.Block
import net.minecraft.world.level.block.SoundType
import net.minecraft.world.level.block.state.BlockBehaviour
import net.minecraft.world.level.material.Fluids
import net.minecraft.world.level.material.Material
import net.minecraftforge.eventbus.api.IEventBus
import net.minecraftforge.registries.DeferredRegister
import net.minecraftforge.registries.ForgeRegistries
import net.minecraftforge.registries.RegistryObject
import java.util.function.Supplier

/**
 * Every item and block of the mod, most of them in kits. Entries are built when their registry
 * event fires, so the kits' getters only work after registration.
 */
object ItemLibrary {
    // These must stay first: the kits below register through them while this object is built.
    private val ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, "rsmc")
    /**
     * Every block queued here gets a twin entry in ITEMS from block(), so the two registers must
     * both be attached for a block to have its item.
     */
    private val BLOCKS = DeferredRegister.create(ForgeRegistries.BLOCKS, "rsmc")
    /**
     * Filled by seed() as each seed handle is created; postInit() reads it to give every recorded
     * seed the seed burial handler.
     */
    private val seeds = mutableListOf<RegistryObject<ItemSeed>>()

    /**
     * The returned handle resolves only after the item registry event has built the entry, so
     * get() must not be called while this object is still initializing. Supplier(factory) adapts
     * the Kotlin lambda to the Java interface DeferredRegister takes, and the name is registered
     * under the rsmc namespace.
     */
    fun <T : Item> item(name: String, factory: () -> T): RegistryObject<T> = ITEMS.register(name, Supplier(factory))

    /**
     * Registers the block and its block item, shown in [group] if one is given.
     */
    fun <T : Block> block(name: String, group: CreativeModeTab? = null, factory: () -> T): RegistryObject<T> {
        // The BlockItem factory below reads block.get() only when it runs at item registration, so
        // the block must already exist then; reading it here, outside the lambda, would fail
        // because nothing is built yet.
        val block = BLOCKS.register(name, Supplier(factory))
        // A null group gives bare Item.Properties(), so the block item appears in no creative tab;
        // otherwise the properties come from getProps(group).
        item(name) { BlockItem(block.get(), if (group == null) Item.Properties() else getProps(group)) }
        // Only the block handle is returned; the RegistryObject of the BlockItem is not kept
        // anywhere in this object.
        return block
    }

    /**
     * A seed is planted by burying it (SeedBurialHandler).
     */
    fun seed(name: String, color: Int): RegistryObject<ItemSeed> =
        item(name) { ItemSeed(getProps(ItemGroups.farming)).tint(color) }.also { seeds += it }

    /**
     * Each KitSystem collects the kits passed to add() below; postInit() finishes all thirteen
     * systems in the order it lists them.
     */
    val metalKits = KitSystem<MetalItemKit>()
    val gemKits = KitSystem<GemItemKit>()
    val leatherKits = KitSystem<LeatherItemKit>()
    val dragonhideKits = KitSystem<DragonhideItemKit>()
    val barrowsKits = KitSystem<BarrowsItemKit>()
    val woodKits = KitSystem<WoodItemKit>()
    val oreKits = KitSystem<OreItemKit>()
    val runeKits = KitSystem<RuneItemKit>()
    val herbKits = KitSystem<HerbItemKit>()
    val cropKits = KitSystem<CropItemKit>()
    val berryKits = KitSystem<BerryItemKit>()
    val fruitKits = KitSystem<FruitItemKit>()
    val fishKits = KitSystem<FishItemKit>()

    /**
     * Registers the kit with this system and returns the same kit, so one expression both enrolls
     * it and stores it in a field such as kit_bronze.
     */
    private fun <K : ItemKit> KitSystem<K>.add(kit: K): K = kit.also { register(it) }

    // Simple items
    val item_gold_coin: RegistryObject<Item> = item("item_gold_coin") { Item(getProps(ItemGroups.crafting)).tint(Colors.Metal.gold) }
    /**
     * Built from bare Item.Properties(), so unlike the items around it the banknote is placed in
     * no creative tab.
     */
    val item_banknote = item("item_banknote") { ItemBanknote(Item.Properties()) }
    // A tool: the stations that need it leave it in its slot
    val item_chisel: RegistryObject<Item> = item("item_chisel") {
        // The anonymous subclass exists only to mark the chisel as a SpecialContainerItem; its
        // useContainerItem leaves the stack untouched.
        object : Item(getProps(ItemGroups.crafting).m_41487_(1)), SpecialContainerItem {
            override fun useContainerItem(stack: ItemStack) {}
        }
    }
    /**
     * Same properties as the chisel, but a plain Item without SpecialContainerItem.
     */
    val item_knife: RegistryObject<Item> = item("item_knife") { Item(getProps(ItemGroups.crafting).m_41487_(1)) }
    val item_hammer_stone = item("item_hammer_stone") { ItemHammer(getProps(ItemGroups.smithing).m_41487_(1), 1) }
    val item_arrowshaft: RegistryObject<Item> = item("item_arrowshaft") { Item(getProps(ItemGroups.crafting)) }
    val item_bar_ancient: RegistryObject<Item> = item("item_bar_ancient") { Item(getProps(ItemGroups.smithing)).tint(Colors.Metal.barrows) }
    /**
     * All six feathers come from feather(), which differs per call only in the registry suffix and
     * the tint value.
     */
    val item_feather_red = feather("red", Colors.COLOR_RED)
    val item_feather_yellow = feather("yellow", Colors.COLOR_YELLOW)
    val item_feather_orange = feather("orange", Colors.COLOR_ORANGE)
    val item_feather_blue = feather("blue", Colors.COLOR_BLUE)
    val item_feather_green = feather("green", Colors.COLOR_GREEN)
    val item_feather_cyan = feather("cyan", Colors.COLOR_CYAN)
    val item_raw_bird: RegistryObject<Item> = item("item_raw_bird") { Item(getProps(ItemGroups.skilling)) }
    val item_raw_kebbit: RegistryObject<Item> = item("item_raw_kebbit") { Item(getProps(ItemGroups.skilling)) }
    val item_empty_nest: RegistryObject<Item> = item("item_empty_nest") { Item(getProps(ItemGroups.farming)) }
    /**
     * The nest itself is an ItemBirdNest in the farming tab, while item_empty_nest above is a
     * plain Item in the same tab.
     */
    val item_seed_nest = item("item_seed_nest") { ItemBirdNest(getProps(ItemGroups.farming)) }
    val item_casket = item("item_casket") { ItemCasket(getProps(ItemGroups.crafting)) }
    val item_exp_lamp = item("item_exp_lamp") { ItemExpLamp(getProps(ItemGroups.skilling)) }
    val item_item_set = item("item_item_set") { ItemItemSet(getProps(ItemGroups.crafting)) }
    /**
     * Like the banknote, built from bare Item.Properties() and so kept out of every creative tab.
     */
    val item_construction_prefab = item("item_construction_prefab") { ItemConstructionPrefab(Item.Properties()) }
    val item_rune_essence: RegistryObject<Item> = item("item_rune_essence") { Item(getProps(ItemGroups.runecrafting)).tint(Colors.Ore.essence) }
    val item_orb_uncharged: RegistryObject<Item> = item("item_orb_uncharged") { Item(getProps(ItemGroups.runecrafting)).tint(Colors.Rune.uncharged) }
    val item_barrows_bolt_rack: RegistryObject<Item> = item("item_barrows_bolt_rack") { Item(getProps(ItemGroups.combat)) }

    /**
     * Bones are sacrificed at an altar or buried for Prayer.
     */
    private val item_bones = item("item_bones") { ItemBonesLegacy(getProps(ItemGroups.skilling), SkillRequirements().require(Skills.PRAYER, 0, 4.5)) }
    /**
     * Same class and requirement shape as common bones; only the third require() argument differs,
     * 15.0 against 4.5.
     */
    private val item_big_bones = item("item_big_bones") { ItemBonesLegacy(getProps(ItemGroups.skilling), SkillRequirements().require(Skills.PRAYER, 0, 15.0)) }
    /**
     * A getter evaluated on every read, so it only works once item_bones is registered; the bone
     * handles stay private and are reached through these two getters.
     */
    val common_bones: ItemStack get() = item_bones.get().stack
    val big_bones: ItemStack get() = item_big_bones.get().stack
    /**
     * Medium and large bones are ItemRemains rather than ItemBonesLegacy, yet postInit() gives all
     * four bone items the same burial handler.
     */
    val item_bones_medium = item("item_bones_medium") { ItemRemains(getProps(ItemGroups.skilling)) }
    val item_bones_large = item("item_bones_large") { ItemRemains(getProps(ItemGroups.skilling)) }

    // Potions: each dose drunk turns the item into the one below; the last leaves an empty vial.
    val item_empty_vial = item("item_empty_vial") { ItemEmptyVial(getProps(ItemGroups.herblore)) }
    val item_liquid_water: RegistryObject<Item> = item("item_liquid_water") { Item(getProps(ItemGroups.herblore)).tint(-1, Colors.Liquid.water) }
    /**
     * The oneLessDose lambdas run inside each potion factory at item registration, so
     * item_potion_1 reads the vial only after it is built; the vial is queued before any potion,
     * and each potion before the next larger one.
     */
    val item_potion_1 = potion(1, Item.Properties()) { item_empty_vial.get() }
    val item_potion_2 = potion(2, Item.Properties()) { item_potion_1.get() }
    /**
     * The chain goes 4 to 3 to 2 to 1 to the empty vial, each potion pointing at the one declared
     * just before it.
     */
    val item_potion_3 = potion(3, Item.Properties()) { item_potion_2.get() }
    /**
     * Only the four-dose potion is in the tab, since every potion item lists the same potions.
     */
    val item_potion_4 = potion(4, getProps(ItemGroups.herblore)) { item_potion_3.get() }

    // Magic
    // Damageable; each stack's durability comes from its wood (getMaxDamage).
    val item_staff = item("item_staff") { ItemStaff(getProps(ItemGroups.magic).m_41503_(1)) }
    /**
     * Same damageable setup as item_staff; postInit() later gives it
     * ElementalStaffEquipmentDetails instead of StaffEquipmentDetails.
     */
    val item_elemental_staff = item("item_elemental_staff") { ItemElementalStaff(getProps(ItemGroups.magic).m_41503_(1)) }
    /**
     * Built with m_41487_(1) rather than the m_41503_(1) of the two staffs above, and given no
     * equipment details in postInit().
     */
    val item_staff_ancient = item("item_staff_ancient") { ItemStaffBasic(getProps(ItemGroups.magic).m_41487_(1)) }
    val item_spell_tablet = item("item_spell_tablet") { ItemSpellTablet(getProps(ItemGroups.magic)) }
    /**
     * All five ghostly pieces go through ghostly(), which builds both the item name and the
     * renderer key from the piece string; the model lambda is handed on unevaluated.
     */
    val item_boots_ghostly = ghostly("boots", RSMCEquipmentSlot.FEET) { ArmorModels.Generic.boots }
    val item_robe_ghostly = ghostly("robe", RSMCEquipmentSlot.LEGS) { ArmorModels.Generic.legs }
    val item_raiment_ghostly = ghostly("raiment", RSMCEquipmentSlot.CHEST) { ArmorModels.Generic.body }
    val item_hood_ghostly = ghostly("hood", RSMCEquipmentSlot.HEAD) { ArmorModels.Generic.head }
    val item_gloves_ghostly = ghostly("gloves", RSMCEquipmentSlot.GLOVES) { ArmorModels.Generic.gloves }
    /**
     * A head piece in the melee armour tab sharing the generic head model; postInit() attaches
     * BlackMaskEffect as its passive.
     */
    val item_black_mask = item("item_black_mask") {
        ItemUndecoratableArmor(getProps(ItemGroups.meleeArmor).m_41487_(1), RSMCEquipmentSlot.HEAD, DecoratedEquipmentRenderer("black_mask") { ArmorModels.Generic.head })
    }
    /**
     * The cape takes a name string instead of a slot and renderer, unlike the ghostly armour
     * pieces above.
     */
    val item_mantle_ghostly = item("item_mantle_ghostly") { ItemUndecoratableCape(getProps(ItemGroups.magicArmor).m_41487_(1), "ghostly_cape") }

    // Jewelry: tint index 1 is the metal, 2 the gem.
    private val jewelryColor = ItemColor { stack, index ->
        val (metal, gem) = ItemJewelry.getKits(stack) ?: (null to null)
        // A stack for which getKits returns null falls back to the pair (null, null), so every
        // index yields -1. For a ring whose kits are found, index 1 gives the metal kit's colour,
        // index 2 the gem kit's, and index 0 or any other index always gives -1.
        when (index) {
            1 -> metal?.color
            2 -> gem?.color
            else -> null
        } ?: -1
    }
    /**
     * Each jewellery factory receives the crafting-tab properties from jewelry() and must pass
     * them on to its item; jewelry() then applies jewelryColor to whatever item comes back.
     */
    val item_ring = jewelry("ring") { ItemEquippableJewelry(it, RSMCEquipmentSlot.HAND, HandJewelryRenderer("ring")) }
    val item_bracelet = jewelry("bracelet") { ItemEquippableJewelry(it, RSMCEquipmentSlot.HAND, HandJewelryRenderer("bracelet")) }
    val item_necklace = jewelry("necklace") { ItemEquippableJewelry(it, RSMCEquipmentSlot.NECK, NeckJewelryRenderer()) }
    val item_amulet = jewelry("amulet") { ItemEquippableJewelry(it, RSMCEquipmentSlot.NECK, NeckJewelryRenderer(Colors.COLOR_WHITE)) }
    /**
     * A plain ItemJewelry, not equippable, and left out of the equipmentDetails list in
     * postInit().
     */
    val item_unstrung_amulet = jewelry("unstrung_amulet") { ItemJewelry(it) }

    // Combat
    val item_abyssal_whip = item("item_abyssal_whip") { ItemMeleeWeapon(getProps(ItemGroups.combat).m_41503_(10000)) }
    val item_antidragon_shield = item("item_antidragon_shield") { ItemMeleeWeapon(getProps(ItemGroups.combat).m_41503_(2000)) }

    // Skilling tools
    val item_fishing_small_net = fishingTool("small_net")
    val item_fishing_big_net = fishingTool("big_net")
    val item_fishing_bait_rod = fishingTool("bait_rod")
    val item_fishing_harpoon = fishingTool("harpoon")
    val item_fishing_cage = fishingTool("cage")
    /**
     * Resolved on every read, in the order small net, big net, bait rod, harpoon, cage, and only
     * valid after registration.
     */
    val fishingTools: List<Item>
        get() = listOf(item_fishing_small_net, item_fishing_big_net, item_fishing_bait_rod, item_fishing_harpoon, item_fishing_cage).map { it.get() }

    // Each size holds three more essence than the one before.
    private val pouchEntries = listOf("small", "medium", "large", "giant").mapIndexed { i, size ->
        item("item_pouch_$size") { ItemPouch(getProps(ItemGroups.runecrafting).m_41487_(1), 3 * (i + 1)) }
    }
    /**
     * Capacities come from 3 * (i + 1) with i the list index: small gets 3, medium 6, large 9 and
     * giant 12. This getter resolves the four handles in that order on every read.
     */
    val pouches: List<Item> get() = pouchEntries.map { it.get() }

    // Blocks
    private val stoneProperties = BlockBehaviour.Properties.m_60939_(Material.f_76278_).m_60913_(3f, 6f).m_60918_(SoundType.f_56742_)
    /**
     * No group, so its block item is in no creative tab; it takes the same -1f and 3600000f
     * arguments as block_return_portal.
     */
    val block_ore_empty = block("block_ore_empty") { BlockEmptyOre(BlockBehaviour.Properties.m_60939_(Material.f_76278_).m_60913_(-1f, 3600000f)) }
    /**
     * stoneProperties is one instance passed to this block and seven others; each factory reads it
     * when it runs at registration.
     */
    val block_rune_altar_stone = block("block_rune_altar_stone", ItemGroups.runecrafting) { Block(stoneProperties) }
    val block_smelter = block("block_smelter", ItemGroups.smithing) { BlockSmelter(stoneProperties) }
    val block_smithing_anvil = block("block_smithing_anvil", ItemGroups.smithing) { BlockSmithingAnvil(BlockBehaviour.Properties.m_60939_(Material.f_76279_).m_60913_(5f, 1200f)) }
    /**
     * The trailing lambda handed to BlockReturnPortal ignores both of its arguments and always
     * returns null.
     */
    val block_return_portal = block("block_return_portal") { BlockReturnPortal(BlockBehaviour.Properties.m_60939_(Material.f_76278_).m_60913_(-1f, 3600000f)) { _, _ -> null } }
    val block_poh_teleporter = block("block_poh_teleporter", ItemGroups.crafting) { BlockPOH(stoneProperties) }
    val block_bank_deposit = block("block_bank_deposit", ItemGroups.crafting) {
        object : Block(stoneProperties) {
            /**
             * The bank opens only for a ServerPlayer, so only on the server, but SUCCESS is
             * returned on both sides so the client also treats the click as handled.
             */
            override fun use(state: BlockState, world: Level, pos: BlockPos, player: Player, hand: InteractionHand, hit: BlockHitResult): InteractionResult {
                if (player is ServerPlayer) ContainerLibrary.openBank(player)
                return InteractionResult.SUCCESS
            }
        }
    }
    /**
     * BlockStation gets the tile entity constructor and a lambda for its type; the lambda defers
     * reading BlockEntityLibrary until it is called, since that type lives in a separate register.
     */
    val block_carpenter_table: RegistryObject<Block> = block("block_carpenter_table", ItemGroups.crafting) {
        BlockStation(stoneProperties, ::TileEntityCarpenterTable) { BlockEntityLibrary.tile_entity_carpenter_table.get() }
    }
    val block_artisan_table: RegistryObject<Block> = block("block_artisan_table", ItemGroups.crafting) {
        BlockStation(stoneProperties, ::TileEntityArtisanTable) { BlockEntityLibrary.tile_entity_artisan_table.get() }
    }
    val block_charming_table: RegistryObject<Block> = block("block_charming_table", ItemGroups.magic) {
        BlockStation(stoneProperties, ::TileEntityCharmingTable) { BlockEntityLibrary.tile_entity_charming_table.get() }
    }

    /**
     * A plain stone block; it acts as an altar only through the PrayerAltarConfig.register call in
     * postInit().
     */
    val block_prayer_altar = block("block_prayer_altar", ItemGroups.skilling) { Block(stoneProperties) }
    /**
     * Both traps share one property chain and differ only in their HunterTrapType.
     */
    val block_trap_deadfall = block("block_trap_deadfall", ItemGroups.skilling) { BlockTrap(HunterTrapType.DEADFALL, BlockBehaviour.Properties.m_60939_(Material.f_76320_).m_60910_().m_60966_()) }
    val block_trap_bird_snare = block("block_trap_bird_snare", ItemGroups.skilling) { BlockTrap(HunterTrapType.BIRD_SNARE, BlockBehaviour.Properties.m_60939_(Material.f_76320_).m_60910_().m_60966_()) }
    /**
     * Each compostBlock call also records its handle in ItemFactories, so
     * ItemFactories.compostBlocks returns these eight blocks in declaration order.
     */
    val block_compost_normal = ItemFactories.compostBlock("block_compost_normal")
    val block_compost_super = ItemFactories.compostBlock("block_compost_super")
    val block_compost_swift = ItemFactories.compostBlock("block_compost_swift")
    val block_compost_potent = ItemFactories.compostBlock("block_compost_potent")
    val block_compost_rapid = ItemFactories.compostBlock("block_compost_rapid")
    val block_compost_immune = ItemFactories.compostBlock("block_compost_immune")
    val block_compost_mega = ItemFactories.compostBlock("block_compost_mega")
    val block_compost_ultra = ItemFactories.compostBlock("block_compost_ultra")

    // Metals: the weight and every level follow the tier.
    val kit_bronze = metalKits.add(MetalItemKit("bronze", 1.0, Colors.Metal.bronze, GenericArmorModelSet))
    val kit_iron = metalKits.add(MetalItemKit("iron", 2.0, Colors.Metal.iron, GenericArmorModelSet))
    val kit_silver = metalKits.add(MetalItemKit("silver", 2.5, Colors.Metal.silver, GenericArmorModelSet))
    val kit_steel = metalKits.add(MetalItemKit("steel", 3.0, Colors.Metal.steel, GenericArmorModelSet))
    val kit_white = metalKits.add(MetalItemKit("white", 3.5, Colors.Metal.white, GenericArmorModelSet))
    /**
     * Black shares tier 3.5 with white; only the name and colour differ.
     */
    val kit_black = metalKits.add(MetalItemKit("black", 3.5, Colors.Metal.black, GenericArmorModelSet))
    val kit_gold = metalKits.add(MetalItemKit("gold", 4.0, Colors.Metal.gold, GenericArmorModelSet))
    val kit_mithril = metalKits.add(MetalItemKit("mithril", 5.0, Colors.Metal.mithril, GenericArmorModelSet))
    val kit_adamant = metalKits.add(MetalItemKit("adamant", 6.0, Colors.Metal.adamant, GenericArmorModelSet))
    val kit_rune = metalKits.add(MetalItemKit("rune", 7.0, Colors.Metal.rune, GenericArmorModelSet))
    /**
     * Dragon is the only metal with DragonArmorModelSet; every other metal shares
     * GenericArmorModelSet.
     */
    val kit_dragon = metalKits.add(MetalItemKit("dragon", 8.0, Colors.Metal.dragon, DragonArmorModelSet))

    // Runes: the four elemental runes are always saved by a matching elemental staff.
    val kit_air = rune("air", 1.0, Colors.Rune.air, 1f, RuneAltarDimensions.air, Biomes.f_48202_, Biomes.f_48176_)
    val kit_water = rune("water", 1.0, Colors.Rune.water, 1f, RuneAltarDimensions.water, Biomes.f_48174_, Biomes.f_48208_)
    val kit_earth = rune("earth", 1.0, Colors.Rune.earth, 1f, RuneAltarDimensions.earth, Biomes.f_48205_, Biomes.f_48149_)
    val kit_fire = rune("fire", 1.0, Colors.Rune.fire, 1f, RuneAltarDimensions.fire, Biomes.f_48203_, Biomes.f_48159_)
    /**
     * From mind onward the fourth argument drops from 1f to 0.25f and each rune lists one biome,
     * while the four elemental runes above list two. rune() passes this value on as
     * reductionChance.
     */
    val kit_mind = rune("mind", 1.5, Colors.Rune.mind, 0.25f, RuneAltarDimensions.mind, Biomes.f_48179_)
    val kit_body = rune("body", 1.5, Colors.Rune.body, 0.25f, RuneAltarDimensions.body, Biomes.f_48217_)
    val kit_chaos = rune("chaos", 2.0, Colors.Rune.chaos, 0.25f, RuneAltarDimensions.chaos, Biomes.f_48151_)
    val kit_cosmic = rune("cosmic", 2.5, Colors.Rune.cosmic, 0.25f, RuneAltarDimensions.cosmic, Biomes.f_186756_)
    val kit_astral = rune("astral", 3.0, Colors.Rune.astral, 0.25f, RuneAltarDimensions.astral, Biomes.f_186761_)
    /**
     * Nature shares tier 3.0 with astral.
     */
    val kit_nature = rune("nature", 3.0, Colors.Rune.nature, 0.25f, RuneAltarDimensions.nature, Biomes.f_48222_)
    val kit_law = rune("law", 3.5, Colors.Rune.law, 0.25f, RuneAltarDimensions.law, Biomes.f_48148_)
    val kit_death = rune("death", 4.0, Colors.Rune.death, 0.25f, RuneAltarDimensions.death, Biomes.f_48152_)
    val kit_blood = rune("blood", 4.5, Colors.Rune.blood, 0.25f, RuneAltarDimensions.blood, Biomes.f_48194_)
    val kit_soul = rune("soul", 5.0, Colors.Rune.soul, 0.25f, RuneAltarDimensions.soul, Biomes.f_48211_)
    val kit_infinity = rune("infinity", 6.0, Colors.Rune.infinity, 0.25f, RuneAltarDimensions.infinity, Biomes.f_48225_)

    // Gems: each is charmed with its own rune.
    val kit_opal = gem("opal", 1.0, Colors.Gem.opal) { kit_air.rune }
    /**
     * Each rune lambda defers reading the kit's rune until GemItemKit calls it. The pairs run opal
     * to air, jade to earth, topaz to fire, sapphire to water, emerald to nature, ruby to chaos,
     * diamond to law, dragonstone to death and onyx to soul.
     */
    val kit_jade = gem("jade", 1.5, Colors.Gem.jade) { kit_earth.rune }
    val kit_topaz = gem("topaz", 2.0, Colors.Gem.topaz) { kit_fire.rune }
    val kit_sapphire = gem("sapphire", 2.5, Colors.Gem.sapphire) { kit_water.rune }
    val kit_emerald = gem("emerald", 3.0, Colors.Gem.emerald) { kit_nature.rune }
    val kit_ruby = gem("ruby", 3.5, Colors.Gem.ruby) { kit_chaos.rune }
    val kit_diamond = gem("diamond", 4.0, Colors.Gem.diamond) { kit_law.rune }
    val kit_dragonstone = gem("dragonstone", 5.0, Colors.Gem.dragonstone) { kit_death.rune }
    val kit_onyx = gem("onyx", 6.0, Colors.Gem.onyx) { kit_soul.rune }

    // Kebbit leathers, hunted in their biomes.
    val kit_common = leather("common", 1.0, Colors.Leather.common, Biomes.f_48202_, Biomes.f_48205_)
    /**
     * Biomes may repeat across kits: f_48205_ appears for both common and woodland. A kit may also
     * list a single biome, as rocky does.
     */
    val kit_polar = leather("polar", 1.5, Colors.Leather.polar, Biomes.f_186761_, Biomes.f_48152_)
    val kit_woodland = leather("woodland", 2.0, Colors.Leather.woodland, Biomes.f_48205_, Biomes.f_48149_)
    val kit_wild = leather("wild", 2.5, Colors.Leather.wild, Biomes.f_48179_, Biomes.f_48151_)
    val kit_sand = leather("sand", 3.0, Colors.Leather.sand, Biomes.f_48203_, Biomes.f_48217_)
    val kit_tropical = leather("tropical", 3.5, Colors.Leather.tropical, Biomes.f_48222_, Biomes.f_48197_)
    val kit_spiky = leather("spiky", 4.0, Colors.Leather.spiky, Biomes.f_48159_, Biomes.f_48194_)
    val kit_rocky = leather("rocky", 4.5, Colors.Leather.rocky, Biomes.f_186756_)
    val kit_highland = leather("highland", 5.0, Colors.Leather.highland, Biomes.f_186762_, Biomes.f_186756_)
    val kit_murky = leather("murky", 5.5, Colors.Leather.murky, Biomes.f_186769_, Biomes.f_48151_)

    /**
     * Four dragonhide kits with tiers from 2.0 to 3.5 in steps of 0.5.
     */
    val kit_dragonhide_green = dragonhideKits.add(DragonhideItemKit("green", 2.0, Colors.COLOR_DARK_GREEN))
    val kit_dragonhide_blue = dragonhideKits.add(DragonhideItemKit("blue", 2.5, Colors.COLOR_DARK_BLUE))
    val kit_dragonhide_red = dragonhideKits.add(DragonhideItemKit("red", 3.0, Colors.COLOR_DARK_RED))
    val kit_dragonhide_black = dragonhideKits.add(DragonhideItemKit("black", 3.5, Colors.COLOR_DARK_GRAY))

    /**
     * The last argument builds each set's weapon: ahrim passes the ItemStaffBasic constructor,
     * karil a launcher lambda, and the four melee sets share BarrowsItemKit.melee.
     */
    val kit_ahrim = barrowsKits.add(BarrowsItemKit("ahrim", CombatTypes.magic, Skills.MAGIC, 48, { ArmorModels.Barrows.ahrim }, ::ItemStaffBasic))
    /**
     * Dharok is the only barrows kit not in the passive map in postInit().
     */
    val kit_dharok = barrowsKits.add(BarrowsItemKit("dharok", CombatTypes.melee, Skills.ATTACK, 72, { ArmorModels.Barrows.dharok }, BarrowsItemKit.melee))
    val kit_guthan = barrowsKits.add(BarrowsItemKit("guthan", CombatTypes.melee, Skills.ATTACK, 48, { ArmorModels.Barrows.guthan }, BarrowsItemKit.melee))
    val kit_karil = barrowsKits.add(BarrowsItemKit("karil", CombatTypes.ranged, Skills.RANGED, 40, { ArmorModels.Barrows.karil }) {
        ItemProjectileLauncher(it, ProjectileType.BOLT, 4f, 40L)
    })
    val kit_torag = barrowsKits.add(BarrowsItemKit("torag", CombatTypes.melee, Skills.ATTACK, 56, { ArmorModels.Barrows.torag }, BarrowsItemKit.melee))
    val kit_verac = barrowsKits.add(BarrowsItemKit("verac", CombatTypes.melee, Skills.ATTACK, 48, { ArmorModels.Barrows.verac }, BarrowsItemKit.melee))

    // Woods: magic woods give off particles.
    val kit_wood_common = woodKits.add(WoodItemKit("common", 1.0, Colors.Wood.common))
    val kit_wood_oak = woodKits.add(WoodItemKit("oak", 1.5, Colors.Wood.oak))
    val kit_wood_willow = woodKits.add(WoodItemKit("willow", 2.0, Colors.Wood.willow))
    val kit_wood_maple = woodKits.add(WoodItemKit("maple", 2.5, Colors.Wood.maple))
    val kit_wood_yew = woodKits.add(WoodItemKit("yew", 3.0, Colors.Wood.yew))
    /**
     * magic = true is set only here and on shadowbark; every other wood uses the default.
     */
    val kit_wood_magic = woodKits.add(WoodItemKit("magic", 3.5, Colors.Wood.magic, magic = true))
    val kit_wood_elder = woodKits.add(WoodItemKit("elder", 4.0, Colors.Wood.elder))
    val kit_wood_shadowbark = woodKits.add(WoodItemKit("shadowbark", 4.5, Colors.Wood.shadowbark, magic = true))

    // Ores: vein size, top height, veins per chunk and smelting time.
    val kit_ore_copper = oreKits.add(OreItemKit("copper", 1.0, Colors.Ore.copper, 8, 96, 16, 60, RSMCConfig.Ores.copper))
    /**
     * Tin matches copper in every number: vein size 8, top height 96, 16 veins per chunk and a
     * smelting time of 60.
     */
    val kit_ore_tin = oreKits.add(OreItemKit("tin", 1.0, Colors.Ore.tin, 8, 96, 16, 60, RSMCConfig.Ores.tin))
    val kit_ore_iron = oreKits.add(OreItemKit("iron", 2.0, Colors.Ore.iron, 8, 64, 12, 120, RSMCConfig.Ores.iron))
    /**
     * Silver ore takes its colour from Colors.Metal rather than Colors.Ore, unlike the other ores.
     */
    val kit_ore_silver = oreKits.add(OreItemKit("silver", 2.5, Colors.Metal.silver, 6, 32, 6, 150, RSMCConfig.Ores.silver))
    val kit_ore_coal = oreKits.add(OreItemKit("coal", 2.0, Colors.Ore.coal, 12, 128, 16, 120, RSMCConfig.Ores.coal))
    val kit_ore_gold = oreKits.add(OreItemKit("gold", 3.0, Colors.Ore.gold, 6, 32, 4, 180, RSMCConfig.Ores.gold))
    val kit_ore_mithril = oreKits.add(OreItemKit("mithril", 4.0, Colors.Ore.mithril, 5, 16, 4, 240, RSMCConfig.Ores.mithril))
    /**
     * Top heights fall with tier, 96 and 64 down through 32 and 16, to 0 here and -32 for rune;
     * coal is the exception at 128.
     */
    val kit_ore_adamant = oreKits.add(OreItemKit("adamant", 5.0, Colors.Ore.adamant, 4, 0, 3, 300, RSMCConfig.Ores.adamant))
    /**
     * The smallest and sparsest vein, with vein size 3, top height -32 and 2 per chunk, and a
     * smelting time of 360, six times copper's 60.
     */
    val kit_ore_rune = oreKits.add(OreItemKit("rune", 6.0, Colors.Ore.rune, 3, -32, 2, 360, RSMCConfig.Ores.rune))

    // Herbs, in tier order.
    val kit_guam = herb("guam", 1.0, Colors.Herb.guam)
    /**
     * Herb tiers rise by 0.5 per herb, from 1.0 for guam to 8.5 for fellstalk.
     */
    val kit_tarromin = herb("tarromin", 1.5, Colors.Herb.tarromin)
    val kit_marrentill = herb("marrentill", 2.0, Colors.Herb.marrentill)
    val kit_harralander = herb("harralander", 2.5, Colors.Herb.harralander)
    val kit_ranarr = herb("ranarr", 3.0, Colors.Herb.ranarr)
    val kit_toadflax = herb("toadflax", 3.5, Colors.Herb.toadflax)
    val kit_irit = herb("irit", 4.0, Colors.Herb.irit)
    val kit_wergali = herb("wergali", 4.5, Colors.Herb.wergali)
    val kit_avantoe = herb("avantoe", 5.0, Colors.Herb.avantoe)
    val kit_kwuarm = herb("kwuarm", 5.5, Colors.Herb.kwuarm)
    val kit_snapdragon = herb("snapdragon", 6.0, Colors.Herb.snapdragon)
    val kit_cadantine = herb("cadantine", 6.5, Colors.Herb.cadantine)
    val kit_lantadyme = herb("lantadyme", 7.0, Colors.Herb.lantadyme)
    val kit_dwarfweed = herb("dwarfweed", 7.5, Colors.Herb.dwarfweed)
    val kit_torstol = herb("torstol", 8.0, Colors.Herb.torstol)
    val kit_fellstalk = herb("fellstalk", 8.5, Colors.Herb.fellstalk)

    // Crops, in the order their potion effects are listed (BuiltinPotions).
    val kit_onion = cropKits.add(CropItemKit("onion", 1.0, Colors.Crop.onion))
    val kit_cabbage = cropKits.add(CropItemKit("cabbage", 1.5, Colors.Crop.cabbage))
    val kit_tomato = cropKits.add(CropItemKit("tomato", 2.0, Colors.Crop.tomato))
    val kit_sweetcorn = cropKits.add(CropItemKit("sweetcorn", 2.5, Colors.Crop.sweetcorn))
    val kit_limpwurt = cropKits.add(CropItemKit("limpwurt", 3.0, Colors.Crop.limpwurt))
    val kit_strawberry = cropKits.add(CropItemKit("strawberry", 3.5, Colors.Crop.strawberry))
    val kit_flax = cropKits.add(CropItemKit("flax", 4.0, Colors.Crop.flax))
    val kit_snapegrass = cropKits.add(CropItemKit("snapegrass", 4.5, Colors.Crop.snapegrass))
    /**
     * Grows under water; its seeds are found while swimming. Not one of the crop kits.
     */
    val seaweed = CropItemKit("seaweed", 2.0, Colors.COLOR_DARK_GREEN, Fluids.WATER.m_76145_())

    /**
     * Nine berry kits with tiers from 1.0 to 5.0 in steps of 0.5.
     */
    val kit_redberry = berryKits.add(BerryItemKit("redberry", 1.0, Colors.Bush.red))
    val kit_cadavaberry = berryKits.add(BerryItemKit("cadavaberry", 1.5, Colors.Bush.cadava))
    val kit_raspberry = berryKits.add(BerryItemKit("raspberry", 2.0, Colors.Bush.rasp))
    val kit_dwellberry = berryKits.add(BerryItemKit("dwellberry", 2.5, Colors.Bush.dwell))
    val kit_blueberry = berryKits.add(BerryItemKit("blueberry", 3.0, Colors.Bush.blue))
    val kit_jangerberry = berryKits.add(BerryItemKit("jangerberry", 3.5, Colors.Bush.janger))
    val kit_blackberry = berryKits.add(BerryItemKit("blackberry", 4.0, Colors.Bush.black))
    val kit_whiteberry = berryKits.add(BerryItemKit("whiteberry", 4.5, Colors.Bush.white))
    val kit_poisonivy = berryKits.add(BerryItemKit("poisonivy", 5.0, Colors.Bush.poisonivy))

    val kit_apple = fruitKits.add(FruitItemKit("apple", 1.0, Colors.Fruit.apple))
    val kit_banana = fruitKits.add(FruitItemKit("banana", 1.5, Colors.Fruit.banana))
    val kit_orange = fruitKits.add(FruitItemKit("orange", 2.0, Colors.Fruit.orange))
    val kit_cherry = fruitKits.add(FruitItemKit("cherry", 2.5, Colors.Fruit.cherry))
    val kit_curry = fruitKits.add(FruitItemKit("curry", 3.0, Colors.Fruit.curry))
    val kit_pineapple = fruitKits.add(FruitItemKit("pineapple", 3.5, Colors.Fruit.pineapple))
    val kit_papaya = fruitKits.add(FruitItemKit("papaya", 4.0, Colors.Fruit.papaya))
    /**
     * hasLiquid = true is set only for the coconut; every other fruit uses the default.
     */
    val kit_coconut = fruitKits.add(FruitItemKit("coconut", 4.5, Colors.Fruit.coconut, hasLiquid = true))

    // Fish, with the tool and waters each is caught in.
    val kit_shrimp = fish("shrimp", 1.0, item_fishing_small_net, FishingBiomeGroup.availableInOceans)
    /**
     * Each fish keeps the tool's RegistryObject, not the item, because the tool does not exist
     * yet. The cage serves both crayfish in rivers and lobster in oceans, so the biome group, not
     * the tool, decides the water.
     */
    val kit_crayfish = fish("crayfish", 1.0, item_fishing_cage, FishingBiomeGroup.availableInRivers)
    /**
     * The bait rod is shared by five fish: sardine and herring in oceans, trout, pike and salmon
     * in rivers.
     */
    val kit_sardine = fish("sardine", 1.5, item_fishing_bait_rod, FishingBiomeGroup.availableInOceans)
    val kit_herring = fish("herring", 2.0, item_fishing_bait_rod, FishingBiomeGroup.availableInOceans)
    val kit_anchovies = fish("anchovies", 2.5, item_fishing_small_net, FishingBiomeGroup.availableInOceans)
    val kit_mackerel = fish("mackerel", 3.0, item_fishing_big_net, FishingBiomeGroup.availableInOceans)
    val kit_trout = fish("trout", 3.0, item_fishing_bait_rod, FishingBiomeGroup.availableInRivers)
    val kit_cod = fish("cod", 3.5, item_fishing_big_net, FishingBiomeGroup.availableInOceans)
    val kit_pike = fish("pike", 4.0, item_fishing_bait_rod, FishingBiomeGroup.availableInRivers)
    val kit_salmon = fish("salmon", 4.5, item_fishing_bait_rod, FishingBiomeGroup.availableInRivers)
    val kit_tuna = fish("tuna", 5.0, item_fishing_harpoon, FishingBiomeGroup.availableInOceans)
    val kit_lobster = fish("lobster", 5.5, item_fishing_cage, FishingBiomeGroup.availableInOceans)
    val kit_bass = fish("bass", 6.0, item_fishing_big_net, FishingBiomeGroup.availableInOceans)
    val kit_swordfish = fish("swordfish", 6.5, item_fishing_harpoon, FishingBiomeGroup.availableInOceans)
    val kit_monkfish = fish("monkfish", 7.0, item_fishing_small_net, FishingBiomeGroup.availableInOceans)
    val kit_shark = fish("shark", 8.0, item_fishing_harpoon, FishingBiomeGroup.availableInOceans)

    /**
     * Attaches the block and item registries to the mod bus. Blocks register first, so block
     * items can read their block.
     */
    fun register(bus: IEventBus) {
        // Both calls only attach the registers to the bus; no item or block is built until the
        // registry events fire.
        BLOCKS.register(bus)
        ITEMS.register(bus)
    }

    /**
     * Runs at common setup, after registration: kit values, requirements, guides and equipment
     * stats, then the pickup and burial handlers.
     */
    fun postInit() {
        // Systems are finished in this fixed order, metals first and fish last, so a kit's
        // postInit that reads another system's values sees them finished only if that system comes
        // earlier in the list.
        listOf(metalKits, gemKits, leatherKits, dragonhideKits, barrowsKits, woodKits, oreKits, runeKits,
            herbKits, cropKits, berryKits, fruitKits, fishKits).forEach { kits -> kits.forEach { it.postInit() } }
        // These get() calls on the handles are why postInit() must run after registration; before
        // it they would fail.
        item_staff.get().equipmentDetails = StaffEquipmentDetails
        item_elemental_staff.get().equipmentDetails = ElementalStaffEquipmentDetails
        // Worn jewellery has the stats of its charm
        listOf(item_ring, item_bracelet, item_necklace, item_amulet).forEach { it.get().equipmentDetails = JewelryEquipmentDetails }
        // A barrows set's passive is carried by its weapon, so it is tried once per hit; it checks the full set itself.
        mapOf(kit_ahrim to BlightedAura, kit_guthan to Infestation, kit_karil to TaintedShot, kit_torag to Corruption,
            kit_verac to Defiler).forEach { (kit, passive) -> kit.weapon.passiveEffect = passive }
        // The dragon dagger's special: a quarter of the energy for a surer, harder stab
        kit_dragon.dagger.specialAttack = StatBoostSpecialAttack(25.0, mapOf(EquipmentStats.accuracyMelee to 0.25, EquipmentStats.powerMelee to 0.15))
        // Unlike the barrows passives, the black mask's passive is set on the armour piece itself.
        item_black_mask.get().passiveEffect = BlackMaskEffect
        // Gold coins get a pickup handler rather than a burial one.
        ItemHandlers.registerPickup(item_gold_coin.get(), CoinPickup)
        // All four bone items share BoneBurialHandler, whether they are ItemBonesLegacy or
        // ItemRemains.
        listOf(item_bones, item_big_bones, item_bones_medium, item_bones_large).forEach { ItemHandlers.registerBurial(it.get(), BoneBurialHandler) }
        // Sacrificing bones on the altar gives twice the experience of burying them.
        PrayerAltarConfig.register(block_prayer_altar.get(), 2.0)
        // Covers only the seeds recorded by seed() before this line runs; a seed created later
        // would get no burial handler.
        seeds.forEach { ItemHandlers.registerBurial(it.get(), SeedBurialHandler) }
    }

    /**
     * The color string only forms the registry name, e.g. item_feather_red; the drawn colour comes
     * from the tint value.
     */
    private fun feather(color: String, tint: Int): RegistryObject<Item> = item("item_feather_$color") { Item(getProps(ItemGroups.crafting)).tint(tint) }

    /**
     * Tint index 1 is the potion's liquid, read from its tag.
     */
    private fun potion(doses: Int, props: Item.Properties, oneLessDose: () -> Item): RegistryObject<ItemPotion> = item("item_potion_$doses") {
        // transferTag is true for 4, 3 and 2 doses, whose next item is another potion, and false
        // for 1 dose, whose next item is the empty vial. The colour reads the stack's "color" int
        // tag at tint index 1, giving -1 if the stack has no tag; every other index is -1.
        ItemPotion(props.m_41487_(1), doses, oneLessDose(), transferTag = doses > 1)
            .tint(ItemColor { stack, index -> if (index == 1) stack.m_41783_()?.m_128451_("color") ?: -1 else -1 })
    }

    /**
     * The piece string names both the item and the renderer key, e.g. "hood" gives
     * item_hood_ghostly and ghostly_hood; the model lambda reaches the renderer unevaluated.
     */
    private fun ghostly(piece: String, slot: RSMCEquipmentSlot, model: () -> HumanoidModel<*>): RegistryObject<ItemUndecoratableArmor> = item("item_${piece}_ghostly") {
        ItemUndecoratableArmor(getProps(ItemGroups.magicArmor).m_41487_(1), slot, DecoratedEquipmentRenderer("ghostly_$piece", model))
    }

    /**
     * Every jewellery item gets single-item crafting properties and the shared jewelryColor,
     * whatever class the factory builds.
     */
    private fun <T : Item> jewelry(name: String, factory: (Item.Properties) -> T): RegistryObject<T> = item("item_$name") {
        factory(getProps(ItemGroups.crafting).m_41487_(1)).tint(jewelryColor)
    }

    /**
     * All five tools are the same class with the same properties; only the name differs, e.g.
     * item_fishing_harpoon.
     */
    private fun fishingTool(name: String): RegistryObject<ItemFishingBase> = item("item_fishing_$name") { ItemFishingBase(getProps(ItemGroups.skilling).m_41487_(1)) }

    /**
     * The biomes vararg is copied into a new array with the spread operator; RuneItemKit takes it
     * before the dimension, and reductionChance comes last.
     */
    private fun rune(name: String, tier: Double, color: Int, reductionChance: Float,
                     dimension: RunecraftingDimensionData, vararg biomes: ResourceKey<Biome>): RuneItemKit =
        runeKits.add(RuneItemKit(name, tier, color, arrayOf(*biomes), dimension, reductionChance))

    /**
     * The rune lambda reaches GemItemKit unevaluated, so the gem's rune is read only when the kit
     * asks for it.
     */
    private fun gem(name: String, tier: Double, color: Int, rune: () -> Item): GemItemKit = gemKits.add(GemItemKit(name, tier, color, rune))

    /**
     * Same vararg copy as rune(); passing no biomes gives the kit an empty array.
     */
    private fun leather(name: String, tier: Double, color: Int, vararg biomes: ResourceKey<Biome>): LeatherItemKit =
        leatherKits.add(LeatherItemKit(name, tier, color, arrayOf(*biomes)))

    private fun herb(name: String, tier: Double, color: Int): HerbItemKit = herbKits.add(HerbItemKit(name, tier, color))

    /**
     * The tool is typed RegistryObject<out Item> so handles of item subclasses, such as the
     * ItemFishingBase handles above, can be passed in.
     */
    private fun fish(name: String, tier: Double, tool: RegistryObject<out Item>, group: FishingBiomeGroup): FishItemKit = fishKits.add(FishItemKit(name, tier, tool, group))
}
