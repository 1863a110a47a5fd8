/*
 * Base for named kits: a material name, a selection weight and an optional post-init hook.
 */
package com.teltavel.rsmc.library.kit

abstract class ItemKit(val materialName: String, val weight: Float) {
    open fun postInit(){}
}
