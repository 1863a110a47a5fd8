/*
 * Checks what the client shows after the server ticks: the renderer a GeckoLib mob gets, the
 * armour model a worn piece is drawn with, the layers on the player renderers, the HUD text for
 * prayer and stamina, and the printed tooltip. Each test drives the shared TestHost with launcher
 * lines such as "summon", "tick" and "tooltip", then reads client-side state. The player and both
 * levels are shared across tests, so any test that dresses the player, moves the view or summons a
 * mob undoes it in a finally block or at its end.
 */
package com.teltavel.rsmc.client

import com.teltavel.rsmc.TestHost
import com.teltavel.rsmc.data.RSMCData
import com.teltavel.rsmc.data.RSMCEquipmentSlot
import com.teltavel.rsmc.data.rsmc
import com.teltavel.rsmc.data.setPlayerRSMC
import com.teltavel.rsmc.entity.mob.SimpleGeoLivingRenderer
import com.teltavel.rsmc.item.model.armor.ArmorModels
import com.teltavel.rsmc.item.model.armor.BaseCustomArmorModel
import com.teltavel.rsmc.item.model.armor.cubeList
import com.teltavel.rsmc.library.entity.EntityLibrary
import com.teltavel.rsmc.library.item.ItemLibrary
import com.teltavel.rsmc.skill.Skills
import com.teltavel.rsmc.skill.prayer.Prayers
import java.io.ByteArrayOutputStream
import java.io.PrintStream
import net.minecraft.client.model.HumanoidModel
import net.minecraft.client.renderer.entity.LivingEntityRenderer
import net.minecraft.world.entity.EquipmentSlot
import net.minecraft.world.item.ItemStack
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertSame
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class ClientRenderTest {
    /**
     * Getters rather than stored values, so each use reads TestHost's current player and client.
     */
    private val player get() = TestHost.player
    private val client get() = TestHost.client

    /**
     * Summons on the server and returns the client's copy, matched by block x. Each caller gives
     * its own x for that reason, and last picks the newest entity if several stand there. It
     * throws if the client has no entity at that x.
     */
    private fun summon(type: String, x: Int) = TestHost.run("summon $type $x 64 -5200").let {
        client.level!!.m_142646_().last { it.blockPosition().x == x }
    }

    @Test
    fun `a frame renders a wight and a dragon with the GeckoLib mobs' renderer`() {
        // The two mobs stand four blocks apart so the x lookup in summon tells them apart.
        val mobs = listOf(summon("rsmc:ahrim", 5200), summon("rsmc:green_dragon", 5204))
        // One tick lets a frame draw both mobs before their renderers are checked.
        TestHost.run("tick 1")
        // The message is the entity type, so a failure names the mob that got another renderer.
        mobs.forEach { assertTrue(client.m_91290_().getRenderer(it) is SimpleGeoLivingRenderer<*>, "${it.type}") }
        // Both the server entity and its client copy are discarded, so later tests do not meet
        // them.
        mobs.forEach { TestHost.level.getEntity(it.id)!!.discard(); it.discard() }
    }

    /** Renders a frame with the player, wearing [stack] on its chest, in a villager's sight. */
    private fun renderWearing(stack: ItemStack) {
        player.setItemSlot(EquipmentSlot.CHEST, stack) // the client's player follows the server's
        // A villager at its own x, away from the mobs of the other tests.
        val camera = summon("minecraft:villager", 5210)
        // The frame is drawn with client.f_91075_ set to the villager, which puts the player in
        // its view.
        client.f_91075_ = camera
        try {
            TestHost.run("tick 1")
        } finally {
            client.f_91075_ = null
            player.setItemSlot(EquipmentSlot.CHEST, ItemStack.EMPTY)
            TestHost.level.getEntity(camera.id)!!.discard()
            camera.discard()
        }
    }

    @Test
    fun `armour on a player the camera sees is drawn with the model baked from its layer`() {
        val chestplate = ItemStack(ItemLibrary.kit_bronze.chestplate)
        renderWearing(chestplate)
        // This asks for the model the frame drew with. If its entity field holds the client
        // player, the render pass reached the model through that player.
        val model = ItemLibrary.kit_bronze.chestplate.equipmentRenderer.getArmorModel<HumanoidModel<*>>(client.player!!, chestplate, RSMCEquipmentSlot.CHEST)
        assertSame(client.player, (model as BaseCustomArmorModel).entity)
    }

    @Test
    fun `a barrows body worn with bare feet has its set's boots built onto the legs as boxes`() {
        // Only the body is worn, so the feet stay bare.
        renderWearing(ItemStack(ItemLibrary.kit_dharok.body))
        val model = ArmorModels.Barrows.dharok
        // Each leg's "offset" child must hold a boot part with exactly one box. The message names
        // the boot that failed.
        listOf(model.leftLeg to "left_boot", model.rightLeg to "right_boot").forEach { (leg, boot) ->
            assertEquals(1, leg.getChild("offset").getChild(boot).cubeList!!.size, boot)
        }
    }

    @Test
    fun `the player renderers carry the rsmc cape and equipment layers in place of the host's cape`() {
        // The layer list is read by reflection from field f_115291_ of LivingEntityRenderer and
        // cast to a list.
        val layers = LivingEntityRenderer::class.java.getDeclaredField("f_115291_").apply { isAccessible = true }
        TestHost.player
        // Every renderer in skinMap must hold exactly these two layers, in this order, compared by
        // class.
        client.m_91290_().skinMap.values.forEach { renderer ->
            assertEquals(listOf(RSMCCapeLayer::class.java, RSMCEquipmentLayer::class.java), (layers.get(renderer) as List<*>).map { it!!.javaClass })
        }
    }

    @Test
    fun `the HUD shows the server's prayer points as they drain and its stamina as it falls`() {
        // Pending state reaches the client before its data is replaced.
        TestHost.run("tick 0")
        // The client player gets its own data with prayer level 10, apart from the server's.
        client.player!!.setPlayerRSMC(RSMCData(null).also { it.skills[Skills.PRAYER].currentLevel = 10 })
        val data = RSMCData(null).also { player.setPlayerRSMC(it) }
        data.skills[Skills.PRAYER].currentLevel = 10
        // The prayer is filled at level 10, then smite is switched on so the points drain over the
        // twenty ticks.
        data.prayer.refill()
        data.prayer.togglePrayer(Prayers.smite)
        data.prayer.active = true
        // Stamina starts just above 50 and sprinting makes it fall, so after the ticks it must be
        // below 50.
        data.staminaPoints = 50.5
        player.isSprinting = true
        // Sprinting and the prayer are switched off even when the tick throws.
        try {
            TestHost.run("tick 20")
        } finally {
            player.isSprinting = false
            data.prayer.active = false
        }
        val hud = client.font.drawn
        // The prayer shows as a whole percent out of 100: a fraction of 0.87 left gives "87/100".
        // Points between 1 and 99 show they drained without running out.
        assertTrue("${(data.prayer.percentageRemaining * 100).toInt()}/100" in hud && data.prayer.prayerPoints in 1.0..99.0, "$hud")
        // Stamina shows its whole part: 48.7 gives "48/100".
        assertTrue("${data.staminaPoints.toInt()}/100" in hud && data.staminaPoints < 50, "$hud")
    }

    @Test
    fun `a tooltip line prints an inventory item's tooltip`() {
        // Emptied first so the given chestplate is the item at index 0, which "tooltip 0" names.
        player.inventory.clearContent()
        TestHost.run("give rsmc:item_chestplate_bronze")
        val out = ByteArrayOutputStream()
        val stdout = System.out
        // The tooltip line writes to standard output, so the stream is swapped to capture it and
        // restored in the finally block.
        System.setOut(PrintStream(out))
        try {
            TestHost.run("tooltip 0")
        } finally {
            System.setOut(stdout)
            player.inventory.clearContent()
        }
        // Any printed line with the prefix passes. The whole capture is the failure message.
        assertTrue(out.toString().lines().any { it.startsWith("[tooltip] tooltip.equipment.stat") }, out.toString())
    }
}
