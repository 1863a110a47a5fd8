/*
 * Stores drop tables by name and rolls drops from them. getDrops builds one DropTableContext from
 * the target, attacker, random source and luck, then concatenates the stacks that each picker
 * returns for it. Builder collects weighted Drop entries, each backed by a provider: one item
 * stack, a group of drops, another table by name, a script, or nothing. The String.invoke operator
 * runs a builder block and stores the resulting DropTable under that string.
 */
package com.teltavel.rsmc.droptable

import com.teltavel.rsmc.droptable.provider.ItemDropProvider
import com.teltavel.rsmc.droptable.provider.ItemsDropProvider
import com.teltavel.rsmc.droptable.provider.NothingDropProvider
import com.teltavel.rsmc.droptable.provider.ScriptDropProvider
import com.teltavel.rsmc.droptable.provider.TableDropProvider
import com.teltavel.rsmc.item.getStack
import com.teltavel.rsmc.plugins.api.data.KeyValueDataManager
import com.teltavel.rsmc.scripts.DropGeneratorScript
import com.teltavel.rsmc.scripts.DropProviderScript
import com.teltavel.rsmc.scripts.DropScript
import com.teltavel.rsmc.util.WeightedObject
import net.minecraft.world.entity.LivingEntity
import net.minecraft.world.item.ItemStack
import net.minecraft.world.level.ItemLike
import java.util.Random

object DropTables : KeyValueDataManager<String, DropTable>("tables", DropTable.Def::class) {
    override fun getItem(name: String): DropTable? = get(name)

    override fun removeItem(name: String) {
        remove(name)
    }

    fun getDrops(
        target: LivingEntity,
        attacker: LivingEntity?,
        random: Random,
        pickers: List<DropPicker>,
        luck: Float = 0F
    ): DropResult {
        // With no pickers, the shared EmptyDropResult is returned and no context is built.
        if (pickers.isEmpty()) {
            return EmptyDropResult
        }

        val context = DropTableContext(target, attacker, random, luck)
        // Locking on the list itself serializes calls that pass the same list instance while its
        // pickers are read.
        val result = synchronized(pickers) {
            pickers.flatMap { it.getItems(context) }
        }

        return NonEmptyDropResult(result)
    }

    class Builder {
        val drops: ArrayList<WeightedObject<Drop>> = ArrayList()
        val scripts: ArrayList<DropGeneratorScript> = ArrayList()

        fun drop(item: ItemLike, min: Int = 1, max: Int = min, scripts: List<DropScript> = listOf()): Drop =
            this.drop(item.getStack(), min, max, scripts)

        /**
         * The weighted shortcuts wrap a drop with the default count of exactly one.
         */
        fun weighted(item: ItemLike, weight: Float) = this.weighted(drop(item.getStack()), weight)

        fun drop(stack: ItemStack, min: Int = 1, max: Int = min, scripts: List<DropScript> = listOf()): Drop =
            Drop(ItemDropProvider(stack), min, max, scripts)

        fun weighted(stack: ItemStack, weight: Float) = this.weighted(drop(stack), weight)

        /**
         * Because max defaults to min, calling drop(3) on an item inside a builder block always
         * yields exactly 3.
         */
        fun ItemLike.drop(min: Int = 1, max: Int = min) = drop(this, min, max)

        fun ItemStack.drop(min: Int = 1, max: Int = min) = drop(this, min, max)

        fun drop(items: List<Drop>, min: Int = 1, max: Int = min, scripts: List<DropScript> = listOf()): Drop =
            Drop(ItemsDropProvider(items), min, max, scripts)

        fun weighted(items: List<Drop>, weight: Float) = this.weighted(drop(items), weight)

        fun drop(table: String, min: Int = 1, max: Int = min, scripts: List<DropScript> = listOf()): Drop =
            Drop(TableDropProvider(table), min, max, scripts)

        fun weighted(table: String, weight: Float) = this.weighted(drop(table), weight)

        fun drop(script: DropProviderScript, min: Int = 1, max: Int = min, scripts: List<DropScript> = listOf()): Drop =
            Drop(ScriptDropProvider(script), min, max, scripts)

        fun weighted(script: DropProviderScript, weight: Float) = this.weighted(drop(script), weight)

        /**
         * Adds an entry that yields no items but still takes its weight share, lowering the chance
         * of the other entries.
         */
        fun nothing(weight: Float) = this.weighted(Drop(NothingDropProvider), weight)

        fun weighted(drop: Drop, weight: Float) {
            this.drops.add(WeightedObject(drop, weight))
        }
    }

    /**
     * Used as "name" { ... }: the block fills a fresh Builder, and only its weighted drops go into
     * the stored table.
     */
    inline operator fun String.invoke(block: DropTables.Builder.() -> Unit) {
        val builder = Builder()
        builder.block()
        set(this, DropTable(builder.drops))
    }
}
