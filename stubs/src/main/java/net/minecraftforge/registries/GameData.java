// Stand-in for the host: fires the registry events on a mod bus, blocks first and items second as the game does.
package net.minecraftforge.registries;

import net.minecraftforge.event.RegistryEvent;
import net.minecraftforge.eventbus.api.IEventBus;

public class GameData {
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void postRegistryEvents(IEventBus modBus) {
        for (IForgeRegistry<?> registry : ForgeRegistries.ALL) {
            modBus.post(new RegistryEvent.Register(registry));
        }
    }
}
