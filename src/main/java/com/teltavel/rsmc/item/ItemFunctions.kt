/*
 * Helpers for building item stacks, wrapping interaction results, messaging entities, and reading
 * or writing per-item and per-stack data such as value, mass, healing, skill requirements, charm
 * and trim colour. Most properties delegate to registries like ItemValues, ItemMasses,
 * HealingItems, BreakRequirements and Constructions, keyed by the item. Stack value combines the
 * registry value with an enchantment bonus, scaled by remaining durability. Charm and trim colour
 * live in the stack's tag and are only written for ItemJewelry and DecoratableItem stacks.
 */
package com.teltavel.rsmc.item

import com.teltavel.rsmc.item.data.HealingItems
import com.teltavel.rsmc.item.data.mass.ItemMasses
import com.teltavel.rsmc.item.data.mass.MassProvider
import com.teltavel.rsmc.item.data.value.ItemValues
import com.teltavel.rsmc.magic.charm.Charm
import com.teltavel.rsmc.magic.charm.Charms
import com.teltavel.rsmc.plugins.getOrNull
import com.teltavel.rsmc.skill.BreakRequirements
import com.teltavel.rsmc.skill.SkillRequirements
import com.teltavel.rsmc.skill.construction.Constructions
import com.teltavel.rsmc.skill.herblore.data.Herbs
import com.teltavel.rsmc.skill.herblore.data.Ingredients
import com.teltavel.rsmc.skill.herblore.data.Liquids
import com.teltavel.rsmc.skill.herblore.data.PotionIngredient
import com.teltavel.rsmc.skill.herblore.data.PotionMixin

import kotlin.math.ceil
import kotlin.math.pow

import net.minecraft.Util
import net.minecraft.nbt.CompoundTag
import net.minecraft.network.chat.Component
import net.minecraft.network.chat.TranslatableComponent
import net.minecraft.resources.ResourceLocation
import net.minecraft.world.InteractionResult
import net.minecraft.world.InteractionResultHolder
import net.minecraft.world.entity.LivingEntity
import net.minecraft.world.item.Item
import net.minecraft.world.item.ItemStack
import net.minecraft.world.item.enchantment.Enchantment
import net.minecraft.world.level.ItemLike
import net.minecraft.world.level.Level
import net.minecraftforge.common.util.LazyOptional
import net.minecraftforge.registries.ForgeRegistries

/**
 * Extension functions for [Item]s and [ItemStack]s
 */

inline fun props(block: Item.Properties.() -> Unit): Item.Properties {
    return Item.Properties().apply(block)
}

val ItemLike.stack: ItemStack
    get() = ItemStack(this)

@JvmName("getStackOf")
fun ItemLike.getStack(): ItemStack = stack

@JvmName("getStackFor")
fun getStack(item: ItemLike): ItemStack = item.stack

fun ItemLike.stack(count: Int) = ItemStack(this, count)


/**
 * Builds a stack of count items and applies setupTag to the tag returned by m_41784_, so the tag
 * can be filled in one expression.
 */
fun ItemLike.stack(count: Int = 1, setupTag: CompoundTag.() -> Unit): ItemStack {
    val stack = ItemStack(this, count)

    stack.m_41784_().apply(setupTag)

    return stack
}

/**
 * Sets the count to whatever m_41741_ reports for a fresh single stack of this item.
 */
fun ItemLike.stackMax(): ItemStack {
    val stack = this.stack
    stack.m_41764_(stack.m_41741_())
    return stack
}

/**
 * Stores the result of m_6426_ on the given tag onto this stack and returns the same stack so
 * calls can be chained.
 */
fun ItemStack.tag(tag: CompoundTag): ItemStack {
    this.m_41751_(tag.m_6426_())
    return this
}

/**
 * Returns the held value, or null when the optional is empty.
 */
fun <T> LazyOptional<T>.orNull(): T? = map { it }.orElse(null)

/**
 * Returns this [ItemStack] inside an [InteractionResultHolder] as a [InteractionResultHolder.fail]
 */
