/*
 * Describes a configured mob variant and builds it from plugin definitions. Def.process resolves
 * names to registry objects, falls back field by field to a parent variant, and stores the result
 * in MobVariants. At runtime, joinLevel equips an entity once, using a persistent "equipped" flag,
 * and then fires the spawn hook. The other event hooks pass straight to every attached script
 * while holding the script collection's monitor. The texture getter registers a Base64Texture with
 * the client texture manager the first time a given texture string is seen, keyed by that string's
 * SHA-1 hash.
 */
package com.teltavel.rsmc.mobvariant

import com.google.common.hash.Hashing
import com.teltavel.rsmc.client.Base64Texture
import com.teltavel.rsmc.data.RSMCEquipmentSlot
import com.teltavel.rsmc.data.rsmc
import com.teltavel.rsmc.droptable.DropPicker
import com.teltavel.rsmc.event.CombatDamageEvent
import com.teltavel.rsmc.event.HitChanceEvent
import com.teltavel.rsmc.magic.spell.MagicSpell
import com.teltavel.rsmc.magic.spell.MagicSpells
import com.teltavel.rsmc.plugins.getOrNull
import com.teltavel.rsmc.plugins.api.PluginManager
import com.teltavel.rsmc.plugins.api.PluginObject
import com.teltavel.rsmc.plugins.api.json.PluginDef
import com.teltavel.rsmc.plugins.api.json.ScriptDef
import com.teltavel.rsmc.plugins.json.common.WeightedItemStackDef
import com.teltavel.rsmc.scripting.EntityWrapper
import com.teltavel.rsmc.scripting.WorldWrapper
import com.teltavel.rsmc.scripting.wrapped
import com.teltavel.rsmc.scripts.MobVariantScript
import com.teltavel.rsmc.scripts.wrapped.WrappedMobVariantScript
import com.teltavel.rsmc.skill.SkillBase
import com.teltavel.rsmc.skill.SkillSet
import com.teltavel.rsmc.skill.Skills
import com.teltavel.rsmc.skill.combat.combattype.CombatType
import com.teltavel.rsmc.skill.combat.combattype.CombatTypes
import com.teltavel.rsmc.skill.combat.equipment.bonus.EquipmentStat
import com.teltavel.rsmc.skill.combat.equipment.bonus.EquipmentStats
import com.teltavel.rsmc.util.WeightedObject
import com.teltavel.rsmc.util.WeightedObjects
import com.mojang.blaze3d.vertex.PoseStack

import java.util.Random

import net.minecraft.client.Minecraft
import net.minecraft.resources.ResourceLocation
import net.minecraft.world.entity.EntityType
import net.minecraft.world.entity.EquipmentSlot
import net.minecraft.world.entity.LivingEntity
import net.minecraft.world.item.ItemStack
import net.minecraftforge.event.entity.living.LivingDeathEvent
import net.minecraftforge.event.entity.living.LivingEvent
import net.minecraftforge.event.entity.player.PlayerInteractEvent
import net.minecraftforge.event.world.BlockEvent
import net.minecraftforge.registries.ForgeRegistries

