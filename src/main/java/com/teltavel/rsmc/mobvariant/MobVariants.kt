/*
 * Keeps MobVariant entries keyed by name and offers a weighted random pick per entity type. After
 * loading, postLoad indexes every wild variant under each of its entity types, clearExtra empties
 * that index, and getRandomVariant reads from it. Variants can also be declared in code: the
 * invoke operators on a String, a RegistryObject or an EntityType run a Builder block and store
 * the built variant with set.
 */
package com.teltavel.rsmc.mobvariant

import com.teltavel.rsmc.data.RSMCEquipmentSlot
import com.teltavel.rsmc.droptable.DropPicker
import com.teltavel.rsmc.droptable.DropTable
import com.teltavel.rsmc.droptable.DropTables
import com.teltavel.rsmc.plugins.api.data.KeyValueDataManager
import com.teltavel.rsmc.scripts.MobVariantScript
import com.teltavel.rsmc.skill.SkillBase
import com.teltavel.rsmc.skill.combat.combattype.CombatType
import com.teltavel.rsmc.skill.combat.equipment.bonus.EquipmentStat
import com.teltavel.rsmc.util.WeightedObject
import com.teltavel.rsmc.util.WeightedObjects
import java.util.Random
import net.minecraft.world.entity.EntityType
import net.minecraft.world.entity.EquipmentSlot
import net.minecraft.world.entity.LivingEntity
import net.minecraft.world.item.ItemStack
import net.minecraftforge.registries.RegistryObject

object MobVariants: KeyValueDataManager<String, MobVariant>(
    "variants",
    MobVariant.Def::class
) {

    override fun removeItem(name: String) {
        remove(name)
    }

    override fun getItem(name: String): MobVariant? {
        return get(name)
    }

    fun getRandomVariant(entity: EntityType<out LivingEntity>, random: Random): MobVariant? {
        // Returns null when the type has no indexed list or an empty one; otherwise each variant
        // is picked with chance in proportion to its weight.
        val list = variantsByEntityType[entity] ?: return null
        if(list.isEmpty()) return null
        return WeightedObjects.getRandomItem(random, list)
    }

    /**
     * Filled only by postLoad and emptied by clearExtra. A variant listing two entity types shares
     * one WeightedObject between both lists.
     */
    private val variantsByEntityType = HashMap<EntityType<out LivingEntity>, MutableList<WeightedObject<MobVariant>>>()

    override fun clearExtra() {
        variantsByEntityType.clear()
    }

    override fun postLoad() {
        // Variants whose wild flag is false stay retrievable by name but never come from
        // getRandomVariant.
        getAllItems().filter { it.wild }.forEach { variant ->
            val weightedObject = WeightedObject(variant, variant.weight)
            variant.entityTypes.forEach { entityType ->
                variantsByEntityType.getOrPut(entityType) { ArrayList() }.add(weightedObject)
            }
        }
    }

    class Builder {
        private val skills: HashMap<SkillBase, Int> = HashMap()
        private val bonuses: HashMap<EquipmentStat, Int> = HashMap()

        /**
         * Each slot holds weighted candidate stacks; repeated calls for one slot add alternatives
         * instead of replacing earlier ones.
         */
        private val equipment: HashMap<RSMCEquipmentSlot, MutableList<WeightedObject<ItemStack>>> = HashMap()
        private val hands: HashMap<EquipmentSlot, MutableList<WeightedObject<ItemStack>>> = HashMap()

        private val drops: ArrayList<DropPicker> = ArrayList()

        private val scripts: HashMap<String, MobVariantScript> = HashMap()
        private val properties: HashMap<String, Any> = HashMap()

        private val combatStyles: HashSet<CombatType> = HashSet()


        /**
         * Built variants are always wild with weight 1 and a null last argument. The slot lists
         * are copied here, but the skill, bonus, drop, script, property and combat collections are
         * handed over without a copy.
         */
        fun getVariant(name: String, entities: List<EntityType<out LivingEntity>>): MobVariant {
            return MobVariant(
                name,
                entities,
                true,
                1f,
                skills,
                bonuses,
                equipment.mapValues { it.value.toList() }.toMutableMap(),
                hands.mapValues { it.value.toList() }.toMutableMap(),
                drops,
                scripts,
                properties,
                combatStyles,
                null
            )
        }
        /**
         * Setting the same skill twice keeps the last level; bonus, attach and setTo behave the
         * same way for their keys.
         */
        fun level(skill: SkillBase, level: Int) {
            skills[skill] = level
        }

        fun bonus(stat: EquipmentStat, amount: Int) {
            bonuses[stat] = amount
        }

        infix fun uses(combatType: CombatType) {
            combatStyles.add(combatType)
        }

        fun equipment(stack: ItemStack, slot: RSMCEquipmentSlot, weight: Float) {
            equipment.getOrPut(slot) { mutableListOf() }.add(WeightedObject(stack, weight))
        }

        fun equipment(stack: ItemStack, slot: EquipmentSlot, weight: Float) {
            hands.getOrPut(slot) { mutableListOf() }.add(WeightedObject(stack, weight))
        }

        /**
         * An unknown table name is skipped silently by the safe call. Because max defaults to min,
         * drop("x", min = 2) passes min 2 and max 2.
         */
        fun drop(table: String, chance: Double = 1.0, min: Int = 1, max: Int = min) {
            DropTables[table]?.drop(chance, min, max)
        }

        /**
         * Declared inside Builder so a block can call someTable.drop(...) directly. Each call
         * appends another DropPicker, duplicates included.
         */
        fun DropTable.drop(chance: Double = 1.0, min: Int = 1, max: Int = min) {
            drops.add(DropPicker(
                this, chance, min, max
            ))
        }

        fun attach(name: String, script: MobVariantScript) {
            scripts[name] = script
        }

        fun setTo(key: String, value: Any) {
            properties[key] = value
        }

    }

    /**
     * The receiver string serves as both the stored key and the variant's name.
     */
    inline operator fun String.invoke(entities: List<EntityType<out LivingEntity>>, block: Builder.() -> Unit) {
        set(this, Builder().apply(block).getVariant(this, entities))
    }

    /**
     * The key comes from m_135815_ on the registry id, and the entity list holds only the object's
     * registered type.
     */
    inline operator fun RegistryObject<out EntityType<out LivingEntity>>.invoke(block: Builder.() -> Unit) {
        val builder = Builder().apply(block)
        val name = id.m_135815_()
        set(name, builder.getVariant(name, listOf(get())))
    }

    /**
     * Throws a NullPointerException if the type has no registry name.
     */
    inline operator fun EntityType<out LivingEntity>.invoke(block: Builder.() -> Unit) {
        set(registryName!!.m_135815_(), Builder().apply(block).getVariant(registryName!!.m_135815_(), listOf(this)))
    }

}
