/*
 * Forge event subscribers that replace or adjust vanilla entity behavior: attaching capabilities,
 * syncing mob, script and prayer data to clients, resetting max health once per entity, swapping
 * player food data, rewriting mob AI goals, replacing drops, cancelling experience and poison, and
 * running periodic regeneration. Two reflected fields, resolved when the object initializes, give
 * write access to a player's FoodData and to a GoalSelector's goal set, and joinLevel uses both.
 * Callbacks registered in init are keyed by tick interval and dispatched from livingUpdate against
 * the level's game time. After those callbacks, livingUpdate ticks status effects and prayer and
 * pushes prayer changes from the server to clients.
 */
package com.teltavel.rsmc.eventhandler

import com.teltavel.rsmc.capability.Capabilities
import com.teltavel.rsmc.data.EmptyFoodStats
import com.teltavel.rsmc.data.getRsmc
import com.teltavel.rsmc.droptable.DropTables
import com.teltavel.rsmc.droptable.EmptyDropResult
import com.teltavel.rsmc.entity.MaxHealthModifier
import com.teltavel.rsmc.entity.ai.PriorityAttackGoal
import com.teltavel.rsmc.event.RegenerationEvent
import com.teltavel.rsmc.item.itemhandlers.ItemHandlers
import com.teltavel.rsmc.item.stack
import com.teltavel.rsmc.library.entity.EntityLibrary
import com.teltavel.rsmc.library.item.ItemLibrary
import com.teltavel.rsmc.mobvariant.MobVariant
import com.teltavel.rsmc.mobvariant.MobVariants
import com.teltavel.rsmc.packets.EntityScriptDataMessage
import com.teltavel.rsmc.packets.LevelScriptDataMessage
import com.teltavel.rsmc.packets.MobDataMessage
import com.teltavel.rsmc.packets.RSMCPacketHandler
import com.teltavel.rsmc.packets.prayer.SendPrayersMessage
import com.teltavel.rsmc.packets.prayer.SetPrayerPoints
import com.teltavel.rsmc.skill.combat.CombatHelper
import com.teltavel.rsmc.skill.farming.conditions.environment.UnderwaterEnvironment
import com.teltavel.rsmc.statuseffects.StatusEffects
import com.teltavel.rsmc.trading.EntityShops
import com.teltavel.rsmc.util.MutableRef
import com.teltavel.rsmc.util.inventory.PlayerInventoryManager
import com.teltavel.rsmc.world.component1
import com.teltavel.rsmc.world.component2
import com.teltavel.rsmc.world.component3

import java.util.HashMap
import java.util.HashSet

import net.minecraft.Util
import net.minecraft.nbt.CompoundTag
import net.minecraft.network.chat.TranslatableComponent
import net.minecraft.server.level.ServerPlayer
import net.minecraft.world.effect.MobEffects
import net.minecraft.world.entity.Entity
import net.minecraft.world.entity.EntityType
import net.minecraft.world.entity.LivingEntity
import net.minecraft.world.entity.Mob
import net.minecraft.world.entity.ai.attributes.AttributeSupplier
import net.minecraft.world.entity.ai.attributes.Attributes
import net.minecraft.world.entity.ai.goal.GoalSelector
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal
import net.minecraft.world.entity.ai.goal.PanicGoal
import net.minecraft.world.entity.ai.goal.RangedBowAttackGoal
import net.minecraft.world.entity.ai.goal.RunAroundLikeCrazyGoal
import net.minecraft.world.entity.ai.goal.WrappedGoal
import net.minecraft.world.entity.item.ItemEntity
import net.minecraft.world.entity.monster.Creeper
import net.minecraft.world.entity.monster.Phantom
import net.minecraft.world.entity.npc.Npc
import net.minecraft.world.entity.npc.Villager
import net.minecraft.world.entity.player.Player
import net.minecraft.world.food.FoodData
import net.minecraft.world.item.ItemStack
import net.minecraft.world.level.GameRules
import net.minecraftforge.common.MinecraftForge
import net.minecraftforge.event.AttachCapabilitiesEvent
import net.minecraftforge.event.entity.EntityAttributeCreationEvent
import net.minecraftforge.event.entity.EntityJoinWorldEvent
import net.minecraftforge.event.entity.living.LivingAttackEvent
import net.minecraftforge.event.entity.living.LivingDropsEvent
import net.minecraftforge.event.entity.living.LivingEvent
import net.minecraftforge.event.entity.living.LivingExperienceDropEvent
import net.minecraftforge.event.entity.living.PotionEvent
import net.minecraftforge.event.entity.player.EntityItemPickupEvent
import net.minecraftforge.event.entity.player.PlayerEvent
import net.minecraftforge.eventbus.api.Event
import net.minecraftforge.eventbus.api.EventPriority
import net.minecraftforge.eventbus.api.SubscribeEvent
import net.minecraftforge.network.PacketDistributor