val ItemStack.fail get() = InteractionResultHolder.m_19100_(this)


/**
 * Returns this [ItemStack] inside an [InteractionResultHolder] as a [InteractionResultHolder.success]
 */
val ItemStack.success get() = InteractionResultHolder.m_19090_(this)

/**
 * Returns this [ItemStack] inside an [InteractionResultHolder] as a [InteractionResultHolder.pass]
 */
val ItemStack.pass get() = InteractionResultHolder.m_19098_(this)

/**
 * Sends the translated key as a message, then returns the stack wrapped as a fail result.
 */
fun LivingEntity.sendFailureMessage(
    stack: ItemStack,
    key: String,
    world: Level? = null,
): InteractionResultHolder<ItemStack> {
    return sendFailureMessage(stack, world) { TranslatableComponent(key) }
}

inline fun LivingEntity.sendFailureMessage(
    stack: ItemStack,
    world: Level? = null,
    message: () -> Component
): InteractionResultHolder<ItemStack> {
    sendMessage(world, message)
    return stack.fail
}

fun LivingEntity.sendFailureMessage(
    key: String,
    world: Level? = null
): InteractionResult {
    return sendFailureMessage(world) { TranslatableComponent(key) }
}

inline fun LivingEntity.sendFailureMessage(
    world: Level? = null,
    message: () -> Component
): InteractionResult {
    sendMessage(world, message)
    return InteractionResult.FAIL
}

fun LivingEntity.sendMessage(
    key: String,
    world: Level? = null
) {
    sendMessage(world) { TranslatableComponent(key) }
}

/**
 * The message lambda is only run when no level is given or the level's f_46443_ flag is set, so
 * other callers build no component.
 */
inline fun LivingEntity.sendMessage(
    world: Level? = null,
    message: () -> Component
) {
    if (world == null || world.f_46443_) {
        m_6352_(message(), Util.f_137441_)
    }
}

//===================================================================================================================

var ItemLike.value: Int
    get() = ItemValues.getItemValue(this)

    set(value) = ItemValues.setItemValue(this, value)

/**
 * JvmName keeps this function's JVM signature apart from the generated getter of the value
 * property, which would otherwise clash.
 */
@JvmName("getValueOf")
fun ItemLike.getValue(): Int = value

@JvmName("setValueOf")
fun ItemLike.setValue(value: Int) {
    this.value = value
}

/**
 * Example: base 1000 with no enchantments on a damageable stack with durability 250 and damage 50
 * gives pct 0.8 and a value of 800.
 */
var ItemStack.value: Int
    get() {
        var base = getBaseValue(this)
        base += getEnchantmentValue(this)

        if (!m_41768_())
            return base

        val durability = m_41776_()
        val dmg = m_41773_()

        val pct = (durability - dmg).toDouble() / durability.toDouble()

        base = (pct * base).toInt()

        return base
    }
    set(value) {
        // Positive values are stored under "itemValue"; zero or negative removes the key, and a
        // tag left empty is cleared to null.
        if (value > 0) {
            m_41784_().m_128405_("itemValue", value)
        } else {
            m_41783_()?.apply {
                m_128473_("itemValue")
                if (m_128456_()) {
                    m_41751_(null)
                }
            }
        }
    }

@JvmName("getValueOf")
fun ItemStack.getValue(): Int = value

@JvmName("setValueOf")
fun ItemStack.setValue(value: Int) {
    this.value = value
}

/**
 * Divided by an enchantment's weight, so rarer enchantments with lower weights are worth more.
 */
private const val enchantmentValueBase = 3000.0

/**
 * Value grows by a factor of 5 every 9 levels above level 1. Example: weight 10 gives base 300;
 * level 1 stays 300, level 5 gives 300 × 5^(4/9) ≈ 613, and level 10 gives 1500.
 */
