// Stand-in for the host: Minecraft, the client: its local player and level (set by the launcher
// when a player joins), settings, game mode, font, renderers, window and the current screen.
package net.minecraft.client;

import com.mojang.blaze3d.platform.Window;
import net.minecraft.client.color.block.BlockColors;
import net.minecraft.client.color.item.ItemColors;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.world.entity.Entity;

public class Minecraft {
    private static Minecraft instance;

    public LocalPlayer f_91074_;
    public ClientLevel f_91073_;
    public Entity f_91075_;
    public Screen screen;
    public final MultiPlayerGameMode f_91072_ = new MultiPlayerGameMode();
    public final Options f_91066_ = new Options();
    public final Font f_91062_ = new Font();
    public final TextureManager f_90987_ = new TextureManager();
    private final ItemRenderer itemRenderer = new ItemRenderer();
    private final EntityRenderDispatcher entityRenderDispatcher = new EntityRenderDispatcher();
    private final EntityModelSet entityModels = new EntityModelSet();
    private final BlockColors blockColors = new BlockColors();
    private final ItemColors itemColors = new ItemColors();
    private final GameRenderer gameRenderer = new GameRenderer(this);
    private final ResourceManager resourceManager = new ResourceManager() {
    };
    private final Window window = new Window();

    public static synchronized Minecraft m_91087_() {
        // The client is created lazily on first call in this stub; the real client sets its
        // instance when it is constructed and this getter creates nothing.
        if (instance == null) instance = new Minecraft();
        return instance;
    }

    public static Minecraft getInstance() { return m_91087_(); }

    public LocalPlayer getPlayer() { return f_91074_; }

    public ClientLevel getLevel() { return f_91073_; }

    public Options getOptions() { return f_91066_; }

    public Font getFont() { return f_91062_; }

    public ItemRenderer m_91291_() {
        return itemRenderer;
    }

    public ItemRenderer getItemRenderer() { return m_91291_(); }

    public EntityRenderDispatcher m_91290_() {
        return entityRenderDispatcher;
    }

    public ResourceManager m_91098_() {
        return resourceManager;
    }

    public EntityModelSet m_167973_() {
        return entityModels;
    }

    public ItemColors getItemColors() {
        return itemColors;
    }

    public BlockColors getBlockColors() {
        return blockColors;
    }

    public Window getWindow() {
        return window;
    }

    public Entity m_91288_() {
        // This stub falls back to the local player when no camera entity is set; the real getter
        // returns only the camera entity field, which may be null.
        return f_91075_ != null ? f_91075_ : f_91074_;
    }

    public Entity getCameraEntity() { return m_91288_(); }

    /**
     * Setting null only clears the screen in this stub; the real client calls removed on the old
     * screen, and for null opens the title screen when no level is loaded or a death screen when
     * the player is dead.
     */
    public void m_91152_(Screen next) {
        this.screen = next;
        if (next != null) next.m_6575_(this, window.getGuiScaledWidth(), window.getGuiScaledHeight());
    }

    public void setScreen(Screen next) { m_91152_(next); }

    // One client tick: the level's entities tick, then a frame is rendered.
    public void runTick() {
        if (f_91073_ != null) f_91073_.tickEntities();
        gameRenderer.render(1f);
    }
}