object EntityEventHandler {

    /**
     * Takes the first declared field of Player whose type is exactly FoodData and makes it
     * accessible. If none matches, initializing this object throws NoSuchFieldException. joinLevel
     * writes EmptyFoodStats through it.
     */
    private val foodStatsField = Player::class.java.declaredFields.find {
        it.type == FoodData::class.java
    }?.also { it.isAccessible = true } ?: throw NoSuchFieldException("could not find foodStats field")

    /**
     * Same lookup on GoalSelector: the first declared field typed as java.util.Set is taken as the
     * goal set. joinLevel reads it for each mob and edits the set in place.
     */
    private val entityGoalsSet = GoalSelector::class.java.declaredFields.find {
        it.type == MutableSet::class.java
    }?.also { it.isAccessible = true } ?: throw NoSuchFieldException("could not find goals field")

    /**
     * Intervals in game ticks, at 20 ticks per second: 60 is three seconds, 120 is six seconds and
     * 1200 is one minute.
     */
    private const val ONE_TICK = 1L
    private const val ONE_SECOND = 20L
    private const val THREE_SECOND = 60L
    private const val SIX_SECOND = 120L
    private const val ONE_MINUTE = 1200L
    /**
     * Callback sets keyed by interval in ticks. Each set is a HashSet, so callbacks sharing an
     * interval run in no fixed order, and adding the same lambda instance twice keeps it once.
     */
    private val subscribers = HashMap<Long, MutableSet<(LivingEntity) -> Unit>>()

    @SubscribeEvent
    fun initEntityCapabilities(event: AttachCapabilitiesEvent<Entity>) {
        Capabilities.scriptData.attach(event, event.`object`)
        val livingEntity = event.`object` as? LivingEntity ?: return
        Capabilities.statusEffects.attach(event, livingEntity)
        // Players return here, so only non-player living entities get the rsmc capability; script
        // data goes to every entity and status effects to every living entity.
        if (livingEntity is Player) return
        Capabilities.rsmc.attach(event, livingEntity)
    }

    /**
     * Second step of the variant fallback in joinLevel, read from the id stored under "variant" in
     * persistent data.
     */
    fun getSavedVariant(entity: LivingEntity): MobVariant? {
        val id = entity.persistentData.getString("variant")
        return MobVariants.get(id)
    }

    /**
     * Uses the first tag starting with "variant:" and strips the prefix, so "variant:foo" looks up
     * "foo". With no such tag it returns null without consulting MobVariants.
     */
    fun getTaggedVariant(entity: LivingEntity): MobVariant? {
        val id = entity.tags.firstOrNull {
            it.startsWith("variant:")
        }?.replace("variant:", "")
        return id?.let { MobVariants.get(it) }
    }

    @SubscribeEvent
    fun startTracking(event: PlayerEvent.StartTracking) {
        val mob = event.target as? LivingEntity ?: return
        if (mob.level.isClientSide) return
        val mobData = CompoundTag()
        val rsmc = mob.getRsmc()
        rsmc.writeToNBT(mobData)
        RSMCPacketHandler.send(PacketDistributor.PLAYER.with {
            event.player as ServerPlayer
        }, MobDataMessage(mob.id, mobData))
    }

