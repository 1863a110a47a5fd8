package com.teltavel.rsmc.droptable

import com.teltavel.rsmc.event.GroomDropsEvent
import com.teltavel.rsmc.plugins.api.PluginManager
import com.teltavel.rsmc.plugins.api.PluginObject
import com.teltavel.rsmc.plugins.api.json.PluginDef
import com.teltavel.rsmc.plugins.api.json.ScriptDef
import com.teltavel.rsmc.plugins.json.common.DropDef
import com.teltavel.rsmc.scripts.DropGeneratorScript
import com.teltavel.rsmc.scripts.wrapped.WrappedDropGeneratorScript
import com.teltavel.rsmc.util.WeightedObject
import com.teltavel.rsmc.util.WeightedObjects
import net.minecraft.world.item.ItemStack
import net.minecraftforge.common.MinecraftForge

/**
 * Represents a drop table for use by entities on death. Includes many [Drop]s, which can contain many [ItemStack]s.
 * [Drop]s may have [DropScript]s, which can specify additional criteria for generating the drop or act when the drop is used.
 * A drop table can also have [DropGeneratorScript]s, which can specify additional drops outside the standard set.
 *
 * [getDrops] can be called to generate the list of [ItemStack]s that the drop table dictates from a provided [DropTableContext].
 */
class DropTable(
    private val drops: Collection<WeightedObject<Drop>>,
    private val scripts: List<DropGeneratorScript> = emptyList(),
) : PluginObject {

    /**
     * Lets Java callers leave out the collection, which is then rebuilt from the context on each
     * call.
     */
    @JvmOverloads
    fun getDrops(
        context: DropTableContext,
        collection: Collection<WeightedObject<Drop>> = getCollection(context)
    ): Collection<ItemStack> {
        if (collection.isEmpty()) return emptySet()

        // Exactly one weighted drop is picked per call, biased by luck. A null pick yields
        // nothing.
        val drop = WeightedObjects.getRandomItem(context.random, collection, context.luck) ?: return emptySet()
        // Scripts of the picked drop run before its items are generated. Drops that were not
        // picked are never used.
        drop.onUse(context)
        return drop.getItems(context)
    }

    fun getCollection(context: DropTableContext): Collection<WeightedObject<Drop>> {
        val filtered = getDynamicList(context).filter { it.item.isValid(context) }
        // Without an attacker no grooming event is posted, and the filtered list is returned as
        // is.
        val attacker = context.attacker ?: return filtered

        // This mutable copy lets event listeners change the candidates. As a set, it merges equal
        // entries.
        val groomed = filtered.toMutableSet()
        GroomDropsEvent(attacker, context.target, groomed).let(MinecraftForge.EVENT_BUS::post)
        return groomed
    }

    private fun getDynamicList(context: DropTableContext): Collection<WeightedObject<Drop>> {
        if (scripts.isEmpty()) return drops

        val items = mutableListOf<WeightedObject<Drop>>()
        scripts.forEach { it.generateDrops(context, items) }
        // Generated drops come before the fixed drops in the combined list.
        if (items.isEmpty()) return drops
        return items + drops
    }

    class Def(val items: Array<DropDef>?, val scripts: Array<ScriptDef>?) : PluginDef<DropTable> {
        override fun process(name: String, parent: DropTable?, manager: PluginManager) {
            // Items from this definition replace the parent's, and unresolvable entries are
            // skipped. When absent, the parent's items are used, or else none.
            val items = items?.mapNotNull { it.getWeightedDrop(manager) } ?: parent?.drops ?: emptyList()
            val scripts = scripts?.let { manager.resolve(it, ::WrappedDropGeneratorScript) } ?: parent?.scripts ?: emptyList()
            DropTables[name] = DropTable(items, scripts)
        }
    }
}
