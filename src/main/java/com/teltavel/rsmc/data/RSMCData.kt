/*
 * Holds one entity's skills, prayer, equipment, slayer tasks, spell book, bank, recall points,
 * point pools, gold and PvP flag, and saves them all into one compound tag. writeToNBT puts each
 * manager under its own key and readFromNBT reads each back from the same key; a missing key reads
 * as an empty compound, zero or false. Cooldowns and the coin message stay out of the tag, and
 * loading clears the message.
 */
package com.teltavel.rsmc.data

import com.teltavel.rsmc.container.inventory.InventoryBank
import com.teltavel.rsmc.mobvariant.MobVariant
import com.teltavel.rsmc.mobvariant.MobVariants
import com.teltavel.rsmc.skill.SkillSet
import com.teltavel.rsmc.skill.combat.equipment.special.SpecialAttackState
import com.teltavel.rsmc.world.RecallLocation
import net.minecraft.nbt.CompoundTag
import net.minecraft.nbt.ListTag
import net.minecraft.nbt.Tag
import net.minecraft.resources.ResourceLocation
import net.minecraft.world.entity.LivingEntity

/**
 * Everything the mod keeps about one living entity: a mob through its capability, a player
 * through setPlayerRSMC.
 */
class RSMCData(var variant: MobVariant?) {
    /**
     * Taken once at construction, so a variant set later by readFromNBT keeps this skill set.
     */
    val skills = variant?.skillSet ?: SkillSet()
    val prayer = PrayerManager(this)
    val equipment = Equipment(this)
    val slayer = SlayerManager()
    val spellBook = SpellBookManager()
    val bank = InventoryBank(this)

    /**
     * Keyed by the dimension the recall leads back from.
     */
    val recalls = HashMap<ResourceLocation, RecallLocation>()

    /**
     * Game times by key; not saved, so every cooldown has run out after a load.
     */
    val cooldowns = HashMap<String, Long>()

    /**
     * Each manager gets its tag key and a lambda giving 100.0; specialEnergy and staminaPoints
     * below read and write through these managers.
     */
    private val special = StaticPointManager(KEY_SPECIAL_ENERGY) { 100.0 }
    private val stamina = StaticPointManager(KEY_STAMINA) { 100.0 }
    var specialEnergy by special
    var staminaPoints by stamina
    var specialState = SpecialAttackState.INACTIVE
    var pvpFlag = false

    /**
     * The last change of [goldPieces], shown by the coin overlay for a few seconds.
     */
    var recentCoinMessage: CoinMessage? = null

    /**
     * Only a real change records its difference: going from 100 to 75 stores a message of -25 with
     * the current clock time, while setting 75 again records nothing.
     */
    var goldPieces = 0
        set(value) {
            if (value != field) {
                recentCoinMessage = CoinMessage(value - field, System.currentTimeMillis())
            }
            field = value
        }

    class CoinMessage(val amount: Int, val startTime: Long)

    fun refillStats(entity: LivingEntity) {
        skills.refill()
        prayer.refill()
        special.refill()
        stamina.refill()
    }

    fun writeToNBT(nbt: CompoundTag) {
        nbt.put(KEY_SKILLS, CompoundTag().also { skills.writeToNBT(it) })
        nbt.put(KEY_PRAYER, CompoundTag().also { prayer.writeToNBT(it) })
        nbt.put(KEY_EQUIPMENT, CompoundTag().also { equipment.writeToNBT(it) })
        nbt.put(KEY_SLAYER, CompoundTag().also { slayer.writeToNBT(it) })
        nbt.put(KEY_SPELL_BOOK, CompoundTag().also { spellBook.write(it) })
        nbt.put(KEY_BANK, CompoundTag().also { bank.writeToNBT(it) })
        val recallList = ListTag()
        // Each recall becomes one compound holding the location plus its source dimension as a
        // string under the from key, which readFromNBT turns back into the map key.
        recalls.forEach { (from, recall) ->
            recallList.add(CompoundTag().also {
                recall.writeToNBT(it)
                it.putString(KEY_RECALL_FROM, from.toString())
            })
        }
        nbt.put(KEY_RECALLS, recallList)
        special.write(nbt)
        stamina.write(nbt)
        nbt.putInt(KEY_GOLD_PIECES, goldPieces)
        nbt.putBoolean(KEY_PVP, pvpFlag)
        variant?.let { nbt.putString(KEY_VARIANT, it.name) }
    }

    fun readFromNBT(nbt: CompoundTag) {
        skills.readFromNBT(nbt.getCompound(KEY_SKILLS))
        prayer.readFromNBT(nbt.getCompound(KEY_PRAYER))
        equipment.readFromNBT(nbt.getCompound(KEY_EQUIPMENT))
        slayer.readFromNBT(nbt.getCompound(KEY_SLAYER))
        spellBook.read(nbt.getCompound(KEY_SPELL_BOOK))
        bank.readFromNBT(nbt.getCompound(KEY_BANK))
        // Cleared first so recalls that are absent from the tag don't survive the load.
        recalls.clear()
        nbt.getList(KEY_RECALLS, Tag.TAG_COMPOUND.toInt()).forEach {
            val tag = it as CompoundTag
            recalls[ResourceLocation(tag.getString(KEY_RECALL_FROM))] = RecallLocation.readFromNBT(tag)
        }
        special.read(nbt)
        stamina.read(nbt)
        goldPieces = nbt.getInt(KEY_GOLD_PIECES)
        // Assigning goldPieces above records a message from the old value, such as 0 to 500 for a
        // fresh entity; clearing it keeps a load from showing on the coin overlay.
        recentCoinMessage = null
        pvpFlag = nbt.getBoolean(KEY_PVP)
        // Without a saved variant, the one given to the constructor stays.
        if (nbt.contains(KEY_VARIANT)) {
            variant = MobVariants.get(nbt.getString(KEY_VARIANT))
        }
    }

    companion object {
        private const val KEY_SKILLS = "skills"
        private const val KEY_PRAYER = "prayer"
        private const val KEY_EQUIPMENT = "equipment"
        private const val KEY_SLAYER = "slayer"
        private const val KEY_SPELL_BOOK = "spellBook"
        private const val KEY_BANK = "bank"
        private const val KEY_RECALLS = "recalls"
        private const val KEY_RECALL_FROM = "from"
        private const val KEY_SPECIAL_ENERGY = "specialEnergy"
        private const val KEY_STAMINA = "staminaPoints"
        private const val KEY_GOLD_PIECES = "goldPieces"
        private const val KEY_PVP = "pvpFlag"
        private const val KEY_VARIANT = "variant"
    }
}
