/*
 * Defines a multi-dose potion item whose effect, colour and potency are stored in each stack's NBT
 * tag. The makePotion overloads build a potion in stages: item to stack, stack to mixin or
 * ingredient data, and finally raw values written into the tag. Using the item runs through
 * processItemUse in one of two ways. A normal use drinks the potion through onConsume, and a
 * crouching use on a block calls onUse. processItemUse reads the effect from the tag, posts a
 * cancellable UsePotionEvent and checks a cooldown. Only then does it run the callback and replace
 * the stack with the item that has one dose less.
 */
package com.teltavel.rsmc.item

import com.teltavel.rsmc.data.rsmc
import com.teltavel.rsmc.data.useCooldown
import com.teltavel.rsmc.event.skill.UsePotionEvent
import com.teltavel.rsmc.library.item.ItemLibrary
import com.teltavel.rsmc.magic.potion.PotionEffectInstance
import com.teltavel.rsmc.magic.potion.PotionEffects
import com.teltavel.rsmc.plugins.getOrNull
import com.teltavel.rsmc.scripting.EntityWrapper
import com.teltavel.rsmc.scripting.WorldWrapper
import com.teltavel.rsmc.scripting.wrapped
import com.teltavel.rsmc.scripts.wrapped.BooleanMessage
import com.teltavel.rsmc.skill.herblore.data.Ingredients
import com.teltavel.rsmc.skill.herblore.data.PotionIngredient
import com.teltavel.rsmc.skill.herblore.data.PotionMixin
import com.teltavel.rsmc.util.inventory.PlayerInventoryManager
import net.minecraft.ChatFormatting
import net.minecraft.Util
import net.minecraft.client.Minecraft
import net.minecraft.core.NonNullList
import net.minecraft.nbt.CompoundTag
import net.minecraft.network.chat.Component
import net.minecraft.network.chat.TextComponent
import net.minecraft.network.chat.TranslatableComponent
import net.minecraft.resources.ResourceLocation
import net.minecraft.world.InteractionHand
import net.minecraft.world.InteractionResult
import net.minecraft.world.InteractionResultHolder
import net.minecraft.world.entity.player.Player
import net.minecraft.world.item.CreativeModeTab
import net.minecraft.world.item.Item
import net.minecraft.world.item.ItemStack
import net.minecraft.world.item.TooltipFlag
import net.minecraft.world.item.context.UseOnContext
import net.minecraft.world.level.Level
import net.minecraftforge.common.MinecraftForge
import net.minecraftforge.registries.ForgeRegistries

/**
 * oneLessDose is the item a stack becomes after one use, and transferTag decides whether that new
 * stack keeps the old tag.
 */
class ItemPotion(properties: Properties, private val doses: Int, private val oneLessDose: Item, private val transferTag: Boolean = true) : Item(properties) {

    companion object {
        private const val KEY_EFFECT = "effectName"
        private const val KEY_COLOR = "color"
        const val KEY_STATIC_POTENCY = "staticPotency"
        const val KEY_DYNAMIC_POTENCY = "dynamicPotency"
        const val KEY_LIQUID = "liquid"
        const val KEY_HERB = "herb"
        const val KEY_INGREDIENT = "ingredient"

        /**
         * Weights for blending colours, so the ingredient counts 5, the liquid 2 and the herb 1,
         * out of a total of 8.
         */
        private const val COMPONENT_INGREDIENT = 5
        private const val COMPONENT_LIQUID = 2
        private const val COMPONENT_HERB = 1
        private const val COMPONENT_TOTAL = COMPONENT_INGREDIENT + COMPONENT_LIQUID + COMPONENT_HERB

        /**
         * Reads the registry name stored under key and looks up that item, returning its
         * getValue() result, or 0 when the name is absent or not registered.
         */
        fun getItemValue(tag: CompoundTag, key: String): Int {
            return ForgeRegistries.ITEMS.getOrNull(ResourceLocation(tag.getString(key)))?.getValue() ?: 0
        }
    }

    /**
     * A single-item stack is replaced outright, while a larger stack shrinks by one and the
     * reduced-dose potion goes to the inventory. For example, holding 3 potions leaves 2 in hand
     * and adds 1 of oneLessDose elsewhere.
     */
    private fun useDose(stack: ItemStack, player: Player): ItemStack {

        val potion = ItemStack(oneLessDose)
        if (transferTag) {
            // The copy carries the effect, potency and recorded source items over to the next dose
            // without sharing one tag object between stacks.
            potion.tag = stack.tag?.copy()
        }
        if (stack.count == 1) {
            return potion
        }

        stack.count--
        PlayerInventoryManager(player).addItem(potion)
        return stack
    }

    override fun fillItemCategory(group: CreativeModeTab, items: NonNullList<ItemStack>) {
        if (!allowdedIn(group)) {
            return
        }

        // The creative tab lists one four-dose potion per known ingredient, all made with the same
        // liquid and herb, sorted by effect name so the order is stable.
        val liquid = ItemStack(ItemLibrary.kit_coconut.liquid)
        val herb = ItemStack(ItemLibrary.kit_fellstalk.clean)

        Ingredients.allItems.sortedBy { it.effectName }.forEach { ingredient ->
            val potion = ItemLibrary.item_potion_4.get().makePotion(
                liquid,
                herb,
                ItemStack(ingredient.item)
            )
            // makePotion yields EMPTY when any of the three items is not a recognised component,
            // and those are skipped.
            if (!potion.isEmpty) {
                items.add(potion)
            }
        }
    }

