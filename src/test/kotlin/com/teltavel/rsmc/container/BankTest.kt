/*
 * Works the bank container through input commands (open, click, close) and through bank packets
 * sent to the server, reading slot counts through wrapped so that counts beyond a normal stack can
 * be checked. Every test starts from the state that reset sets up. open places a deposit block at
 * 40 64 40, uses it and ticks once before any click. A page has 54 slots, so page n starts at slot
 * n * 54. Click numbers are menu slot indices: 0 is the first bank slot, 81 is hotbar slot 0, and
 * 90 and 91 are the page buttons.
 */
package com.teltavel.rsmc.container

import com.teltavel.rsmc.TestHost
import com.teltavel.rsmc.container.bank.ContainerBank
import com.teltavel.rsmc.container.bank.action.EquipAction
import com.teltavel.rsmc.container.bank.action.LooseAction
import com.teltavel.rsmc.container.bank.action.PouchAction
import com.teltavel.rsmc.container.bank.note.ItemMode
import com.teltavel.rsmc.container.bank.note.NoteMode
import com.teltavel.rsmc.container.bank.strategy.DepositStrategy
import com.teltavel.rsmc.container.bank.strategy.DumpStrategy
import com.teltavel.rsmc.container.bank.strategy.MergeStrategy
import com.teltavel.rsmc.container.inventory.wrapped
import com.teltavel.rsmc.data.rsmc
import com.teltavel.rsmc.item.ItemBanknote
import com.teltavel.rsmc.library.item.ItemLibrary
import com.teltavel.rsmc.packets.RSMCPacketHandler
import com.teltavel.rsmc.packets.bank.BankSearchIndex
import com.teltavel.rsmc.packets.bank.SetBankingMode
import com.teltavel.rsmc.packets.bank.SetBankingStrategy
import com.teltavel.rsmc.packets.bank.UseBankAction
import com.teltavel.rsmc.screen.ScreenBank
import com.teltavel.rsmc.skill.Skills
import com.teltavel.rsmc.util.inventory.PlayerInventoryManager
import net.minecraft.resources.ResourceLocation
import net.minecraft.nbt.CompoundTag
import net.minecraft.world.item.ItemStack
import net.minecraft.world.item.Items
import net.minecraftforge.items.CapabilityItemHandler
import net.minecraftforge.registries.ForgeRegistries
import org.junit.jupiter.api.Assertions.*
import org.junit.jupiter.api.BeforeEach
import org.junit.jupiter.api.Test

class BankTest {
    private val player get() = TestHost.player
    private val bank get() = player.rsmc.bank
    /**
     * Looked up by registry name; !! fails fast if the item isn't registered.
     */
    private val bones get() = ForgeRegistries.ITEMS.getValue(ResourceLocation("rsmc:item_bones_medium"))!!

    /** Bank closed, emptied and on page 0; inventory empty; every skill at 1, so 4 pages. */
    @BeforeEach
    fun reset() {
        TestHost.run("close")
        player.inventory.clearContent()
        // totalPages is worked out from the skill levels, so these are set before any test reads
        // the page count.
        Skills.forEach { player.rsmc.skills.getSkill(it).currentLevel = 1 }
        bank.clearContent()
        bank.currentPageIndex = 0
        bank.currentStrategy = DepositStrategy
        bank.currentMode = ItemMode
    }

    private fun open() {
        TestHost.run("setblock 40 64 40 rsmc:block_bank_deposit")
        TestHost.run("useon 40 64 40") // held bones pass on to the block's use when it is no altar
        // The tick lets the opened menu reach the client, whose screen the tests check.
        TestHost.run("tick 1")
    }

    @Test
    fun `the bank opens its screen, a shift-click banks a stack and one takes back a stack`() {
        TestHost.run("give rsmc:item_bones_medium 50")
        open()
        assertTrue(player.containerMenu is ContainerBank)
        assertTrue(TestHost.client.screen is ScreenBank)
        TestHost.run("click 81 shift") // hotbar slot 0
        assertTrue(player.inventory.getItem(0).isEmpty)
        // The 50 bones fill one bank slot, and a second 50 merge into it to make 100, more than a
        // normal stack holds.
        assertEquals(50, bank.getItem(0).wrapped.count)
        TestHost.run("give rsmc:item_bones_medium 50")
        TestHost.run("click 81 shift")
        assertEquals(100, bank.getItem(0).wrapped.count)
        // Taking from the 100 in item mode gives one stack of 64 and leaves 36 in the bank.
        TestHost.run("click 0 shift") // item mode: one real stack back
        assertEquals(64, player.inventory.getItem(9).count) // the first player slot: main inventory slot 9
        assertEquals(36, bank.getItem(0).wrapped.count)
    }

