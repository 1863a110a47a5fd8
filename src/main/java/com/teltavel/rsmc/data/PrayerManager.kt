/*
 * Tracks an entity's prayer state: a set of bound prayers, a point pool whose cap is ten times the
 * current prayer level, and a flag that makes the bound prayers count only while it is on. Each
 * tick call drains the pool by the bound prayers' summed drain, slowed by worn prayer bonus, and
 * the flag turns off once the pool is empty. getBonus and trigger reach only the active prayers'
 * behaviors. The bound prayers are saved by name to NBT, with the points and the flag.
 */
package com.teltavel.rsmc.data

import com.teltavel.rsmc.skill.SkillBase
import com.teltavel.rsmc.skill.Skills
import com.teltavel.rsmc.skill.prayer.Prayer
import com.teltavel.rsmc.skill.prayer.PrayerBehavior
import com.teltavel.rsmc.skill.prayer.Prayers
import net.minecraft.nbt.CompoundTag
import net.minecraft.nbt.ListTag
import net.minecraft.nbt.Tag
import net.minecraft.world.entity.LivingEntity
import kotlin.math.pow

class PrayerManager(private val parent: RSMCData) {
    
    val boundPrayers = HashSet<Prayer>()
    
    /**
     * The setter keeps points at zero or above, and reaching zero turns the flag off.
     */
    var prayerPoints = maxPrayerPoints
        set(value) {
            field = kotlin.math.max(0.0, value)
            if (field <= 0.0) {
                active = false
            }
        }
    
    var active = false
        set(value) {
            if (value) {
                if (prayerPoints <= 0.0) {
                    return
                }
                field = true
            } else {
                field = false
            }
        }
    
    val maxPrayerPoints: Double
        get() {
            // Uses the current level rather than a base level, so the cap moves with the level.
            // Stored points are not lowered when the cap drops.
            return parent.skills.get(Skills.PRAYER).currentLevel * 10.0
        }
    
    /**
     * From 0 to 1; 0 when there are no points to have.
     */
    val percentageRemaining: Double
        get() = if (maxPrayerPoints > 0.0) prayerPoints / maxPrayerPoints else 0.0

    val activePrayers: Collection<Prayer>
        get() {
            return if (active) boundPrayers else setOf()
        }
    
    fun getBonus(entity: LivingEntity, skill: SkillBase): Double {
        if (!active) {
            return 0.0
        }
        return activePrayers.sumOf { it.behavior.getSkillBoost(entity, skill) }
    }
    
    fun trigger(block: (PrayerBehavior) -> Unit) {
        activePrayers.forEach { block(it.behavior) }
    }
    
    fun addPoints(amount: Double) {
        prayerPoints += amount
    }
    
    fun togglePrayer(prayer: Prayer) {
        val enable = !boundPrayers.contains(prayer)
        // The toggled prayer's behavior judges each bound prayer. Any it reports incompatible is
        // removed, whether the toggle adds the prayer or not.
        val incompatiblePrayers = boundPrayers.filterNot { prayer.behavior.isCompatible(it) }
        boundPrayers.removeAll(incompatiblePrayers)
        if (enable) {
            boundPrayers.add(prayer)
        }
    }
    
    fun removePrayer(prayer: Prayer) {
        boundPrayers.remove(prayer)
    }
    
    fun hasPrayer(prayer: Prayer): Boolean {
        return boundPrayers.contains(prayer)
    }
    
    fun tick(entity: LivingEntity): Boolean {
        if (!active) {
            return false
        }
        val pointsPerSecond = boundPrayers.sumOf { it.drain }
        // Every 30 points of worn prayer bonus halves the drain rate
        val modifier = 2.0.pow(parent.equipment.getTotalWorn(entity, Skills.PRAYER, false) / 30.0)
        // Drain is per second; ticks run 20 times per second
        prayerPoints -= pointsPerSecond / modifier / 20.0
        if (prayerPoints > 0.0) {
            return false
        }
        // Returns true only on the tick that empties the pool; later ticks return false because
        // the flag is off.
        prayerPoints = 0.0
        active = false
        return true
    }
    
    fun refill() {
        prayerPoints = maxPrayerPoints
    }
    
    private fun <T> Collection<T>.toNBTList(transform: (T, CompoundTag) -> Unit): ListTag {
        val list = ListTag()
        this.forEach {
            val tag = CompoundTag()
            transform(it, tag)
            list.add(tag)
        }
        return list
    }
    
    /**
     * Entries that are not compounds are skipped, and the HashSet merges duplicates.
     */
    private fun <T> ListTag.toList(transform: (CompoundTag) -> T): Collection<T> {
        val ret = HashSet<T>()
        this.forEach { tag ->
            val compound = tag as? CompoundTag ?: return@forEach
            val newT = transform(compound)
            ret.add(newT)
        }
        return ret
    }
    
    fun writeToNBT(nbt: CompoundTag) {
        val list = boundPrayers.toNBTList() { prayer, tag ->
            tag.putString("name", prayer.name)
        }
        nbt.put(KEY_BOUND_PRAYERS, list)
        nbt.putDouble(KEY_PRAYER_POINTS, prayerPoints)
        nbt.putBoolean(KEY_ACTIVE, active)
    }
    
    fun readFromNBT(nbt: CompoundTag) {
        val list = nbt.getList(KEY_BOUND_PRAYERS, Tag.TAG_COMPOUND.toInt()).toList() { it ->
            val str = it.getString("name")
            Prayers[str]
        }.filterNotNull()
        // The read prayers replace those bound before; names that Prayers cannot resolve are
        // skipped.
        boundPrayers.clear()
        boundPrayers.addAll(list)
        prayerPoints = nbt.getDouble(KEY_PRAYER_POINTS)
        // Points must be read before the flag, because the active setter refuses true while points
        // are zero.
        active = nbt.getBoolean(KEY_ACTIVE)
    }
    
    companion object {
        private const val KEY_BOUND_PRAYERS = "boundPrayers"
        private const val KEY_PRAYER_POINTS = "prayerPoints"
        private const val KEY_ACTIVE = "active"
    }
    
}
