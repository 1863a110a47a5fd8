// Stand-in for the host: MenuType, the registered kind of a menu, which builds the client's copy of it.
package net.minecraft.world.inventory;

import net.minecraft.world.entity.player.Inventory;
import net.minecraftforge.registries.ForgeRegistryEntry;

public class MenuType<T extends AbstractContainerMenu> extends ForgeRegistryEntry<MenuType<?>> {
    private final MenuSupplier<T> constructor;

    public MenuType(MenuSupplier<T> constructor) { this.constructor = constructor; }

    public T m_39985_(int containerId, Inventory inventory) { return constructor.create(containerId, inventory); }

    public T create(int containerId, Inventory inventory) { return m_39985_(containerId, inventory); }

    /** Forge's: the client's copy, built with the extra data the server sent with the opened menu. */
    public T create(int containerId, Inventory inventory, net.minecraft.network.FriendlyByteBuf data) {
        return constructor instanceof net.minecraftforge.network.IContainerFactory<T> factory ? factory.create(containerId, inventory, data) : create(containerId, inventory);
    }

    public interface MenuSupplier<T extends AbstractContainerMenu> {
        T create(int containerId, Inventory inventory);
    }
}