    @SubscribeEvent
    fun onAttributes(event: EntityAttributeCreationEvent) {
        // Each of these six types is registered with the default mob attributes plus the speed and
        // damage set in addAttributes.
        arrayOf(
            EntityLibrary.ahrim,
            EntityLibrary.dharok,
            EntityLibrary.guthan,
            EntityLibrary.karil,
            EntityLibrary.torag,
            EntityLibrary.verac
        ).forEach {
            event.addAttributes(it) {
                add(Attributes.MOVEMENT_SPEED, 0.25)
                add(Attributes.ATTACK_DAMAGE, 10.0)
            }
        }
    }

    private fun EntityAttributeCreationEvent.addAttributes(
        entityType: EntityType<out LivingEntity>,
        block: AttributeSupplier.Builder.() -> Unit
    ) {
        // Starts from the default mob attributes, which include the follow range their target
        // goals read, and applies the block on top. Here each listed type gets speed 0.25 and
        // attack damage 10.
        put(entityType, Mob.createMobAttributes().apply(block).build())
    }

    @SubscribeEvent
    fun joinLevel(event: EntityJoinWorldEvent) {
        val entity = event.entity

        // Script data for the joining entity and for its level is resent from the server on every
        // join, including reloads.
        if (!event.world.isClientSide) {
            Capabilities.scriptData.getFor(entity)?.sendPacket {
                EntityScriptDataMessage(entity.id, it)
            }

            Capabilities.scriptData.getFor(event.world)?.sendPacket {
                LevelScriptDataMessage(it)
            }
        }

        // Set mob max health to our custom values
        if (entity is LivingEntity) {
            if (!event.world.isClientSide) {
                // Fallback order: the capability's variant, then the persisted id, then the tag,
                // then a random variant for the entity's type. If all of them yield null, no
                // variant runs joinLevel.
                val variant = entity.getRsmc().variant
                    ?: getSavedVariant(entity)
                    ?: getTaggedVariant(entity)
                    ?: MobVariants.getRandomVariant(entity.type as EntityType<out LivingEntity>, entity.random)

                variant?.joinLevel(entity)
            }

            // The flag is kept in persistent data, so the reset happens once per entity rather
            // than on every join. It runs on both sides. Max health is updated first so that
            // health is then set to the new maximum and the entity starts full.
            if (!entity.persistentData.getBoolean("healthReset")) {
                MaxHealthModifier.updateMaxHealth(entity)
                entity.health = entity.maxHealth

                entity.persistentData.putBoolean("healthReset", true)
                entity.getRsmc().refillStats(entity)
            }
        }

        // Runs on every join, so each Player object entering a level carries EmptyFoodStats in
        // place of vanilla food data.
        if (entity is Player) {
            // Replace food stats with custom implementation
            foodStatsField.set(entity, EmptyFoodStats)
        }


        if (entity is Mob) {
            try {
                if (entity.attributes.getInstance(Attributes.ATTACK_DAMAGE) == null) {
                    entity.attributes.getInstance(Attributes.ATTACK_DAMAGE)?.baseValue = 1.0
                }
            } catch (_: Exception) {

            }

            // If the reflected value is not a set, goal edits are skipped for this mob.
            val goals = entityGoalsSet.get(entity.goalSelector) as? MutableSet<WrappedGoal> ?: return

            // find returns only the first match, so each of these three removals drops at most one
            // goal of that type.
            goals.find {
                it.goal is PanicGoal
            }?.let {
                goals.remove(it)
            }

            goals.find {
                it.goal is RunAroundLikeCrazyGoal
            }?.let {
                goals.remove(it)
            }

            goals.find {
                it.goal is RangedBowAttackGoal
            }?.let {
                goals.remove(it)
            }

            // Creepers and phantoms keep their existing goals and gain the attack goal at
            // priorities 5 and 4. Every other mob loses its first MeleeAttackGoal and gains the
            // attack goal at 0, the lowest number and so the first the selector considers.
            when (entity) {
                is Creeper -> {
                    goals.add(WrappedGoal(5, PriorityAttackGoal(entity, 1.0, 16.0)))
                }

                is Phantom -> {
                    goals.add(WrappedGoal(4, PriorityAttackGoal(entity, 1.0, 16.0)))
                }

                else -> {

                    goals.find {
                        it.goal is MeleeAttackGoal
                    }?.let {
                        goals.remove(it)
                    }

                    goals.add(WrappedGoal(0, PriorityAttackGoal(entity, 1.0, 16.0)))
                }
            }
        }
    }

