// Stand-in for the host: GameRenderer; its shaders are names only. A frame renders the level's
// entities (the camera's own aside), posts RenderLevelLastEvent, then draws the HUD and the open
// screen; nothing reaches a screen.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.Tesselator;
import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.client.event.RenderLevelLastEvent;
import net.minecraftforge.client.gui.ForgeIngameGui;
import net.minecraftforge.common.MinecraftForge;

public class GameRenderer {
    private static final ShaderInstance POSITION_COLOR = new ShaderInstance("position_color");
    private static final ShaderInstance POSITION_TEX = new ShaderInstance("position_tex");

    private final Minecraft minecraft;
    private final ForgeIngameGui gui;

    public GameRenderer(Minecraft minecraft) {
        this.minecraft = minecraft;
        this.gui = new ForgeIngameGui(minecraft);
    }

    public static ShaderInstance m_172811_() {
        // A fixed shader that is never compiled, unlike the host's getter, which returns the one
        // loaded at resource reload.
        return POSITION_COLOR;
    }

    public static ShaderInstance m_172817_() {
        return POSITION_TEX;
    }

    public static ShaderInstance getPositionTexShader() { return m_172817_(); }

    public void render(float partialTicks) {
        PoseStack poses = new PoseStack();
        minecraft.f_91062_.drawn.clear();
        if (minecraft.f_91073_ != null) {
            MultiBufferSource buffers = type -> Tesselator.m_85913_().m_85915_();
            for (Entity entity : minecraft.f_91073_.m_142646_())
                if (entity != minecraft.m_91288_()) minecraft.m_91290_().render(entity, partialTicks, poses, buffers, 0xF000F0);
            MinecraftForge.EVENT_BUS.post(new RenderLevelLastEvent(poses));
        }
        gui.render(poses, partialTicks);
        // The mouse is always at 0, 0 here, unlike the host, which passes the real cursor
        // position.
        if (minecraft.screen != null) minecraft.screen.m_6305_(poses, 0, 0, partialTicks);
    }
}
