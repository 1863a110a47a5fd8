/*
 * Replaces a static Attribute constant of Attributes through reflection, finding it by the name
 * m_22087_() returns and writing a newly built Attribute into that field.
 */
package com.teltavel.rsmc.reflect

import net.minecraft.world.entity.ai.attributes.Attribute
import net.minecraft.world.entity.ai.attributes.Attributes
import java.lang.reflect.Field
import java.lang.reflect.Modifier

object ReplaceAttributes {
    fun replace() {
    }

    /**
     * Returns without effect when no field matches; newAttribute is called only after a match.
     */
    private fun replaceAttribute(target: String, modifiersField: Field, newAttribute: () -> Attribute) {
        val field = Attributes::class.java.fields.firstOrNull {
            val attribute = it.get(null) as? Attribute
            attribute?.m_22087_() == target
        } ?: return

        field.isAccessible = true

        // a pretty obscure workaround to remove the final modifier
        modifiersField.setInt(field, field.modifiers and Modifier.FINAL.inv())
        field.set(null, newAttribute())
    }
}
