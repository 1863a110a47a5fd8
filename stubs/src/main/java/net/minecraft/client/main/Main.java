// Stand-in for the host's launcher: loads the mods, starts a server with one player and its client, and plays stdin lines as that player.
package net.minecraft.client.main;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.authlib.GameProfile;
import com.mojang.blaze3d.platform.InputConstants;
import com.mojang.blaze3d.vertex.PoseStack;
import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.UUID;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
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
    private final ArrayDeque<Runnable> toClient = new ArrayDeque<>();
    private final Minecraft mc = Minecraft.getInstance();
    public MinecraftServer server;
    public ServerLevel level;
    public ClientLevel clientLevel;
    public ServerPlayer player;
    private Commands commands;
    private int seenChat, seenClientChat;
    private Screen seenScreen;
    private List<String> seenWidgets = List.of();
    private final List<ItemStack> seenInventory = new ArrayList<>();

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

    // 3. One player joins: the server player (saved data read back) and its client copy; the network hooks.
    public void join(String name) throws Exception {
        GameProfile profile = new GameProfile(UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)), name);
        player = new ServerPlayer(server, level, profile);
        player.setUUID(profile.getId());
        server.loadPlayer(player);
        PacketDistributor.serverPlayers = () -> List.of(player);
        SimpleChannel.localPlayer = () -> player;
        SimpleChannel.clientDelivery = (to, handler) -> { if (to == player) toClient.add(handler); }; // only this player has a client
        NetworkHooks.clientOpener = this::openOnClient;
        InputConstants.down = key -> key == InputConstants.KEY_LSHIFT && mc.f_91074_.isShiftKeyDown(); // shift is the sneak key

        clientLevel = new ClientLevel(level.dimension());
        LocalPlayer local = new LocalPlayer(clientLevel, profile);
        local.setId(player.getId());
        local.setUUID(profile.getId());
        local.setPos(player.getX(), player.getY(), player.getZ());
        mc.f_91073_ = clientLevel;
        mc.f_91074_ = local;
        level.addFreshEntity(player);
        clientLevel.addFreshEntity(local);
        for (ItemStack ignored : player.getInventory().getItems()) seenInventory.add(ItemStack.f_41583_);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
        System.out.println("[join] " + name + " id " + player.getId() + " at " + player.blockPosition());
    }

    // The server opened a menu: its slots follow to the client's copy, and the client opens the screen registered for its type.
    private void openOnClient(ServerPlayer to, MenuProvider provider) {
        if (to != player) return; // another server player has no client here
        AbstractContainerMenu menu = to.getContainerMenu();
        toClient.add(() -> {
            LocalPlayer local = mc.f_91074_;
            AbstractContainerMenu copy = provider.createMenu(menu.getContainerId(), local.getInventory(), local);
            local.setContainerMenu(copy);
            MenuScreens.getScreenFactory(open(copy), mc, copy.getContainerId(), provider.getDisplayName())
                .ifPresent(f -> mc.setScreen(f.m_96214_(copy, local.getInventory(), provider.getDisplayName())));
            System.out.println("[menu] " + copy.getClass().getSimpleName() + " \"" + provider.getDisplayName().getString() + "\"");
        });
        menu.m_150416_(new ContainerSynchronizer() {
            public void sendInitialData(AbstractContainerMenu m, List<ItemStack> items, ItemStack carried) {
                toClient.add(() -> onClientMenu(m, c -> c.m_182410_(0, items, carried)));
            }

            public void sendSlotChange(AbstractContainerMenu m, int slot, ItemStack stack) {
                toClient.add(() -> onClientMenu(m, c -> c.m_182406_(slot, 0, stack)));
            }

            public void sendCarriedChange(AbstractContainerMenu m, ItemStack stack) {
                toClient.add(() -> onClientMenu(m, c -> c.setCarried(stack)));
            }
        });
    }

    @SuppressWarnings("unchecked")
    private static <T extends AbstractContainerMenu> net.minecraft.world.inventory.MenuType<T> open(T menu) {
        return (net.minecraft.world.inventory.MenuType<T>) menu.getType();
    }

    private void onClientMenu(AbstractContainerMenu server, java.util.function.Consumer<AbstractContainerMenu> change) {
        AbstractContainerMenu menu = mc.f_91074_.getContainerMenu();
        if (menu != null && menu.getContainerId() == server.getContainerId()) change.accept(menu);
    }

    // 4. One input line, as the player's client would send it.
    public void run(String[] w, String line) throws Exception {
        switch (w[0].startsWith("/") ? "/" : w[0]) {
            case "/" -> commands.performCommand(new CommandSourceStack(player::sendMessage, level, 4, server, player), line);
            case "use" -> use();
            case "useon" -> useOn(pos(w, 1), Direction.UP);
            case "place" -> useOn(level.getBlockState(pos(w, 1).below()).m_60795_() ? pos(w, 1) : pos(w, 1).below(), Direction.UP);
            case "break" -> breakBlock(pos(w, 1));
            case "attack" -> target(w[1]).hurt(DamageSource.playerAttack(player), (float) player.getAttributeValue(Attributes.ATTACK_DAMAGE));
            case "interact" -> {
                Entity target = target(w[1]);
                if (!MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent.EntityInteractSpecific(player, InteractionHand.MAIN_HAND, target, Vec3.f_82478_)))
                    MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent.EntityInteract(player, InteractionHand.MAIN_HAND, target));
            }
            case "sneak" -> {
                player.setShiftKeyDown(!player.isShiftKeyDown());
                mc.f_91074_.setShiftKeyDown(player.isShiftKeyDown());
            }
            case "key" -> key(w[1]);
            case "mouse" -> mouse(Double.parseDouble(w[1]), Double.parseDouble(w[2]), w.length > 3 ? Integer.parseInt(w[3]) : 0);
            case "type" -> type(line.substring(Math.min(line.length(), 5)));
            case "esc" -> press(InputConstants.KEY_ESCAPE);
            case "click" -> click(Integer.parseInt(w[1]), w.length > 2 ? w[2] : "0");
            case "button" -> button(Integer.parseInt(w[1]));
            case "close" -> {
                mc.setScreen(null);
                mc.f_91074_.closeContainer();
                player.closeContainer();
            }
            case "tick" -> {
                for (int i = Integer.parseInt(w[1]); i > 0; i--) tick();
            }
            case "give" -> player.getInventory().add(new ItemStack(Objects.requireNonNull(ForgeRegistries.ITEMS.getValue(new ResourceLocation(w[1])), w[1]), w.length > 2 ? Integer.parseInt(w[2]) : 1));
            case "setblock" -> level.m_7731_(pos(w, 1), Objects.requireNonNull(ForgeRegistries.BLOCKS.getValue(new ResourceLocation(w[4])), w[4]).defaultBlockState(), 3);
            case "summon" -> summon(w);
            case "biome" -> ((ServerLevel) player.getLevel()).setBiomeAround(player.blockPosition(),
                net.minecraft.resources.ResourceKey.create(net.minecraft.core.Registry.f_122885_, new ResourceLocation(w[1])));
            case "tooltip" -> mc.f_91074_.getInventory().getItem(Integer.parseInt(w[1])).getTooltipLines(mc.f_91074_, net.minecraft.world.item.TooltipFlag.Default.NORMAL)
                .forEach(text -> System.out.println("[tooltip] " + text.getString()));
            case "hold" -> {
                player.getInventory().f_35977_ = Integer.parseInt(w[1]);
                mc.f_91074_.getInventory().f_35977_ = player.getInventory().f_35977_;
            }
            default -> System.out.println("[?] use, useon/place/break X Y Z, attack/interact ID, sneak, key NAME, mouse X Y [BUTTON], type TEXT, esc, click SLOT [BUTTON|shift], button ID, close, tick N, give ITEM [N], setblock X Y Z BLOCK, summon TYPE X Y Z, biome NAME, hold SLOT, tooltip SLOT, /command");
        }
        if (player.getContainerMenu() != null) player.getContainerMenu().broadcastChanges();
    }

    private static BlockPos pos(String[] w, int at) {
        return new BlockPos(Integer.parseInt(w[at]), Integer.parseInt(w[at + 1]), Integer.parseInt(w[at + 2]));
    }

    private Entity target(String id) {
        return Objects.requireNonNull(level.getEntity(Integer.parseInt(id)), "no entity " + id);
    }

    private void use() {
        if (MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickItem(player, InteractionHand.MAIN_HAND))) return;
        InteractionResultHolder<ItemStack> result = player.getItemInHand(InteractionHand.MAIN_HAND).getItem().m_7203_(level, player, InteractionHand.MAIN_HAND);
        player.setItemInHand(InteractionHand.MAIN_HAND, result.getObject());
    }

    // Right-click on a block's face (place: the top of the block below, or the air spot itself): the Forge event, the block's use, then the held item's (a placed block then fires its place event).
    private void useOn(BlockPos pos, Direction face) {
        ServerLevel level = (ServerLevel) player.getLevel(); // the level the player is in now
        BlockHitResult hit = new BlockHitResult(Vec3.m_82512_(pos), face, pos, false);
        PlayerInteractEvent.RightClickBlock event = new PlayerInteractEvent.RightClickBlock(player, InteractionHand.MAIN_HAND, pos, hit);
        if (MinecraftForge.EVENT_BUS.post(event)) return;
        if (event.getUseItem() != Event.Result.DENY && player.getItemInHand(InteractionHand.MAIN_HAND).getItem()
            .onItemUseFirst(player.getItemInHand(InteractionHand.MAIN_HAND), new UseOnContext(player, InteractionHand.MAIN_HAND, hit)) != InteractionResult.PASS) return;
        if (event.getUseBlock() != Event.Result.DENY && level.getBlockState(pos).m_60664_(level, player, InteractionHand.MAIN_HAND, hit).consumesAction()) return;
        if (event.getUseItem() == Event.Result.DENY) return;
        ItemStack stack = player.getItemInHand(InteractionHand.MAIN_HAND);
        ItemStack before = stack.copy();
        BlockState against = level.getBlockState(pos);
        UseOnContext context = new UseOnContext(player, InteractionHand.MAIN_HAND, hit);
        BlockPos placed = new BlockPlaceContext(context).m_8083_();
        BlockState replaced = level.getBlockState(placed);
        InteractionResult result = stack.getItem().m_6225_(context);
        if (result.consumesAction() && before.getItem() instanceof BlockItem && level.getBlockState(placed) != replaced
            && MinecraftForge.EVENT_BUS.post(new BlockEvent.EntityPlaceEvent(new BlockSnapshot(level, placed, replaced), against, player))) {
            level.m_7731_(placed, replaced, 3);
            player.setItemInHand(InteractionHand.MAIN_HAND, before);
        }
    }

    // The server's side of breaking a block: no progress means it never breaks; the break event; removal; drops with the tool used.
    private void breakBlock(BlockPos pos) {
        ServerLevel level = (ServerLevel) player.getLevel(); // the level the player is in now
        BlockState state = level.getBlockState(pos);
        if (state.m_60795_() || state.m_60625_(player, level, pos) <= 0) {
            System.out.println("[break] no progress on " + state.getBlock().getRegistryName());
            return;
        }
        if (MinecraftForge.EVENT_BUS.post(new BlockEvent.BreakEvent(level, pos, state, player))) return;
        var blockEntity = level.getBlockEntity(pos);
        ItemStack tool = player.getMainHandItem().copy();
        boolean canHarvest = player.hasCorrectToolForDrops(state);
        if (state.getBlock().onDestroyedByPlayer(state, level, pos, player, canHarvest, level.m_6425_(pos)) && !player.isCreative() && canHarvest)
            state.getBlock().m_6240_(level, player, pos, state, blockEntity, tool);
    }

    private void summon(String[] w) {
        EntityType<?> type = Objects.requireNonNull(ForgeRegistries.ENTITIES.getValue(new ResourceLocation(w[1])), w[1]);
        BlockPos at = pos(w, 2);
        Entity entity = type.create(level), copy = type.create(clientLevel);
        entity.setPos(at.getX() + 0.5, at.getY(), at.getZ() + 0.5);
        if (entity instanceof net.minecraft.world.entity.Mob mob)
            mob.finalizeSpawn(level, new net.minecraft.world.DifficultyInstance(2.0F), net.minecraft.world.entity.MobSpawnType.COMMAND, null, null);
        level.addFreshEntity(entity);
        copy.setId(entity.getId());
        copy.setUUID(entity.getUUID());
        copy.setPos(entity.getX(), entity.getY(), entity.getZ());
        clientLevel.addFreshEntity(copy);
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

    // A click in the open menu: the server runs it and sends back what changed (client and server menus may share a container, so the client does not predict).
    private void click(int slot, String button) {
        AbstractContainerMenu menu = player.getContainerMenu();
        if (menu == null) {
            System.out.println("[click] no menu open");
            return;
        }
        boolean shift = button.equals("shift");
        ClickType type = shift ? ClickType.QUICK_MOVE : ClickType.PICKUP;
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

    private void tick() {
        server.m_5705_(() -> true);
        if (player.getContainerMenu() != null) player.getContainerMenu().broadcastChanges();
        clientTick();
    }

    private void clientTick() {
        clientLevel.m_104637_(level.getGameTime());
        deliver();
        mc.runTick();
    }

    private void deliver() {
        while (!toClient.isEmpty()) toClient.poll().run();
    }

    // 5. What the player sees: chat (server and client side), the screen (closed with the server's menu), the inventory slots that changed (kept in step on the client).
    public void show() {
        if (player.getContainerMenu() == null && mc.f_91074_.getContainerMenu() != null) toClient.add(() -> {
            mc.f_91074_.closeContainer();
            mc.setScreen(null);
        });
        deliver();
        List<Component> chat = player.getReceivedMessages(), clientChat = mc.f_91074_.getReceivedMessages();
        for (; seenChat < chat.size(); seenChat++) System.out.println("[chat] " + chat.get(seenChat).getString());
        for (; seenClientChat < clientChat.size(); seenClientChat++) System.out.println("[chat] " + clientChat.get(seenClientChat).getString());
        List<String> widgets = new ArrayList<>();
        if (mc.screen != null) for (AbstractWidget widget : mc.screen.m_6702_()) {
            Class<?> type = widget.getClass().isAnonymousClass() ? widget.getClass().getSuperclass() : widget.getClass();
            widgets.add("[widget] " + type.getSimpleName() + " \"" + widget.m_6035_().getString() + "\" " + widget.getX() + "," + widget.getY() + "," + widget.getWidth() + "," + widget.getHeight());
        }
        if (mc.screen != seenScreen || !widgets.equals(seenWidgets)) {
            seenScreen = mc.screen;
            seenWidgets = widgets;
            System.out.println(seenScreen == null ? "[screen] closed" : "[screen] " + seenScreen.getClass().getSimpleName() + " \"" + seenScreen.getTitle().getString() + "\"");
            widgets.forEach(System.out::println);
        }
        List<ItemStack> items = player.getInventory().getItems();
        for (int i = 0; i < items.size(); i++) {
            ItemStack now = items.get(i);
            if (ItemStack.matches(now, seenInventory.get(i))) continue;
            seenInventory.set(i, now.copy());
            mc.f_91074_.getInventory().getItems().set(i, now.copy());
            System.out.println("[inventory] slot " + i + ": " + (now.isEmpty() ? "empty" : now.getCount() + " " + ForgeRegistries.ITEMS.getKey(now.getItem())));
        }
    }

    // End of input: the player is saved and leaves; the server saves.
    private void leave() throws Exception {
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.SaveToFile(player));
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(player));
        server.savePlayer(player);
        server.saveAll();
        System.out.println("[leave] saved");
    }
}