    @SubscribeEvent
    fun playerRespawn(event: PlayerEvent.PlayerRespawnEvent) {
        val entity = event.player
        // Respawn refills stats in the same way as the first join does.
        entity.getRsmc().refillStats(entity)
    }

    @SubscribeEvent
    fun entityDrops(event: LivingDropsEvent) {
        val entity = event.entityLiving
        val world = entity.level
        val (x, y, z) = entity.position()
        if (entity is Player) {
            // Without keepInventory, each equipment slot is cleared before its stack is queued as
            // a drop at the death position, so the items leave the equipment inventory once.
            if (!world.gameRules.getBoolean(GameRules.RULE_KEEPINVENTORY)) {
                val equipment = entity.getRsmc().equipment.inventory
                for (i in 0 until equipment.containerSize) {
                    val itemStack = equipment.getItem(i)
                    equipment.setItem(i, ItemStack.EMPTY)
                    event.drops.add(ItemEntity(world, x, y, z, itemStack))
                }
            }
        }

        val variant = entity.getRsmc().variant
        val dropTable = variant?.drops ?: return
        // The killer, also when the killing blow came from its projectile or spell.
        val killer = event.source.entity as? LivingEntity
        // A null result returns here and keeps the vanilla drops unchanged.
        val drops = DropTables.getDrops(entity, killer, entity.random, dropTable) ?: return
        // An empty result keeps the vanilla drops. Any other result replaces a mob's drops; a
        // player keeps the inventory and equipment dropped above.
        if (drops === EmptyDropResult) return
        if (entity !is Player) event.drops.clear()
        for (itemStack in drops.items) {
            // Table items spawn at the same death position as the equipment.
            event.drops.add(ItemEntity(world, x, y, z, itemStack))
        }
    }

    @SubscribeEvent
    fun entityExp(event: LivingExperienceDropEvent) {
        // Cancels experience drops for every living entity, players included.
        event.isCanceled = true
    }

    /**
     * HIGHEST priority runs these checks before other listeners. The NPC check and the PVP check
     * both run, and either one may cancel the attack.
     */
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    fun entityHurt(event: LivingAttackEvent) {
        trackNPCDamage(event)
        trackPVPDamage(event)
    }

    @SubscribeEvent
    fun itemPickup(event: EntityItemPickupEvent) {
        val item = event.item
        val stack = item.item
        val type = stack.item

        // Item types without a pickup handler keep vanilla pickup.
        val pickupHandler = ItemHandlers.getPickup(type) ?: return
        pickupHandler.process(event)
    }

    private fun trackNPCDamage(event: LivingAttackEvent) {
        // Attacks on Npc entities are cancelled for every living attacker except a creative
        // player.
        if (event.entityLiving !is Npc) return
        val attacker = event.source.entity as? LivingEntity ?: return
        if (attacker is Player) {
            if (attacker.isCreative)
                return
        }
        event.isCanceled = true
        // The notice is sent only when the attacker's level is client side.
        if (attacker.level.isClientSide) {
            attacker.sendMessage(TranslatableComponent("info.combat.npc"), Util.NIL_UUID)
        }
    }

    @SubscribeEvent
    fun onPotionCheck(event: PotionEvent.PotionApplicableEvent) {
        // Denies poison on every entity.
        if (event.potionEffect.effect == MobEffects.POISON) {
            event.result = Event.Result.DENY
        }
    }

    private fun trackPVPDamage(event: LivingAttackEvent) {
        val attacker = event.source.entity as? LivingEntity ?: return
        val entity = event.entityLiving
        val world = attacker.level
        // Applies to every living attacker, not only players; CombatHelper decides whether the
        // pair may fight in this level.
        if (!CombatHelper.checkPVP(attacker, entity, world)) {
            event.isCanceled = true
        }
    }

