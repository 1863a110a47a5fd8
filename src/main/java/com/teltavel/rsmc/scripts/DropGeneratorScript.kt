/*
 * Base script whose generateDrops hook gets a drop table context and a mutable weighted drop list;
 * by default it adds nothing.
 */
package com.teltavel.rsmc.scripts

import com.teltavel.rsmc.droptable.Drop
import com.teltavel.rsmc.droptable.DropTableContext
import com.teltavel.rsmc.plugins.api.script.BaseScript
import com.teltavel.rsmc.util.WeightedObject

open class DropGeneratorScript : BaseScript() {
    open fun generateDrops(context: DropTableContext, list: MutableList<WeightedObject<Drop>>) {}
}