private fun calculateEnchantmentValue(enc: Enchantment, level: Int): Int {
    val weight = enc.m_44699_().m_44716_()

    var base = ceil(enchantmentValueBase / weight).toInt()

    base = (base * 5.0.pow((level - 1) / 9.0)).toInt()

    return base
}

// returns the item value as defined by ItemValues
private fun getBaseValue(stack: ItemStack): Int {
    return ItemValues.getStackData(stack)
}

// calc the enchantment component of an item value
private fun getEnchantmentValue(stack: ItemStack): Int {
    // Unenchanted stacks add nothing to the value.
    if (!stack.m_41793_())
        return 0

    var encValue = 0

    val enchants = stack.m_41785_()
    for (i in 0 until enchants.size) {
        val entry = enchants.m_128728_(i)

        val id = ResourceLocation(entry.m_128461_("id"))
        // Entries whose id is not registered are skipped, not counted as zero-value errors.
        val enc = ForgeRegistries.ENCHANTMENTS.getOrNull(id) ?: continue

        val level = entry.m_128451_("lvl")

        encValue += calculateEnchantmentValue(enc, level)
    }

    return encValue
}

/**
 * Potion lookups are keyed only by the item, so the stack's count and tag do not matter.
 */
val ItemStack.ingredient: PotionIngredient? get() = Ingredients.get(m_41720_())

val ItemStack.liquid: PotionMixin? get() = Liquids.get(m_41720_())

val ItemStack.herb: PotionMixin? get() = Herbs.get(m_41720_())

fun Item.setMass(provider: MassProvider) {
    ItemMasses.setMass(this, provider)
}


val ItemStack.mass: Double
    get() = ItemMasses.getMass(this)


// combat

var Item.healing: Float?
    get() = HealingItems.getHealAmount(this)
    set(value) = HealingItems.setHealAmount(this, value)

/**
 * Null when HealingItems has no amount for this item.
 */
val ItemStack.healAmount: Float?
    get() = m_41720_().healing

// breaking

val ItemLike.breakRequirement: SkillRequirements?
    get() = BreakRequirements.get(this.m_5456_())

@JvmName("getBreakRequirementOf")
fun getBreakRequirement(item: ItemLike): SkillRequirements? = item.breakRequirement

// construction
val ItemLike.placeRequirement: SkillRequirements?
    get() = Constructions.get(this.m_5456_())?.requirements

@JvmName("getPlaceRequirementOf")
fun getPlaceRequirement(item: ItemLike): SkillRequirements? = item.placeRequirement

/**
 * The getter reads any stack's "charm" string, but the setter ignores stacks whose item is not an
 * ItemJewelry.
 */
var ItemStack.charm: Charm?
    get() {
        val tag = this.m_41783_() ?: return null
        return Charms.get(tag.m_128461_("charm"))
    }
    set(value) {
        if (m_41720_() !is ItemJewelry)
            return

        if (value != null) {
            m_41784_().m_128359_("charm", value.name)
        } else {
            m_41783_()?.m_128473_("charm")
        }
    }

@JvmName("getCharmOf")
fun ItemStack.getCharm(): Charm? = charm

@JvmName("getCharmFor")
fun getCharm(stack: ItemStack): Charm? = stack.charm

@JvmName("setCharmOf")
fun ItemStack.setCharm(charm: Charm?) {
    this.charm = charm
}

@JvmName("setCharmFor")
fun setCharm(stack: ItemStack, charm: Charm?) {
    stack.charm = charm
}

var ItemStack.trimColor: Int?
    get() {
        val tag = this.m_41783_() ?: return null
        // Checks for the key first so that a missing colour reads as null, not as the default int.
        return if (!tag.m_128441_("trimColor")) null else tag.m_128451_("trimColor")
    }
    set(value) {
        // Non-decoratable items keep their tag unchanged; removing the colour leaves any other tag
        // keys in place.
        if (m_41720_() !is DecoratableItem)
            return

        if (value != null) {
            m_41784_().m_128405_("trimColor", value)
        } else {
            m_41783_()?.m_128473_("trimColor")
        }
    }
