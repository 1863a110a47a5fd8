/*
 * Describes a kind of slayer task and builds one from plugin entries. Gems compare ratings.first
 * against their tier and call isAssignable before offering a task. Def fills each field from the
 * entry, else the parent, else a default. It stores the task in SlayerTasks under the entry's key,
 * while name holds the display name.
 */
package com.teltavel.rsmc.skill.slayer

import com.teltavel.rsmc.plugins.api.PluginManager
import com.teltavel.rsmc.plugins.api.PluginObject
import com.teltavel.rsmc.plugins.api.json.PluginDef
import com.teltavel.rsmc.plugins.api.json.ScriptDef
import com.teltavel.rsmc.plugins.getOrNull
import com.teltavel.rsmc.plugins.json.common.ItemStackDef
import com.teltavel.rsmc.scripting.wrapped
import com.teltavel.rsmc.scripts.SlayerTaskScript
import com.teltavel.rsmc.scripts.wrapped.WrappedSlayerTaskScript
import net.minecraft.network.chat.Component
import net.minecraft.network.chat.TextComponent
import net.minecraft.resources.ResourceLocation
import net.minecraft.world.entity.EntityType
import net.minecraft.world.entity.LivingEntity
import net.minecraft.world.item.ItemStack
import net.minecraftforge.registries.ForgeRegistries

/**
 * A kind of slayer task: kill any of [entityTypes]. [killCount] scales the number of kills a gem
 * asks for, [ratings] is its difficulty, and every script must accept the player it is given to.
 */
class SlayerTask(
    val name: String,
    val killCount: Double,
    val ratings: IntRange,
    val icon: ItemStack,
    val entityTypes: List<EntityType<out LivingEntity>>,
    val scripts: List<SlayerTaskScript>,
) : PluginObject {

    /**
     * Shows name as literal text, not as a translation key.
     */
    val displayName: Component
        get() = TextComponent(name)

    /**
     * An empty entityTypes list matches no type.
     */
    fun isEntityValid(type: EntityType<*>): Boolean = type in entityTypes

    /**
     * all is true for an empty list, so a task with no scripts can be given to anyone.
     */
    fun isAssignable(entity: LivingEntity): Boolean = scripts.all { it.isValid(entity.wrapped) }

    companion object {
        /**
         * Makes the rating range a single point, rating..rating.
         */
        fun singleRating(
            name: String, killCount: Double, rating: Int, icon: ItemStack,
            entityTypes: List<EntityType<out LivingEntity>>, scripts: List<SlayerTaskScript>,
        ) = SlayerTask(name, killCount, rating..rating, icon, entityTypes, scripts)
    }

    /**
     * Missing fields come from the parent, else a name of the key, one kill share and rating 0.
     */
    class Def(
        val displayName: String?,
        val killCount: Double?,
        val minRating: Int?,
        val maxRating: Int?,
        val icon: ItemStackDef?,
        val entities: Array<String>?,
        val scripts: Array<ScriptDef>?,
    ) : PluginDef<SlayerTask> {
        /**
         * The suppression covers the cast in the entities list. Generics are erased, so it checks
         * only that each entry is an EntityType.
         */
        @Suppress("UNCHECKED_CAST")
        override fun process(name: String, parent: SlayerTask?, manager: PluginManager) {
            // Example: minRating 20 with no maxRating and no parent gives ratings 20..20.
            val min = minRating ?: parent?.ratings?.first ?: 0
            // If maxRating is below min, the range is empty but its first is still min. Unknown
            // entity ids are dropped, so a list of only unknown ids becomes empty and does not
            // fall back to the parent's.
            SlayerTasks[name] = SlayerTask(
                displayName ?: parent?.name ?: name,
                killCount ?: parent?.killCount ?: 1.0,
                min..(maxRating ?: parent?.ratings?.last ?: min),
                icon?.itemStack ?: parent?.icon ?: ItemStack.f_41583_,
                entities?.mapNotNull { ForgeRegistries.ENTITIES.getOrNull(ResourceLocation(it)) as? EntityType<out LivingEntity> }
                    ?: parent?.entityTypes ?: listOf(),
                manager.resolve(scripts, ::WrappedSlayerTaskScript) ?: parent?.scripts ?: listOf(),
            )
        }
    }
}
