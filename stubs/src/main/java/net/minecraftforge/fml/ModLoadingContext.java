// Stand-in for the host: the mod being loaded now; keeps the configs it registers.
package net.minecraftforge.fml;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.fml.config.ModConfig;

public class ModLoadingContext {
    /**
     * A single instance here is shared by every thread, while Forge keeps one loading context per
     * thread.
     */
    private static final ModLoadingContext INSTANCE = new ModLoadingContext();
    private static final ModContainer MINECRAFT = new ModContainer("minecraft");

    private ModContainer activeContainer;

    public static ModLoadingContext get() {
        return INSTANCE;
    }

    public ModContainer getActiveContainer() {
        return activeContainer == null ? MINECRAFT : activeContainer;
    }

    public void setActiveContainer(ModContainer container) {
        this.activeContainer = container;
    }

    public void registerConfig(ModConfig.Type type, ForgeConfigSpec spec) {
        getActiveContainer().addConfig(new ModConfig(type, spec, getActiveContainer()));
    }
}
