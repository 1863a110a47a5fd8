/*
 * Each factory rebuilds its menu from the buffer the server filled when it opened the menu.
 * Factories that read from the buffer use !!, so they need data written by the server. register
 * attaches the deferred register to the mod event bus, and registerScreenFactories pairs every
 * type with its screen constructor.
 */
package com.teltavel.rsmc.container

import com.teltavel.rsmc.container.bank.ContainerBank
import com.teltavel.rsmc.data.getRsmc
import com.teltavel.rsmc.item.ItemInventoryProvider
import com.teltavel.rsmc.screen.ScreenArtisanTable
import com.teltavel.rsmc.screen.ScreenBank
import com.teltavel.rsmc.screen.ScreenCarpenterTable
import com.teltavel.rsmc.screen.ScreenCharmingTable
import com.teltavel.rsmc.screen.ScreenEquipment
import com.teltavel.rsmc.screen.ScreenItemInventory
import com.teltavel.rsmc.screen.ScreenPrayerBook
import com.teltavel.rsmc.screen.ScreenSellOffer
import com.teltavel.rsmc.screen.ScreenShop
import com.teltavel.rsmc.screen.ScreenSmelter
import com.teltavel.rsmc.screen.ScreenSmithingAnvil
import com.teltavel.rsmc.screen.ScreenSpellBook
import com.teltavel.rsmc.screen.ScreenTrading
import com.teltavel.rsmc.trading.exchange.ContainerSellOffer
import net.minecraft.client.gui.screens.MenuScreens
import net.minecraft.network.FriendlyByteBuf
import net.minecraft.network.chat.TranslatableComponent
import net.minecraft.server.level.ServerPlayer
import net.minecraft.world.SimpleMenuProvider
import net.minecraft.world.InteractionHand
import net.minecraft.world.entity.player.Inventory
import net.minecraft.world.entity.player.Player
import net.minecraft.world.inventory.AbstractContainerMenu
import net.minecraft.world.inventory.MenuType
import net.minecraftforge.common.extensions.IForgeMenuType
import net.minecraftforge.eventbus.api.IEventBus
import net.minecraftforge.items.CapabilityItemHandler
import net.minecraftforge.network.NetworkHooks
import net.minecraftforge.registries.DeferredRegister
import net.minecraftforge.registries.ForgeRegistries

/**
 * The mod's menu types. The client rebuilds each menu from the extra data the server wrote when it
 * opened it: the block position for stations, the entity id for shops and trades, the hand for a
 * pouch.
 */
object ContainerLibrary {
    private val MENUS = DeferredRegister.create(ForgeRegistries.CONTAINERS, "rsmc")

    /**
     * Ignores extra data and uses the bank in the opening player's rsmc data.
     */
    val bank = menu("bank") { id, inv, _ -> ContainerBank(id, inv, inv.f_35978_.getRsmc().bank) }
    val shop = menu("shop") { id, inv, data -> ContainerShop(id, inv, data!!.readInt()) }
    /**
     * The int is looked up as an entity in the player's level and cast to Player;
     * ContainerTrading.open writes the partner's m_142049_ value for it.
     */
    val trading = menu("trading") { id, inv, data -> ContainerTrading(id, inv, inv.f_35978_.f_19853_.m_6815_(data!!.readInt()) as Player) }
    val prayer_book = menu("prayer_book") { id, inv, _ -> ContainerPrayerBook(id, inv) }
    val spell_book = menu("spell_book") { id, inv, _ -> ContainerSpellBook(id, inv) }
    val equipment = menu("equipment") { id, inv, _ -> ContainerEquipment(id, inv) }
    val sell_item_exchange = menu("sell_item_exchange") { id, inv, _ -> ContainerSellOffer(id, inv) }
    /**
     * blockEntity infers its type from the constructor parameter it is passed to.
     */
    val smelter = menu("smelter") { id, inv, data -> ContainerSmelter(id, inv, blockEntity(inv, data)) }
    val anvil = menu("anvil") { id, inv, data -> ContainerSmithingAnvil(id, inv, blockEntity(inv, data)) }
    val carpenter_table = menu("carpenter_table") { id, inv, data -> ContainerCarpenterTable(id, inv, blockEntity(inv, data)) }
    val artisan_table = menu("artisan_table") { id, inv, data -> ContainerArtisanTable(id, inv, blockEntity(inv, data)) }
    val charming_table = menu("charming_table") { id, inv, data -> ContainerCharmingTable(id, inv, blockEntity(inv, data)) }
    /**
     * Reads the hand the server wrote, then the item handler capability of the stack in that hand;
     * resolve().get() throws when the stack has none, and the item must be an
     * ItemInventoryProvider.
     */
    val pouch = menu("pouch") { id, inv, data ->
        val stack = inv.f_35978_.m_21120_(data!!.readEnum(InteractionHand::class.java))
        val handler = stack.getCapability(CapabilityItemHandler.ITEM_HANDLER_CAPABILITY).resolve().get()
        ContainerItemInventory(id, inv, stack, handler, stack.m_41720_() as ItemInventoryProvider)
    }

    private fun <T : AbstractContainerMenu> menu(name: String, factory: (Int, Inventory, FriendlyByteBuf?) -> T): MenuType<T> {
        // The type is built once here, so the supplier registered below returns this same instance
        // and the public fields are the registered objects.
        val type = IForgeMenuType.create { id, inv, data -> factory(id, inv, data) }
        MENUS.register(name) { type }
        return type
    }

    /**
     * Reads a block position and casts what m_7702_ returns there; the reified cast fails on null
     * or on another type, and a missing buffer fails on !!.
     */
    private inline fun <reified T> blockEntity(inv: Inventory, data: FriendlyByteBuf?): T =
        inv.f_35978_.f_19853_.m_7702_(data!!.readBlockPos()) as T

    /**
     * Opens the player's bank; its contents go to the client with the player's data.
     */
    fun openBank(player: ServerPlayer) {
        // The provider captures this player, so the server-side menu uses its bank; no extra data
        // is written, and the client factory above reads its own player's bank.
        NetworkHooks.openGui(player, SimpleMenuProvider({ id, inv, _ -> ContainerBank(id, inv, player.getRsmc().bank) }, TranslatableComponent("gui.bank")))
    }

    fun register(modEventBus: IEventBus) {
        MENUS.register(modEventBus)
    }

    /**
     * Binds all thirteen menu types to their screens; it refers to client-only screen classes.
     */
    fun registerScreenFactories() {
        MenuScreens.m_96206_(bank, ::ScreenBank)
        MenuScreens.m_96206_(shop, ::ScreenShop)
        MenuScreens.m_96206_(trading, ::ScreenTrading)
        MenuScreens.m_96206_(prayer_book, ::ScreenPrayerBook)
        MenuScreens.m_96206_(spell_book, ::ScreenSpellBook)
        MenuScreens.m_96206_(equipment, ::ScreenEquipment)
        MenuScreens.m_96206_(smelter, ::ScreenSmelter)
        MenuScreens.m_96206_(anvil, ::ScreenSmithingAnvil)
        MenuScreens.m_96206_(carpenter_table, ::ScreenCarpenterTable)
        MenuScreens.m_96206_(artisan_table, ::ScreenArtisanTable)
        MenuScreens.m_96206_(charming_table, ::ScreenCharmingTable)
        MenuScreens.m_96206_(pouch, ::ScreenItemInventory)
        MenuScreens.m_96206_(sell_item_exchange, ::ScreenSellOffer)
    }
}
