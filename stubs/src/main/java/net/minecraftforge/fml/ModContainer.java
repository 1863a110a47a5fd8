// Stand-in for the host: one loaded mod, with its id, its mod event bus and its configs.
package net.minecraftforge.fml;

import java.util.ArrayList;
import java.util.List;
import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.config.ModConfig;

public class ModContainer {
    private final String modId;
    private final IEventBus eventBus = new EventBus();
    private final List<ModConfig> configs = new ArrayList<>();
    private Object mod;

    public ModContainer(String modId) {
        this.modId = modId;
    }

    public String getModId() {
        return modId;
    }

    public IEventBus getEventBus() {
        return eventBus;
    }

    public List<ModConfig> getConfigs() {
        return configs;
    }

    /**
     * Each config is appended, so two configs of one type are both kept; Forge keys configs by
     * type, and a later one replaces the earlier.
     */
    public void addConfig(ModConfig config) {
        configs.add(config);
    }

    public Object getMod() {
        return mod;
    }

    public Object constructMod(Class<?> modClass) {
        ModLoadingContext context = ModLoadingContext.get();
        ModContainer previous = context.getActiveContainer();
        context.setActiveContainer(this);
        try {
            mod = modClass.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("Failed to construct mod " + modId, e);
        } finally {
            context.setActiveContainer(previous);
        }
        return mod;
    }

    // A mod-bus event posted with this mod as the active one, as the host's loading stages do.
    public void acceptEvent(Event event) {
        ModLoadingContext context = ModLoadingContext.get();
        ModContainer previous = context.getActiveContainer();
        context.setActiveContainer(this);
        try {
            eventBus.post(event);
        } finally {
            context.setActiveContainer(previous);
        }
    }
}