    @SubscribeEvent
    fun livingUpdate(event: LivingEvent.LivingUpdateEvent) {
        val entity = event.entityLiving
        // All entities in a level share gameTime, so a callback fires for all of them in the same
        // tick. At gameTime 2400, the 60, 120 and 1200 sets all run; at 2460, only the 60 set
        // runs.
        val gameTime = entity.level.gameTime
        // Captured before prayer.tick so that a change made by the tick can be detected
        // afterwards.
        val prayerPoints = entity.getRsmc().prayer.prayerPoints

        subscribers.forEach { (interval, callbacks) ->
            if (gameTime % interval == 0L) {
                callbacks.forEach {
                    it.invoke(entity)
                }
            }
        }

        StatusEffects.tick(entity)

        // When prayer.tick reports true, the client shows the need-points notice and the server
        // sends the full prayer state to all clients.
        if (entity.getRsmc().prayer.tick(entity)) {
            if (entity.level.isClientSide) {
                entity.sendMessage(TranslatableComponent("info.need_prayer_points"), Util.NIL_UUID)
            } else {
                val data = CompoundTag()
                entity.getRsmc().prayer.writeToNBT(data)
                RSMCPacketHandler.send(PacketDistributor.ALL.noArg(), SendPrayersMessage(entity.id, data))
            }
        }
        // The points the server's update changed are sent to every client, whose HUD shows them.
        if (!entity.level.isClientSide && entity.getRsmc().prayer.prayerPoints != prayerPoints) {
            RSMCPacketHandler.send(PacketDistributor.ALL.noArg(), SetPrayerPoints(entity.id, entity.getRsmc().prayer.prayerPoints))
        }
    }

    private fun addSubscriber(spacing: Long, update: (LivingEntity) -> Unit) {
        // The set for an interval is created on first use.
        subscribers.getOrPut(spacing) { HashSet() }.add(update)
    }

    init {
        // Below 100 special energy, the entity gains 1.0 every three seconds. RegenerationEvent
        // listeners may change the amount before it is added.
        addSubscriber(THREE_SECOND) {
            val rsmc = it.getRsmc()
            if (rsmc.specialEnergy < 100) {
                val event = RegenerationEvent(it, RegenerationEvent.Target.SPECIAL, 1.0)
                MinecraftForge.EVENT_BUS.post(event)
                rsmc.specialEnergy += event.amount
            }
        }

        addSubscriber(SIX_SECOND) {
            // Starting from 1.0, each active prayer may adjust the amount through the shared
            // MutableRef, and then event listeners may adjust it again. Unmodified, this heals 1
            // health every six seconds.
            if (it.health < it.maxHealth) {
                var heal = MutableRef(1.0f)
                val rsmc = it.getRsmc()
                rsmc.prayer.activePrayers.forEach { entry ->
                    entry.behavior.onHealthRegen(it, heal)
                }
                val event = RegenerationEvent(it, RegenerationEvent.Target.HEALTH, heal.value.toDouble())
                MinecraftForge.EVENT_BUS.post(event)
                it.heal(event.amount.toFloat())
            }
        }


        addSubscriber(ONE_MINUTE) {
            // Once a minute, skill boosts are normalized for every living entity.
            it.getRsmc().skills.normalizeBoosts(it)
        }

        addSubscriber(ONE_MINUTE) {
            // Once a minute, villagers with a matching shop normalize its stock.
            if (it is Villager) {
                it.updateShop()
            }
        }

        // Players underwater occasionally find seaweed seeds
        addSubscriber(ONE_MINUTE) {
            // Only players count: in water where the underwater environment check passes, each
            // minute has a 5% chance to add one seaweed seed through the inventory manager.
            if (it.isInWater && UnderwaterEnvironment.check(it.level, it.blockPosition()))
                (it as? Player)?.let { player ->
                    if (player.random.nextDouble() < .05) {
                        PlayerInventoryManager(player)
                            .addItem(ItemLibrary.seaweed.seed.stack)
                    }
                }
        }
    }

    internal fun Villager.updateShop() {
        // A villager with no matching shop is left unchanged.
        val shop = EntityShops.findMatchingShop(this) ?: return
        shop.normalizeStock()
    }
}
