package com.teltavel.rsmc.eventhandler

import com.teltavel.rsmc.container.ContainerShop
import com.teltavel.rsmc.container.ContainerTrading
import com.teltavel.rsmc.data.useCooldown
import com.teltavel.rsmc.recipe.combine.CombinationRecipeManager
import com.teltavel.rsmc.recipe.world.WorldRecipes
import com.teltavel.rsmc.skill.thieving.Pickpockets
import com.teltavel.rsmc.trading.EntityShops
import com.teltavel.rsmc.util.inventory.PlayerInventoryManager
import net.minecraft.server.level.ServerPlayer
import net.minecraft.world.InteractionHand
import net.minecraft.world.InteractionResult
import net.minecraft.world.SimpleMenuProvider
import net.minecraft.world.entity.LivingEntity
import net.minecraft.world.entity.npc.Villager
import net.minecraft.world.entity.npc.VillagerProfession
import net.minecraftforge.event.entity.player.PlayerInteractEvent
import net.minecraftforge.eventbus.api.SubscribeEvent
import net.minecraftforge.network.NetworkHooks

object PlayerInteractHandler {

    /**
     * Using the held item on a block tries the world recipes; one that applies uses up the click.
     */
    @SubscribeEvent
    fun onRightClickBlock(event: PlayerInteractEvent.RightClickBlock) {
        if (event.world.isClientSide || event.hand != InteractionHand.MAIN_HAND) return
        if (WorldRecipes.tryApply(event.world, event.pos, event.itemStack, event.player)) {
            event.isCanceled = true
            event.cancellationResult = InteractionResult.SUCCESS
        }
    }

    /**
     * Using the held item on the one in the off hand combines them by the first recipe that
     * matches, once per the recipe's craft time; the results go to the inventory.
     */
    @SubscribeEvent
    fun onRightClickItem(event: PlayerInteractEvent.RightClickItem) {
        val player = event.player
        if (player.level.isClientSide || event.hand != InteractionHand.MAIN_HAND) return
        val active = player.mainHandItem
        val passive = player.offhandItem
        val inventory = PlayerInventoryManager(player)
        val recipe = CombinationRecipeManager.findMatchingRecipe(active, passive, inventory, player) ?: return
        event.isCanceled = true
        event.cancellationResult = InteractionResult.SUCCESS
        if (player.useCooldown("lastCombine", recipe.craftTime)) return
        val results = recipe.getCraftingResult(active, passive, inventory, player)
        recipe.onRecipeCompleted(active, passive, inventory, player)
        results.forEach { inventory.addItem(it) }
    }

    /**
     * Crouching picks the target's pocket; otherwise another player is offered a trade, and a
     * villager with a shop opens it, the entity id going to the client with the menu.
     */
    @SubscribeEvent
    fun onEntityInteract(event: PlayerInteractEvent.EntityInteract) {
        val player = event.player as? ServerPlayer ?: return
        val target = event.target as? LivingEntity ?: return
        if (event.hand != InteractionHand.MAIN_HAND) return
        if (player.isShiftKeyDown) {
            val name = target.customName?.string
            // Keyed like shops: a pickpocket for this custom name, else one registered without.
            val pickpocket = Pickpockets.getByKey(key(target, name)) ?: Pickpockets.getByKey(key(target, null)) ?: return
            pickpocket.doPickpocket(player, target)
        } else if (target is ServerPlayer) {
            ContainerTrading.open(player, target)
        } else {
            if (target !is Villager || EntityShops.findMatchingShop(target) == null) return
            val provider = SimpleMenuProvider({ id, inv, _ -> ContainerShop(id, inv, target.id) }, target.displayName)
            NetworkHooks.openGui(player, provider) { it.writeInt(target.id) }
        }
        event.isCanceled = true
        event.cancellationResult = InteractionResult.SUCCESS
    }

    private fun key(target: LivingEntity, name: String?): List<Any?> =
        listOf(target.type, (target as? Villager)?.villagerData?.profession ?: VillagerProfession.f_35585_, name)
}