    /**
     * Returns null if the stack has no tag or names an unknown effect. Missing potency keys read
     * as 0 and 0.0.
     */
    private fun getEffect(stack: ItemStack): PotionEffectInstance? {
        val tag = stack.tag ?: return null
        return PotionEffectInstance(
            PotionEffects[tag.getString(KEY_EFFECT)] ?: return null,
            tag.getInt(KEY_STATIC_POTENCY),
            tag.getDouble(KEY_DYNAMIC_POTENCY)
        )
    }

    private fun processItemUse(
        world: Level,
        player: Player,
        stack: ItemStack,
        callback: (effect: PotionEffectInstance, player: EntityWrapper, world: WorldWrapper) -> BooleanMessage
    ): InteractionResultHolder<ItemStack> {
        val effect = getEffect(stack) ?: return stack.fail

        // The base cooldown comes from the fighting style's attack time for 48. Listeners may
        // cancel the event, which fails the use, or change its cooldown.
        val event = UsePotionEvent(
            player, stack, effect, player.rsmc.equipment.fightingStyle.getAttackTime(48L)
        ).also { if (MinecraftForge.EVENT_BUS.post(it)) return stack.fail }
        // The cooldown is checked under the "lastAttack" key, and a true result aborts the use
        // before any effect runs.
        if (useCooldown(player, "lastAttack", event.cooldown)) return stack.fail

        val (isSuccess, message) = callback(effect, player.wrapped, WorldWrapper(world))
        // The callback's message is sent only on the client side.
        if (message != null && world.isClientSide) {
            player.sendMessage(message, Util.NIL_UUID)
        }
        // A failed callback leaves the stack untouched, so a dose is spent only on success.
        if (!isSuccess) return stack.fail

        return useDose(stack, player).success
    }

    override fun useOn(context: UseOnContext): InteractionResult {
        val player = context.player ?: return InteractionResult.FAIL
        // Without crouching this returns PASS, leaving the drink path to use(), which in turn
        // rejects crouching. This keeps the two paths apart.
        if (!player.isCrouching) {
            return InteractionResult.PASS
        }

        return processItemUse(
            context.level,
            player,
            context.itemInHand
        ) { effect, player, world -> effect.onUse(
            player, world, context.clickedPos
        ) }.also { player.setItemInHand(context.hand, it.`object`) }
            .result
    }

    override fun use(world: Level, player: Player, hand: InteractionHand): InteractionResultHolder<ItemStack> {
        val stack = player.getItemInHand(hand)
        if (player.isCrouching) {
            return stack.fail
        }

        return processItemUse(world, player, stack, PotionEffectInstance::onConsume)
    }

    override fun appendHoverText(
        stack: ItemStack,
        world: Level?,
        tooltip: MutableList<Component>,
        flagIn: TooltipFlag
    ) {
        val potion = getEffect(stack) ?: return
        val player = Minecraft.getInstance().player ?: return
        // Each description line is appended to an empty TextComponent so the dark green style can
        // be applied without changing the original component.
        potion.effect.getDescription(potion, player.wrapped).forEach {
            tooltip.add(TextComponent("").append(it).withStyle(ChatFormatting.DARK_GREEN))
        }
    }

    override fun getName(stack: ItemStack): Component {
        val potion = getEffect(stack) ?: return super.getName(stack)
        // The effect's display name is passed as the argument of this item's translation key.
        return TranslatableComponent(getDescriptionId(stack), potion.effect.getDisplayName())
    }

    fun makePotion(
        liquid: Item,
        herb: Item,
        ingredient: Item
    ): ItemStack {
        return makePotion(
            getStack(liquid),
            getStack(herb),
            getStack(ingredient)
        )
    }

    fun makePotion(
        liquid: ItemStack,
        herb: ItemStack,
        ingredient: ItemStack
    ): ItemStack {
        // If the liquid, herb or ingredient lookup returns null, the result is EMPTY. Otherwise
        // the source items' registry names are recorded under their keys, where getItemValue can
        // read them back.
        return makePotion(
            liquid.liquid ?: return ItemStack.EMPTY,
            herb.herb ?: return ItemStack.EMPTY,
            ingredient.ingredient ?: return ItemStack.EMPTY
        ).also {
            it.getOrCreateTag().apply {
                setItem(KEY_LIQUID, liquid)
                setItem(KEY_HERB, herb)
                setItem(KEY_INGREDIENT, ingredient)
            }
        }
    }

    private fun CompoundTag.setItem(key: String, stack: ItemStack) {
        putString(key, stack.item.registryName.toString())
    }

    fun makePotion(
        liquid: PotionMixin,
        herb: PotionMixin,
        ingredient: PotionIngredient
    ): ItemStack {
        // Weighted average of one colour channel of the three components
        fun getComponent(
            shift: Int
        ) = (COMPONENT_LIQUID * liquid.color.shr(shift).and(255) +
            COMPONENT_HERB * herb.color.shr(shift).and(255) +
            COMPONENT_INGREDIENT * ingredient.color.shr(shift).and(255)) / COMPONENT_TOTAL

        return makePotion(
            ingredient.effectName,
            getComponent(16).shl(16) + getComponent(8).shl(8) + getComponent(0),
            liquid.staticPotency + herb.staticPotency,
            liquid.dynamicPotency + herb.dynamicPotency
        )
    }

    fun makePotion(
        effect: String,
        color: Int,
        staticPotency: Int,
        dynamicPotency: Double
    ): ItemStack {
        // The stack is of this item, so its dose count is the one this instance was registered
        // with.
        val potion = ItemStack(this)
        val tag = potion.getOrCreateTag()
        tag.putString(KEY_EFFECT, effect)
        tag.putInt(KEY_COLOR, color)
        tag.putInt(KEY_STATIC_POTENCY, staticPotency)
        tag.putDouble(KEY_DYNAMIC_POTENCY, dynamicPotency)

        return potion
    }
}