class MobVariant(
    val name: String,
    val entityTypes: List<EntityType<out LivingEntity>>,
    val wild: Boolean,
    val weight: Float,
    val skills: Map<SkillBase, Int>,
    val bonuses: Map<EquipmentStat, Int>,
    val equipment: Map<RSMCEquipmentSlot, List<WeightedObject<ItemStack>>>,
    val hands: Map<EquipmentSlot, List<WeightedObject<ItemStack>>>,
    val drops: List<DropPicker>,
    val scripts: MutableMap<String, MobVariantScript>,
    val properties: Map<String, Any>,
    val combatStyles: Collection<CombatType>,
    private val textureString: String?,
) : PluginObject {

    /**
     * This collection is the monitor for usesMagic, call and selectSpell, so any script iteration
     * happens under this lock.
     */
    private val scriptValues: Collection<MobVariantScript>
        get() = scripts.values

    /**
     * Computed once at construction, so scripts put into the mutable map afterwards do not change
     * this flag.
     */
    val usesMagic: Boolean = synchronized(scriptValues) { scriptValues.any { it.usesMagic } }

    /**
     * Builds a new SkillSet on every access, so changes to the returned set are not kept. Skills
     * absent from the map keep SkillSet's own starting levels.
     */
    val skillSet: SkillSet
        get() {
            val ret = SkillSet()
            for ((skill, level) in skills) {
                ret[skill].currentLevel = level
            }
            return ret
        }
    /**
     * Averages four combat skills with integer division and sums three melee bonuses, counting
     * missing ones as 0. For example, an average of 60 and bonuses totalling 200 give 12000 / 5120
     * = 2, then 2 / 40.0 + 1.0 = 1.05. Any product below 5120 yields exactly 1.0.
     */
    val experienceMultiplier: Double
        get() {
            val bases = arrayOf(Skills.ATTACK, Skills.STRENGTH, Skills.DEFENCE, Skills.CONSTITUTION)
            val averageLevel = bases.sumOf { skillSet[it].effectiveLevel } / 4

            val stats = arrayOf(EquipmentStats.defenceMelee, EquipmentStats.powerMelee, EquipmentStats.accuracyMelee)
            val totalBonus = stats.sumOf { bonuses[it] ?: 0 }

            // Integer division by 5120 first, then scaled down as a double
            return averageLevel * totalBonus / 5120 / 40.0 + 1.0
        }
    /**
     * Returns null when no texture string was configured. Equal strings hash to the same location,
     * so the manager lookup finds the earlier registration and the texture is built only once per
     * distinct string.
     */
    val texture: ResourceLocation?
        get() {
            val textureString = textureString ?: return null
            // Reaches the client Minecraft instance, so this getter depends on client-side
            // classes.
            val textureManager = Minecraft.m_91087_().f_90987_

            val hash = Hashing.sha1().hashUnencodedChars(textureString).toString()

            val location = ResourceLocation("rsmc", "mob_textures/$hash")
            val texture = textureManager.m_174786_(location, null)

            if (texture != null) {
                return location
            }

            val base64Texture = Base64Texture(textureString, location)
            textureManager.m_118495_(location, base64Texture)

            return location
        }

    /** Equips the entity and runs each script's spawn hook. */
    fun joinLevel(entity: LivingEntity) {
        // Equipment is placed before onSpawn runs, so the spawn hooks run on an already equipped
        // entity.
        equip(entity)
        val wrapped = entity.wrapped

        call { it.onSpawn(wrapped) }
    }

    fun equip(entity: LivingEntity) {
        // Variants with no gear configured never set the "equipped" flag.
        if (equipment.isEmpty() && hands.isEmpty())
            return

        // The flag lives in the entity's persistent data, so an entity that already received gear
        // is not given it again.
        if (entity.persistentData.m_128441_("equipped"))
            return

        for ((slot, items) in equipment) {
            // Rolls with the entity's own random. A slot whose pick is null is left untouched, and
            // the copy keeps the shared template stack from going onto the entity.
            val stack = WeightedObjects.getRandomItem(entity.m_21187_(), items) ?: continue
            equipItemToSlot(entity, slot, stack.m_41777_())
        }

        for ((slot, items) in hands) {
            val stack = WeightedObjects.getRandomItem(entity.m_21187_(), items) ?: continue
            entity.m_8061_(slot, stack.m_41777_())
        }

        // Set even when every roll returned null, so a failed roll is never retried.
        entity.persistentData.m_128379_("equipped", true)
    }

    /**
     * Slots that have a vanilla parent go to the entity's vanilla equipment. All others go to the
     * RSMC equipment inventory at the slot's index.
     */
    private fun equipItemToSlot(entity: LivingEntity, slot: RSMCEquipmentSlot, stack: ItemStack) {
        val parent = slot.parent
        if (parent != null) {
            entity.m_8061_(parent, stack)
            return
        }

        val rsmc = entity.rsmc
        rsmc.equipment.inventory.m_6836_(slot.index, stack)
    }

    /**
     * Each hook forwards its arguments unchanged to every script, in the iteration order of the
     * scripts map.
     */
    fun onAttack(self: EntityWrapper, other: EntityWrapper, world: WorldWrapper, event: HitChanceEvent) = call { it.onAttack(self, other, world, event) }
    fun onAttacked(self: EntityWrapper, other: EntityWrapper, world: WorldWrapper, event: HitChanceEvent) = call { it.onAttacked(self, other, world, event) }
    fun onDamage(self: EntityWrapper, other: EntityWrapper, world: WorldWrapper, event: CombatDamageEvent) = call { it.onDamage(self, other, world, event) }
    fun onDamaged(self: EntityWrapper, other: EntityWrapper, world: WorldWrapper, event: CombatDamageEvent) = call { it.onDamaged(self, other, world, event) }
    fun onKill(self: EntityWrapper, other: EntityWrapper, world: WorldWrapper, event: LivingDeathEvent) = call { it.onKill(self, other, world, event) }
    fun onKilled(self: EntityWrapper, other: EntityWrapper, world: WorldWrapper, event: LivingDeathEvent) = call { it.onKilled(self, other, world, event) }
    fun onRightClickBlock(self: EntityWrapper, world: WorldWrapper, event: PlayerInteractEvent.RightClickBlock) = call { it.onRightClickBlock(self, world, event) }
    fun onBreakBlock(self: EntityWrapper, world: WorldWrapper, event: BlockEvent.BreakEvent) = call { it.onBreakBlock(self, world, event) }
    fun onPlaceBlock(self: EntityWrapper, world: WorldWrapper, event: BlockEvent.EntityPlaceEvent) = call { it.onPlaceBlock(self, world, event) }
    fun onUpdate(self: EntityWrapper, world: WorldWrapper, event: LivingEvent.LivingUpdateEvent) = call { it.onUpdate(self, world, event) }
    fun onEntityInteract(self: EntityWrapper, other: EntityWrapper, world: WorldWrapper, event: PlayerInteractEvent.EntityInteract) = call { it.onEntityInteract(self, other, world, event) }
    fun onEntityInteractSpecific(self: EntityWrapper, other: EntityWrapper, world: WorldWrapper, event: PlayerInteractEvent.EntityInteractSpecific) = call { it.onEntityInteractSpecific(self, other, world, event) }
    fun onRenderHud(self: EntityWrapper, world: WorldWrapper, poses: PoseStack, ticks: Float, screenWidth: Int, screenHeight: Int) = call { it.onRenderHud(self, world, poses, ticks, screenWidth, screenHeight) }

    /**
     * Holds the lock for the whole loop. An exception from one script stops the scripts after it
     * from running for that event.
     */
    private inline fun call(block: (MobVariantScript) -> Unit) {
        synchronized(scriptValues) {
            scriptValues.forEach(block)
        }
    }

    /**
     * The first script that returns a name MagicSpells can resolve wins. A name it cannot resolve
     * falls through to the next script, and the result is null if none match.
     */
    fun selectSpell(self: EntityWrapper, other: EntityWrapper, world: WorldWrapper, random: Random): MagicSpell? = synchronized(scriptValues) {
        scriptValues.firstNotNullOfOrNull { it.selectSpell(self, other, world, random)?.let { MagicSpells[it] } }
    }

    /**
     * Checks only whether the key is present. The stored value is not inspected.
     */
    fun hasAttribute(key: String): Boolean {
        return properties.contains(key)
    }

    /**
     * Each nullable field means "not given here"; process then inherits the parent's value or a
     * default.
     */
    class Def(
        val entities: Array<String>?,
        val weight: Float?,
        val wild: Boolean?,
        val skillSet: Map<String, Int>?,
        val bonuses: Map<String, Int>?,
        val equipment: Map<String, Array<WeightedItemStackDef>>?,
        val drops: Array<DropPicker.Def>?,
        val texture: String?,
        val properties: Map<String, Any>?,
        val combatStyles: Array<String>?,
        val scripts: Map<String, ScriptDef>?
    ) : PluginDef<MobVariant> {

        /**
         * Ids not found in the entity registry are dropped. An empty array gives an empty list
         * rather than null, so the parent's types are not inherited.
         */
        @Suppress("UNCHECKED_CAST")
        private fun getEntityTypes() =
            entities?.mapNotNull { ForgeRegistries.ENTITIES.getOrNull(ResourceLocation(it)) as? EntityType<out LivingEntity> }

        /**
         * Unknown skill names are skipped. A given but fully unknown map still yields an empty
         * map, which overrides the parent.
         */
        private fun mappedSkills(): Map<SkillBase, Int>? = skillSet?.let { map ->
            val ret = hashMapOf<SkillBase, Int>()
            for ((skillName, value) in map) {
                ret[Skills.get(skillName) ?: continue] = value
            }
            ret
        }

        private fun mappedBonuses(): Map<EquipmentStat, Int>? = bonuses?.let { map ->
            val ret = hashMapOf<EquipmentStat, Int>()
            for ((statName, value) in map) {
                // Looks the name up as an equipment stat first and only then among skills. Names
                // matching neither are ignored.
                val stat = EquipmentStats[statName] ?: Skills[statName] ?: continue

                ret[stat] = value
            }
            ret
        }

        /**
         * Keys are upper-cased to match enum constant names. Keys that valueOf rejects are
         * skipped, and item entries whose weightedItemStack is null are dropped.
         */
        private fun mappedEquipment(): Map<RSMCEquipmentSlot, List<WeightedObject<ItemStack>>>? = equipment?.let { map ->
            val ret = hashMapOf<RSMCEquipmentSlot, List<WeightedObject<ItemStack>>>()
            for ((slotName, weightedItems) in map) {
                val slot = try {
                    RSMCEquipmentSlot.valueOf(slotName.uppercase())
                } catch (e: Throwable) {
                    continue
                }
                ret[slot] = weightedItems.mapNotNull { it.weightedItemStack }
            }
            ret
        }

        /**
         * Reads the same equipment map as mappedEquipment, lower-casing keys for the vanilla slot
         * lookup. One key can therefore fill both maps if both lookups accept it.
         */
        private fun mappedHands(): Map<EquipmentSlot, List<WeightedObject<ItemStack>>>? = equipment?.let { map ->
            val ret = hashMapOf<EquipmentSlot, List<WeightedObject<ItemStack>>>()
            for ((slotName, weightedItems) in map) {
                val slot = try {
                    EquipmentSlot.m_20747_(slotName.lowercase())
                } catch (e: Throwable) {
                    continue
                }
                // Armor-type vanilla slots are ignored here, so this map only ever holds hand
                // slots.
                if (slot.m_20743_() != EquipmentSlot.Type.HAND)
                    continue
                ret[slot] = weightedItems.mapNotNull { it.weightedItemStack }
            }
            ret
        }

        /**
         * Every field resolves in the same order: this definition's value, then the parent's, then
         * a default. If neither this definition nor a parent gives entity types, nothing is
         * registered.
         */
        override fun process(name: String, parent: MobVariant?, manager: PluginManager) {
            val types = getEntityTypes() ?: parent?.entityTypes ?: return
            val wild = wild ?: parent?.wild ?: false
            val weight = weight ?: parent?.weight ?: 1f
            val skills = mappedSkills() ?: parent?.skills ?: linkedMapOf()
            val bonuses = mappedBonuses() ?: parent?.bonuses ?: linkedMapOf()
            val equipment = mappedEquipment() ?: parent?.equipment ?: linkedMapOf()
            val hands = mappedHands() ?: parent?.hands ?: linkedMapOf()
            val drops = drops?.mapNotNull { it.get } ?: parent?.drops ?: listOf()
            // Scripts given here are resolved through the plugin manager and wrapped. Otherwise
            // the parent's script map is reused.
            val scripts = scripts?.let { manager.resolve(it, ::WrappedMobVariantScript) } ?: parent?.scripts ?: emptyMap()
            val properties = properties?.toMutableMap() ?: parent?.properties ?: emptyMap()
            val texture = texture ?: parent?.textureString
            val combatStyles = combatStyles?.mapNotNull { CombatTypes[it] } ?: parent?.combatStyles ?: listOf()

            // The lists and maps are copied into new mutable instances, so this variant does not
            // share them with its parent.
            MobVariants[name] = MobVariant(name, types, wild, weight, skills, bonuses, equipment, hands, drops.toMutableList(), scripts.toMutableMap(), properties.toMutableMap(), combatStyles, texture)
        }
    }
}
