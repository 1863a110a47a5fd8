/*
 * Fills in the living-entity members that the plain entity wrapper leaves empty, reading and
 * changing the health, off-hand item, undead type and attribute modifiers of the wrapped entity.
 */
package com.teltavel.rsmc.scripting

import com.teltavel.rsmc.data.RSMCData
import com.teltavel.rsmc.data.rsmc
import java.util.UUID
import net.minecraft.world.InteractionHand
import net.minecraft.world.entity.LivingEntity
import net.minecraft.world.entity.MobType
import net.minecraft.world.entity.ai.attributes.Attribute
import net.minecraft.world.entity.ai.attributes.AttributeModifier

open class LivingWrapper(private val living: LivingEntity) : EntityWrapper(living) {
    /**
     * Replaces the parent's tags, so this wrapper matches only "entity" and "living".
     */
    override val tags: Array<String>
        get() = arrayOf("entity", "living")

    override val rsmcData: RSMCData?
        get() = living.rsmc

    override val isUndead: Boolean
        get() = living.getMobType() == MobType.f_21641_

    override val health: Float
        get() = living.getHealth()

    override val maxHealth: Float
        get() = living.getMaxHealth()

    /**
     * Setting it puts the wrapper's own stack into the off hand.
     */
    override var offHand: ItemWrapper
        get() = ItemWrapper(living.getOffhandItem())
        set(value) = living.setItemInHand(InteractionHand.OFF_HAND, value.getStack())

    override fun heal(amount: Float) = living.heal(amount)

    /**
     * A modifier already on the attribute under the same id stays as it is.
     */
    override fun applyAttributeModifier(attribute: Attribute, id: UUID, name: String, amount: Double, operation: AttributeModifier.Operation) {
        val instance = living.getAttribute(attribute) ?: return
        // The modifier is added as transient, so it is not saved with the entity. An entity
        // without the attribute makes both this method and removal do nothing.
        if (instance.getModifier(id) == null) instance.addTransientModifier(AttributeModifier(id, name, amount, operation))
    }

    override fun removeAttributeModifier(attribute: Attribute, id: UUID) {
        living.getAttribute(attribute)?.removeModifier(id)
    }
}