    @Test
    fun `pages follow the total level and the page buttons wrap around`() {
        open()
        assertEquals(4, bank.totalPages)
        // Three clicks on next go from page 0 to page 3. A fourth wraps round to 0, and previous
        // from page 0 wraps round to 3.
        repeat(3) { TestHost.run("click 91") }
        assertEquals(3, bank.currentPageIndex)
        TestHost.run("click 91")
        assertEquals(0, bank.currentPageIndex)
        TestHost.run("click 90")
        assertEquals(3, bank.currentPageIndex)
        player.rsmc.skills.getSkill(Skills.first()).currentLevel = 101 // sum 100 + others: two more pages
        // Integer division: each full 50 of total level adds one page to the base of 4.
        assertEquals((Skills.count() - 1 + 101) / 50 + 4, bank.totalPages)
    }

    @Test
    fun `note mode set by its message withdraws the whole slot as one banknote`() {
        // wrapped lets the count be set to 500, past a normal stack, before the stack is stored.
        bank.setItem(0, ItemStack(bones).wrapped.also { it.count = 500 }.stack)
        // The mode is set by the packet alone and checked on the bank before the menu opens.
        RSMCPacketHandler.sendToServer(SetBankingMode(NoteMode))
        assertSame(NoteMode, bank.currentMode)
        open()
        // In note mode, shift-clicking the 500 moves them as a single note into player slot 9 and
        // empties the bank slot.
        TestHost.run("click 0 shift")
        val note = player.inventory.getItem(9)
        assertTrue(ItemBanknote.isNoted(note), "got $note")
        assertEquals(500, ItemBanknote.tryUnnote(note.wrapped).count)
        assertTrue(bank.getItem(0).isEmpty)
    }

    @Test
    fun `the loose action banks the inventory by the strategy its message set`() {
        bank.currentPageIndex = 2
        RSMCPacketHandler.sendToServer(SetBankingStrategy(DumpStrategy))
        TestHost.run("give rsmc:item_bones_medium 10")
        RSMCPacketHandler.sendToServer(UseBankAction(LooseAction))
        assertTrue(player.inventory.getItem(0).isEmpty)
        // Slot 108 is 2 * 54, the first slot of page 2, which is the page set above.
        assertEquals(10, bank.getItem(2 * 54).wrapped.count) // dump: first slot of the current page

        RSMCPacketHandler.sendToServer(SetBankingStrategy(MergeStrategy))
        TestHost.run("give rsmc:item_bones_medium 5")
        TestHost.run("give minecraft:feather 5")
        RSMCPacketHandler.sendToServer(UseBankAction(LooseAction))
        // Merge adds the 5 new bones to the 10 already banked, giving 15. The 5 feathers have no
        // stack in the bank and stay behind.
        assertEquals(15, bank.getItem(2 * 54).wrapped.count) // merge tops up...
        assertEquals(5, player.inventory.items.sumOf { if (it.isEmpty) 0 else it.count }) // ...and leaves what has no stack

        bank.currentPageIndex = 0
        RSMCPacketHandler.sendToServer(SetBankingStrategy(DepositStrategy))
        // Deposit on page 0 takes everything left, the feathers included, into the first empty
        // slot.
        RSMCPacketHandler.sendToServer(UseBankAction(LooseAction))
        assertTrue(player.inventory.items.all { it.isEmpty })
        assertFalse(bank.getItem(0).isEmpty) // deposit: first empty slot on any page
    }

