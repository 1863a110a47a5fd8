// Stand-in for the host's launcher: loads the mods, starts a server, lets players join each with its client, and plays stdin lines as them.
package net.minecraft.client.main;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.authlib.GameProfile;
import com.mojang.blaze3d.platform.InputConstants;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.brigadier.StringReader;
import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.TagParser;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.inventory.ContainerSynchronizer;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.capabilities.RegisterCapabilitiesEvent;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.common.util.BlockSnapshot;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.event.server.ServerStartingEvent;
import net.minecraftforge.event.world.BlockEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.fml.ModContainer;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLLoadCompleteEvent;
import net.minecraftforge.fml.loading.FMLPaths;
import net.minecraftforge.forgespi.language.ModFileScanData;
import net.minecraftforge.network.NetworkHooks;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.simple.SimpleChannel;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.GameData;
import org.objectweb.asm.Type;

public class Main {
    private final Minecraft mc = Minecraft.getInstance();
    public MinecraftServer server;
    public ServerLevel level;
    /** The player whose line runs and its client's level: the first who joined, but while an `as` line runs. */
    public ServerPlayer player;
    public ClientLevel clientLevel;
    private Commands commands;
    private final Map<String, Client> clients = new LinkedHashMap<>();
    private Client client;

    // One player's game client: its local player and level, its screen while another client runs, the messages the server sent it,
    // and what it has shown of them.
    private static final class Client {
        final ServerPlayer player;
        final LocalPlayer local;
        final ClientLevel level;
        final String prefix;
        final ArrayDeque<Runnable> inbox = new ArrayDeque<>();
        final List<ItemStack> seenInventory = new ArrayList<>();
        Screen screen, seenScreen;
        List<String> seenWidgets = List.of();
        int seenChat, seenClientChat;

        Client(ServerPlayer player, LocalPlayer local, ClientLevel level, String prefix) {
            this.player = player;
            this.local = local;
            this.level = level;
            this.prefix = prefix;
        }
    }

    public static void main(String[] args) throws Exception {
        Main main = new Main();
        main.loadMods();
        main.startServer();
        main.join(args.length > 0 ? args[0] : "Player");
        main.show();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            if (line.isBlank()) continue;
            System.out.println("> " + line);
            try {
                main.run(line.trim().split("\\s+"), line.trim());
            } catch (Exception | LinkageError e) {
                System.out.println("[error] " + e);
            }
            main.show();
        }
        main.leave();
    }

    // 1. The mods: each class annotated @Mod in the scan; mixins named in <modid>.mixins.json first, then the mod-bus events in Forge's order.
    public void loadMods() throws Exception {
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        List<ModContainer> mods = new ArrayList<>();
        List<String[]> found = new ArrayList<>();
        for (ModFileScanData data : ModList.get().getAllScanData())
            for (ModFileScanData.AnnotationData a : data.getAnnotations())
                if (a.annotationType().equals(Type.getType(Mod.class)))
                    found.add(new String[]{(String) a.annotationData().get("value"), a.clazz().getClassName()});
        for (String[] mod : found) {
            try (InputStream config = loader.getResourceAsStream(mod[0] + ".mixins.json")) {
                if (config == null) continue;
                JsonObject json = JsonParser.parseReader(new InputStreamReader(config, StandardCharsets.UTF_8)).getAsJsonObject();
                for (JsonElement name : json.getAsJsonArray("mixins"))
                    Class.forName(json.get("package").getAsString() + "." + name.getAsString(), true, loader);
            }
        }
        for (String[] mod : found) {
            ModContainer container = new ModContainer(mod[0]);
            container.constructMod(Class.forName(mod[1], true, loader));
            ModList.get().addContainer(container);
            mods.add(container);
        }
        for (ModContainer mod : mods) GameData.postRegistryEvents(mod.getEventBus());
        postAll(mods, new EntityAttributeCreationEvent(DefaultAttributes.getModdedSuppliers()));
        postAll(mods, new RegisterCapabilitiesEvent());
        postAll(mods, new FMLCommonSetupEvent());
        postAll(mods, new FMLClientSetupEvent());
        net.minecraftforge.client.loading.ClientModLoader.loadResources(mc, event -> postAll(mods, event));
        postAll(mods, new FMLLoadCompleteEvent());
        for (ModContainer mod : mods) System.out.println("[mod] " + mod.getModId() + " " + mod.getMod().getClass().getName());
    }

    private static void postAll(List<ModContainer> mods, Event event) {
        for (ModContainer mod : mods) mod.acceptEvent(event);
    }

    // 2. The server with its overworld; its commands; the starting event.
    public void startServer() {
        Path game = FMLPaths.GAMEDIR.get();
        server = new MinecraftServer(game.toFile(), game.resolve("world"));
        level = server.overworld();
        commands = new Commands();
        MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(commands.getDispatcher()));
        MinecraftForge.EVENT_BUS.post(new ServerStartingEvent(server));
    }

    // 3. A player joins, standing on the ground: the server player (saved data read back) and its client, with its local player in a
    // level that sees the server's. The first to join sets the network hooks, and its client runs.
    public void join(String name) throws Exception {
        GameProfile profile = new GameProfile(UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)), name);
        ServerPlayer joined = new ServerPlayer(server, level, profile);
        joined.setUUID(profile.getId());
        server.loadPlayer(joined);
        ClientLevel seen = new ClientLevel(level.dimension());
        seen.server = joined::getLevel;
        LocalPlayer local = new LocalPlayer(seen, profile);
        local.serverClose = joined::closeContainer;
        Client joining = new Client(joined, local, seen, clients.isEmpty() ? "" : "[" + name + "] ");
        if (clients.isEmpty()) {
            PacketDistributor.serverPlayers = () -> clients.values().stream().map(c -> c.player).filter(p -> !p.m_146910_()).toList();
            SimpleChannel.localPlayer = () -> player;
            SimpleChannel.clientDelivery = (to, handler) -> clients.values().stream().filter(c -> c.player == to).forEach(c -> c.inbox.add(handler));
            NetworkHooks.clientOpener = this::openOnClient;
            InputConstants.down = key -> key == InputConstants.KEY_LSHIFT && mc.f_91074_.isShiftKeyDown(); // shift is the sneak key
            enter(joining);
        }
        clients.put(name, joining);
        joined.setOnGround(true);
        local.setOnGround(true);
        level.addFreshEntity(joined);
        local.setId(joined.getId());
        local.setUUID(profile.getId());
        local.setPos(joined.getX(), joined.getY(), joined.getZ());
        seen.addFreshEntity(local);
        for (ItemStack ignored : joined.getInventory().getItems()) joining.seenInventory.add(ItemStack.f_41583_);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(joined));
        System.out.println("[join] " + name + " id " + joined.getId() + " at " + joined.blockPosition());
    }

    // The client that runs now: Minecraft (one object here, as each client has its own in the host) gets its local player, level and screen.
    private Client enter(Client next) {
        Client was = client;
        if (was != null) was.screen = mc.screen;
        client = next;
        player = next.player;
        clientLevel = next.level;
        mc.f_91074_ = next.local;
        mc.f_91073_ = next.level;
        mc.screen = next.screen;
        return was;
    }

    // The server opened a menu: the client builds its own copy from the menu's type and the extra data sent with it, opens the screen
    // registered for the type, and the slots of the server's menu follow to the copy.
    private void openOnClient(ServerPlayer to, Component title, FriendlyByteBuf data) {
        Client at = clients.values().stream().filter(c -> c.player == to).findFirst().orElse(null);
        if (at == null) return; // a server player with no client here
        AbstractContainerMenu menu = to.getContainerMenu();
        at.inbox.add(() -> {
            AbstractContainerMenu copy = menu.getType().create(menu.getContainerId(), at.local.getInventory(), data);
            at.local.setContainerMenu(copy);
            MenuScreens.getScreenFactory(open(copy), mc, copy.getContainerId(), title)
                .ifPresent(f -> mc.setScreen(f.m_96214_(copy, at.local.getInventory(), title)));
            System.out.println(at.prefix + "[menu] " + copy.getClass().getSimpleName() + " \"" + title.getString() + "\"");
        });
        menu.m_150416_(new ContainerSynchronizer() {
            public void sendInitialData(AbstractContainerMenu m, List<ItemStack> items, ItemStack carried) {
                at.inbox.add(() -> onClientMenu(at, m, c -> c.m_182410_(0, items, carried)));
            }

            public void sendSlotChange(AbstractContainerMenu m, int slot, ItemStack stack) {
                at.inbox.add(() -> onClientMenu(at, m, c -> c.m_182406_(slot, 0, stack)));
            }

            public void sendCarriedChange(AbstractContainerMenu m, ItemStack stack) {
                at.inbox.add(() -> onClientMenu(at, m, c -> c.setCarried(stack)));
            }
        });
    }

    @SuppressWarnings("unchecked")
    private static <T extends AbstractContainerMenu> net.minecraft.world.inventory.MenuType<T> open(T menu) {
        return (net.minecraft.world.inventory.MenuType<T>) menu.getType();
    }

    private static void onClientMenu(Client at, AbstractContainerMenu server, java.util.function.Consumer<AbstractContainerMenu> change) {
        AbstractContainerMenu menu = at.local.getContainerMenu();
        if (menu != null && menu.getContainerId() == server.getContainerId()) change.accept(menu);
    }

    // 4. One input line, as the player's client would send it: the client's half first, where it has one, then the server's.
    public void run(String[] w, String line) throws Exception {
        follow(client);
        switch (w[0].startsWith("/") ? "/" : w[0]) {
            case "/" -> commands.performCommand(new CommandSourceStack(player::sendMessage, level, 4, server, player), line);
            case "use" -> use();
            case "useon" -> useOn(pos(w, 1));
            case "place" -> useOn(level.getBlockState(pos(w, 1).below()).m_60795_() ? pos(w, 1) : pos(w, 1).below());
            case "hit" -> hit(pos(w, 1));
            case "break" -> breakBlock(pos(w, 1));
            case "attack" -> attack(target(w[1]));
            case "interact" -> {
                Entity target = target(w[1]);
                if (!MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent.EntityInteractSpecific(player, InteractionHand.MAIN_HAND, target, Vec3.f_82478_)))
                    MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent.EntityInteract(player, InteractionHand.MAIN_HAND, target));
            }
            case "sneak" -> {
                player.setShiftKeyDown(!player.isShiftKeyDown());
                client.local.setShiftKeyDown(player.isShiftKeyDown());
            }
            case "swap" -> { // the swap-hands key: the server swaps the items
                ItemStack off = player.getItemInHand(InteractionHand.OFF_HAND);
                player.setItemInHand(InteractionHand.OFF_HAND, player.getItemInHand(InteractionHand.MAIN_HAND));
                player.setItemInHand(InteractionHand.MAIN_HAND, off);
            }
            case "jump" -> { // the client jumps; the server sees it leave the ground
                client.local.m_6135_();
                player.m_6135_();
            }
            case "key" -> key(w[1]);
            case "mouse" -> mouse(Double.parseDouble(w[1]), Double.parseDouble(w[2]), w.length > 3 ? Integer.parseInt(w[3]) : 0);
            case "type" -> type(line.substring(Math.min(line.length(), 5)));
            case "esc" -> press(InputConstants.KEY_ESCAPE);
            case "click" -> click(Integer.parseInt(w[1]), w.length > 2 ? w[2] : "0");
            case "button" -> button(Integer.parseInt(w[1]));
            case "close" -> { // the screen, and the menu on both sides
                mc.setScreen(null);
                client.local.closeContainer();
            }
            case "tick" -> {
                for (int i = Integer.parseInt(w[1]); i > 0; i--) tick();
            }
            case "give" -> give(new StringReader(line.substring(4).trim()));
            case "setblock" -> level.m_7731_(pos(w, 1), Objects.requireNonNull(ForgeRegistries.BLOCKS.getValue(new ResourceLocation(w[4])), w[4]).defaultBlockState(), 3);
            case "summon" -> summon(w);
            case "biome" -> ((ServerLevel) player.getLevel()).setBiomeAround(player.blockPosition(),
                net.minecraft.resources.ResourceKey.create(net.minecraft.core.Registry.f_122885_, new ResourceLocation(w[1])));
            case "tooltip" -> mc.f_91074_.getInventory().getItem(Integer.parseInt(w[1])).getTooltipLines(mc.f_91074_, net.minecraft.world.item.TooltipFlag.Default.NORMAL)
                .forEach(text -> System.out.println("[tooltip] " + text.getString()));
            case "hold" -> player.getInventory().f_35977_ = Integer.parseInt(w[1]);
            case "join" -> join(w[1]);
            case "as" -> as(line.split("\\s+", 3));
            default -> System.out.println("[?] use, useon/place/hit/break X Y Z, attack/interact ID, sneak, swap, jump, key NAME, mouse X Y [BUTTON], type TEXT, esc, click SLOT [BUTTON|shift], button ID, close, tick N, give ITEM[{TAG}] [N], setblock X Y Z BLOCK, summon TYPE X Y Z, biome NAME, hold SLOT, tooltip SLOT, join NAME, as NAME LINE, /command");
        }
        for (Client c : clients.values()) if (c.player.getContainerMenu() != null) c.player.getContainerMenu().broadcastChanges();
    }

    private static BlockPos pos(String[] w, int at) {
        return new BlockPos(Integer.parseInt(w[at]), Integer.parseInt(w[at + 1]), Integer.parseInt(w[at + 2]));
    }

    private Entity target(String id) {
        return Objects.requireNonNull(level.getEntity(Integer.parseInt(id)), "no entity " + id);
    }

    // A line played as another player: its client runs while the line does.
    private void as(String[] w) throws Exception {
        Client as = w.length < 3 ? null : clients.get(w[1]);
        if (as == null) {
            System.out.println("[as] no player " + (w.length > 1 ? w[1] : "") + " or no line");
            return;
        }
        Client was = enter(as);
        try {
            run(w[2].split("\\s+"), w[2]);
        } finally {
            enter(was);
        }
    }

    // What the server sends a client of its own player: the inventory slots, the held slot, its place and whether it sprints.
    private static void follow(Client c) {
        Inventory from = c.player.getInventory(), to = c.local.getInventory();
        for (int i = 0; i < from.m_6643_(); i++) if (!ItemStack.matches(from.m_8020_(i), to.m_8020_(i))) to.m_6836_(i, from.m_8020_(i).copy());
        to.f_35977_ = from.f_35977_;
        c.local.setPos(c.player.getX(), c.player.getY(), c.player.getZ());
        c.local.setSprinting(c.player.isSprinting());
    }

    // A right-click in the air, as the host's client does it: each hand that holds something in turn, the client's use of the item and
    // the server's, until the client's takes the click.
    private void use() {
        for (InteractionHand hand : InteractionHand.values()) {
            if (client.local.getItemInHand(hand).isEmpty()) continue;
            InteractionResult result = useItem(client.local, hand);
            useItem(player, hand);
            if (result.consumesAction()) return;
        }
    }

    // A player's use of the item in a hand: the Forge event, then the item's use, whose stack goes to the hand.
    private static InteractionResult useItem(Player by, InteractionHand hand) {
        PlayerInteractEvent.RightClickItem event = new PlayerInteractEvent.RightClickItem(by, hand);
        if (MinecraftForge.EVENT_BUS.post(event)) return event.getCancellationResult();
        ItemStack stack = by.getItemInHand(hand);
        InteractionResultHolder<ItemStack> result = stack.getItem().m_7203_(by.f_19853_, by, hand);
        if (result.getObject() != stack) by.setItemInHand(hand, result.getObject());
        return result.getResult();
    }

    // A right-click on a block's top face (place: the top of the block below, or the air spot itself), as the host's client does it: each
    // hand in turn, the use on the block by the client and the server; when the client's neither takes nor refuses it, the item's use.
    private void useOn(BlockPos pos) {
        BlockHitResult hit = new BlockHitResult(Vec3.m_82512_(pos), Direction.UP, pos, false);
        for (InteractionHand hand : InteractionHand.values()) {
            InteractionResult result = useItemOn(client.local, hand, hit);
            useItemOn(player, hand, hit);
            if (result.consumesAction() || result == InteractionResult.FAIL) return;
            if (client.local.getItemInHand(hand).isEmpty()) continue;
            result = useItem(client.local, hand);
            useItem(player, hand);
            if (result.consumesAction()) return;
        }
    }

    // A player's right-click on a block: the Forge event, the item's first use, the block's use, then the item's use on it (on the server
    // a placed block fires its place event, which can undo it).
    private static InteractionResult useItemOn(Player by, InteractionHand hand, BlockHitResult hit) {
        Level at = by.f_19853_;
        BlockPos pos = hit.m_82425_();
        PlayerInteractEvent.RightClickBlock event = new PlayerInteractEvent.RightClickBlock(by, hand, pos, hit);
        if (MinecraftForge.EVENT_BUS.post(event)) return event.getCancellationResult();
        ItemStack stack = by.getItemInHand(hand);
        UseOnContext context = new UseOnContext(by, hand, hit);
        if (event.getUseItem() != Event.Result.DENY) {
            InteractionResult first = stack.getItem().onItemUseFirst(stack, context);
            if (first != InteractionResult.PASS) return first;
        }
        if (event.getUseBlock() != Event.Result.DENY) {
            InteractionResult used = at.getBlockState(pos).m_60664_(at, by, hand, hit);
            if (used.consumesAction()) return used;
        }
        if (event.getUseItem() == Event.Result.DENY || stack.isEmpty()) return InteractionResult.PASS;
        ItemStack before = stack.copy();
        BlockState against = at.getBlockState(pos);
        BlockPos placed = new BlockPlaceContext(context).m_8083_();
        BlockState replaced = at.getBlockState(placed);
        InteractionResult result = stack.getItem().m_6225_(context);
        if (!at.isClientSide() && result.consumesAction() && before.getItem() instanceof BlockItem && at.getBlockState(placed) != replaced
            && MinecraftForge.EVENT_BUS.post(new BlockEvent.EntityPlaceEvent(new BlockSnapshot(at, placed, replaced), against, by))) {
            at.m_7731_(placed, replaced, 3);
            by.setItemInHand(hand, before);
        }
        return result;
    }

    // A left click on a block, as the host starts digging it: the block's attack, on the client and then on the server.
    private void hit(BlockPos pos) {
        for (Player by : List.of(client.local, player)) {
            BlockState state = by.f_19853_.getBlockState(pos);
            if (!state.m_60795_()) state.m_60686_(by.f_19853_, pos, by);
        }
    }

    // Digging a block to its end: the dig starts (hit); the client, where it makes progress, breaks the block in its level; the server,
    // where it does, fires the break event, wears the tool (mineBlock), removes the block and drops what the tool harvests.
    private void breakBlock(BlockPos pos) {
        hit(pos);
        BlockState seen = client.level.getBlockState(pos);
        if (!seen.m_60795_() && seen.m_60625_(client.local, client.level, pos) > 0)
            seen.getBlock().onDestroyedByPlayer(seen, client.level, pos, client.local, false, client.level.m_6425_(pos));
        ServerLevel level = player.getLevel(); // the level the player is in now
        BlockState state = level.getBlockState(pos);
        if (state.m_60795_() || state.m_60625_(player, level, pos) <= 0) {
            System.out.println("[break] no progress on " + state.getBlock().getRegistryName());
            return;
        }
        if (MinecraftForge.EVENT_BUS.post(new BlockEvent.BreakEvent(level, pos, state, player))) return;
        var blockEntity = level.getBlockEntity(pos);
        ItemStack tool = player.getMainHandItem().copy();
        boolean canHarvest = player.hasCorrectToolForDrops(state);
        if (!player.isCreative()) player.getMainHandItem().getItem().m_6813_(player.getMainHandItem(), level, state, pos, player);
        if (state.getBlock().onDestroyedByPlayer(state, level, pos, player, canHarvest, level.m_6425_(pos)) && !player.isCreative() && canHarvest)
            state.getBlock().m_6240_(level, player, pos, state, blockEntity, tool);
    }

    // A left click on an entity, as the host's client does it: the client's player hits the client's copy, then the server's player the
    // entity (each a hurt whose attack event the mod sees).
    private void attack(Entity target) {
        Entity copy = client.level.getEntity(target.getId());
        if (copy != null) copy.hurt(DamageSource.playerAttack(client.local), (float) client.local.getAttributeValue(Attributes.ATTACK_DAMAGE));
        target.hurt(DamageSource.playerAttack(player), (float) player.getAttributeValue(Attributes.ATTACK_DAMAGE));
    }

    // The host's /give: the item named, with the tag written in SNBT right after the name, and a count.
    private void give(StringReader reader) throws Exception {
        while (reader.canRead() && reader.peek() != '{' && !Character.isWhitespace(reader.peek())) reader.skip();
        String name = reader.getString().substring(0, reader.getCursor());
        ItemStack stack = new ItemStack(Objects.requireNonNull(ForgeRegistries.ITEMS.getValue(new ResourceLocation(name)), name));
        if (reader.canRead() && reader.peek() == '{') stack.setTag(new TagParser(reader).m_129373_());
        String count = reader.getRemaining().trim();
        stack.setCount(count.isEmpty() ? 1 : Integer.parseInt(count));
        player.getInventory().add(stack);
    }

    private void summon(String[] w) {
        EntityType<?> type = Objects.requireNonNull(ForgeRegistries.ENTITIES.getValue(new ResourceLocation(w[1])), w[1]);
        BlockPos at = pos(w, 2);
        Entity entity = type.create(level);
        entity.setPos(at.getX() + 0.5, at.getY(), at.getZ() + 0.5);
        if (entity instanceof net.minecraft.world.entity.Mob mob)
            mob.finalizeSpawn(level, new net.minecraft.world.DifficultyInstance(2.0F), net.minecraft.world.entity.MobSpawnType.COMMAND, null, null);
        level.addFreshEntity(entity);
        System.out.println("[summon] " + w[1] + " id " + entity.getId());
    }

    private void key(String name) {
        for (KeyMapping key : mc.f_91066_.keyMappings) {
            if (key.m_90860_().equals(name) || key.m_90860_().endsWith("." + name)) {
                press(key.getKey().m_84873_());
                return;
            }
        }
        System.out.println("[key] no key mapping " + name);
    }

    // A key pressed and released, as the host's keyboard handler takes it: an open screen gets it first (Forge's event, then its
    // keyPressed); if none takes it, the key mappings see it while no screen is open; then the input event and a client tick.
    private void press(int code) {
        InputConstants.Key key = InputConstants.m_84827_(code, -1);
        Screen screen = mc.screen;
        if (screen != null && (MinecraftForge.EVENT_BUS.post(new ScreenEvent.KeyboardKeyPressedEvent.Pre(screen, code, 0, 0)) || screen.m_7933_(code, 0, 0))) {
            clientTick();
            return;
        }
        if (screen == null) {
            KeyMapping.set(key, true);
            KeyMapping.click(key);
        }
        MinecraftForge.EVENT_BUS.post(new InputEvent.KeyInputEvent(code, 0, 1, 0));
        clientTick();
        KeyMapping.set(key, false);
    }

    // A click on the open screen at (x, y), as the host's mouse handler gives it: a frame drawn with the mouse there, the press, then the release.
    private void mouse(double x, double y, int button) {
        if (mc.screen == null) {
            System.out.println("[mouse] no screen open");
            return;
        }
        mc.screen.m_6305_(new PoseStack(), (int) x, (int) y, 0F);
        mc.screen.m_6375_(x, y, button);
        if (mc.screen != null) mc.screen.m_6348_(x, y, button);
    }

    // Text typed on the open screen, one character at a time to its focused widget, as the host's keyboard handler sends them.
    private void type(String text) {
        for (char c : text.toCharArray()) {
            if (mc.screen == null) {
                System.out.println("[type] no screen open");
                return;
            }
            mc.screen.m_5534_(c, 0);
        }
    }

    // A click in the open menu, as the host's client does it: on its copy of the menu first, then on the server's, which sends back what
    // changed.
    private void click(int slot, String button) {
        AbstractContainerMenu menu = player.getContainerMenu(), copy = client.local.getContainerMenu();
        if (menu == null) {
            System.out.println("[click] no menu open");
            return;
        }
        boolean shift = button.equals("shift");
        ClickType type = shift ? ClickType.QUICK_MOVE : ClickType.PICKUP;
        if (copy != null && copy.getContainerId() == menu.getContainerId()) copy.clicked(slot, shift ? 0 : Integer.parseInt(button), type, client.local);
        menu.clicked(slot, shift ? 0 : Integer.parseInt(button), type, player);
    }

    // A button pressed in the open menu (as the enchanting table's): the server's menu takes its id.
    private void button(int id) {
        AbstractContainerMenu menu = player.getContainerMenu();
        if (menu == null) {
            System.out.println("[button] no menu open");
            return;
        }
        menu.m_6366_(player, id);
    }

    // A game tick: the server's, its menus' changes sent, then the client's of each player still in the game.
    private void tick() {
        server.m_5705_(() -> true);
        for (Client c : clients.values()) if (c.player.getContainerMenu() != null) c.player.getContainerMenu().broadcastChanges();
        for (Client c : clients.values()) {
            if (c.player.m_146910_()) continue;
            Client was = enter(c);
            try {
                clientTick();
            } finally {
                enter(was);
            }
        }
    }

    // A tick of the client running now: its level's time; its keys, as the host's client takes them (sprint, pressed, starts sprinting,
    // pressed again stops it, which the client tells the server; inventory opens the player's own menu, which the server always has);
    // then the messages it got.
    private void clientTick() {
        client.level.m_104637_(level.getGameTime());
        while (mc.f_91066_.keySprint.consumeClick()) {
            client.local.setSprinting(!client.local.isSprinting());
            player.setSprinting(client.local.isSprinting());
        }
        while (mc.f_91066_.keyInventory.consumeClick()) {
            client.local.setContainerMenu(client.local.f_36095_);
            player.setContainerMenu(player.f_36095_);
            mc.setScreen(new InventoryScreen(client.local));
        }
        deliver();
        mc.runTick();
    }

    // The messages each client got, run while that client runs, until none is left.
    private void deliver() {
        for (boolean more = true; more; ) {
            more = false;
            for (Client c : clients.values()) {
                if (c.inbox.isEmpty()) continue;
                more = true;
                Client was = enter(c);
                try {
                    while (!c.inbox.isEmpty()) c.inbox.poll().run();
                } finally {
                    enter(was);
                }
            }
        }
    }

    // 5. What each player sees (another's lines start with its name): chat (server and client side), the screen and its widgets (closed
    // with the server's menu), the inventory slots that changed.
    public void show() {
        for (Client c : clients.values()) {
            if (c.player.getContainerMenu() == null && c.local.getContainerMenu() != null) c.inbox.add(() -> {
                c.local.setContainerMenu(null);
                mc.setScreen(null);
            });
        }
        deliver();
        for (Client c : clients.values()) {
            Client was = enter(c);
            try {
                follow(c);
                show(c);
            } finally {
                enter(was);
            }
        }
    }

    private void show(Client c) {
        List<Component> chat = c.player.getReceivedMessages(), clientChat = c.local.getReceivedMessages();
        for (; c.seenChat < chat.size(); c.seenChat++) System.out.println(c.prefix + "[chat] " + chat.get(c.seenChat).getString());
        for (; c.seenClientChat < clientChat.size(); c.seenClientChat++) System.out.println(c.prefix + "[chat] " + clientChat.get(c.seenClientChat).getString());
        List<String> widgets = new ArrayList<>();
        if (mc.screen != null) for (AbstractWidget widget : mc.screen.m_6702_()) {
            Class<?> type = widget.getClass().isAnonymousClass() ? widget.getClass().getSuperclass() : widget.getClass();
            widgets.add(c.prefix + "[widget] " + type.getSimpleName() + " \"" + widget.m_6035_().getString() + "\" " + widget.getX() + "," + widget.getY() + "," + widget.getWidth() + "," + widget.getHeight());
        }
        if (mc.screen != c.seenScreen || !widgets.equals(c.seenWidgets)) {
            c.seenScreen = mc.screen;
            c.seenWidgets = widgets;
            System.out.println(c.prefix + (mc.screen == null ? "[screen] closed" : "[screen] " + mc.screen.getClass().getSimpleName() + " \"" + mc.screen.getTitle().getString() + "\""));
            widgets.forEach(System.out::println);
        }
        List<ItemStack> items = c.player.getInventory().getItems();
        for (int i = 0; i < items.size(); i++) {
            ItemStack now = items.get(i);
            if (ItemStack.matches(now, c.seenInventory.get(i))) continue;
            c.seenInventory.set(i, now.copy());
            System.out.println(c.prefix + "[inventory] slot " + i + ": " + (now.isEmpty() ? "empty" : now.getCount() + " " + ForgeRegistries.ITEMS.getKey(now.getItem())));
        }
    }

    // End of input: each player is saved and leaves; the server saves.
    private void leave() throws Exception {
        for (Client c : clients.values()) {
            MinecraftForge.EVENT_BUS.post(new PlayerEvent.SaveToFile(c.player));
            MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(c.player));
            server.savePlayer(c.player);
        }
        server.saveAll();
        System.out.println("[leave] saved");
    }
}