    @Test
    fun `essence fills a carried pouch first, the pouch opens its menu, and the pouch action banks its essence`() {
        val essence = ItemLibrary.item_rune_essence.get()
        TestHost.run("give rsmc:item_pouch_small")
        PlayerInventoryManager(player).addItem(ItemStack(essence, 5))
        // The small pouch soaks up essence as it arrives: of the 5 added, 3 go into the pouch and
        // 2 stay loose.
        assertEquals(2, player.inventory.items.filter { it.item == essence }.sumOf { it.count })
        // The pouch contents are read from a stack made by saving and reloading, so the check
        // covers what the item keeps in its tag.
        val saved = ItemStack.of(player.inventory.getItem(0).save(CompoundTag()))
        val inPouch = saved.getCapability(CapabilityItemHandler.ITEM_HANDLER_CAPABILITY).resolve().get()
        assertEquals(3, (0 until inPouch.slots).sumOf { inPouch.getStackInSlot(it).count })
        // hold 0 selects the pouch so that use acts on it.
        TestHost.run("hold 0")
        TestHost.run("use")
        assertTrue(player.containerMenu is ContainerItemInventory)
        TestHost.run("close")
        RSMCPacketHandler.sendToServer(UseBankAction(PouchAction))
        // The pouch action banks the 3 essence into bank slot 0.
        assertEquals(3, bank.getItem(0).wrapped.count)
    }

    @Test
    fun `the search message moves to its page and one past the last page falls back to the first`() {
        // With 4 pages the last index is 3. Index 4 is out of range and lands on page 0.
        RSMCPacketHandler.sendToServer(BankSearchIndex(3))
        assertEquals(3, bank.currentPageIndex)
        RSMCPacketHandler.sendToServer(BankSearchIndex(4))
        assertEquals(0, bank.currentPageIndex)
    }

    @Test
    fun `a stack that finds no room on the page goes back to its slot as a banknote`() {
        // Each of the 54 items carries a different n tag, so all of page 0 is full and nothing can
        // merge the bones.
        repeat(54) { i -> bank.setItem(i, ItemStack(Items.f_42402_).also { it.getOrCreateTag().putInt("n", i) }) }
        TestHost.run("give rsmc:item_bones_medium 20")
        open()
        // The 20 bones find no room, so they come back to hotbar slot 0 as one note for 20.
        TestHost.run("click 81 shift")
        val back = player.inventory.getItem(0)
        assertTrue(ItemBanknote.isNoted(back), "got $back")
        assertEquals(20, ItemBanknote.tryUnnote(back.wrapped).count)
    }

    @Test
    fun `a whole slot taken into the hand comes back as a banknote when the bank closes`() {
        bank.setItem(0, ItemStack(bones).wrapped.also { it.count = 300 }.stack)
        open()
        // A plain click lifts the whole 300 onto the cursor and empties the bank slot. Closing
        // then returns them to the inventory as one note.
        TestHost.run("click 0")
        assertTrue(bank.getItem(0).isEmpty)
        TestHost.run("close")
        val note = player.inventory.items.first { !it.isEmpty }
        assertTrue(ItemBanknote.isNoted(note), "got $note")
        assertEquals(300, ItemBanknote.tryUnnote(note.wrapped).count)
    }

    @Test
    fun `the bank's page, strategy, mode and virtual stacks survive a save and load`() {
        bank.setItem(60, ItemStack(bones).wrapped.also { it.count = 1000 }.stack)
        bank.currentPageIndex = 1
        bank.currentStrategy = MergeStrategy
        bank.currentMode = NoteMode
        // The tag is written, reset clears the live bank, and readFromNBT must restore page 1,
        // merge, note mode and the 1000 count in slot 60, which is on page 1.
        val tag = CompoundTag().also(bank::writeToNBT)
        reset()
        bank.readFromNBT(tag)
        assertEquals(1, bank.currentPageIndex)
        assertSame(MergeStrategy, bank.currentStrategy)
        assertSame(NoteMode, bank.currentMode)
        assertEquals(1000, bank.getItem(60).wrapped.count)
    }

    @Test
    fun `the equipment action banks worn armour and the rsmc equipment`() {
        val equipment = player.rsmc.equipment.inventory
        equipment.clearContent()
        // Equipment slot 4 and armour slot 0 must both empty into the bank. A set is compared so
        // the check doesn't depend on which stack lands in slot 0.
        equipment.setItem(4, ItemStack(Items.f_42402_, 7))
        player.inventory.armor[0] = ItemStack(bones, 2)
        RSMCPacketHandler.sendToServer(UseBankAction(EquipAction))
        assertTrue(equipment.getItem(4).isEmpty)
        assertTrue(player.inventory.armor[0].isEmpty)
        assertEquals(setOf(2, 7), setOf(bank.getItem(0).wrapped.count, bank.getItem(1).wrapped.count))
    }
}
