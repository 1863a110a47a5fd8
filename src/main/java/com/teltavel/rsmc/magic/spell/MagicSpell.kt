/*
 * Holds one spell's definition and connects it to the magic skill guide, client textures, sound,
 * particles and its scripts. Adding or removing the spell adds or removes its guide entry, but
 * only for spells players can use. The icon texture is built from a base64 string on first access
 * and then reused. Each game event is forwarded to every script and the results are combined:
 * boolean hooks need every script to agree, and combat takes the highest value returned.
 */
package com.teltavel.rsmc.magic.spell

import com.google.common.hash.Hashing
import com.teltavel.rsmc.client.Base64Texture
import com.teltavel.rsmc.particle.doRSMCParticles
import com.teltavel.rsmc.plugins.api.PluginObject
import com.teltavel.rsmc.scripting.EntityWrapper
import com.teltavel.rsmc.scripting.WorldWrapper
import com.teltavel.rsmc.scripts.SpellScript
import com.teltavel.rsmc.skill.SkillRequirements
import com.teltavel.rsmc.skill.Skills
import com.teltavel.rsmc.skill.guide.SpellGuide
import com.teltavel.rsmc.util.WeightedObject
import kotlin.Triple
import kotlin.math.floor
import java.util.Random
import net.minecraft.ChatFormatting
import net.minecraft.client.Minecraft
import net.minecraft.network.chat.Component
import net.minecraft.network.chat.TextComponent
import net.minecraft.resources.ResourceLocation
import net.minecraft.sounds.SoundSource
import net.minecraft.world.item.ItemStack
import net.minecraft.world.level.Level

class MagicSpell(
    val name: String,
    val displayName: Component,
    val description: Component,
    val spellBookName: String,
    val globalDelay: Long,
    val spellDelay: Long,
    val size: Double,
    val requirements: SkillRequirements,
    val useCombat: Boolean,
    val runes: List<ItemStack>,
    val projectileData: SpellProjectileData?,
    val tabletColor: Int?,
    val canPlayerUse: Boolean,
    val sound: SpellSoundData?,
    val iconString: String?,
    val colorsList: List<WeightedObject<Triple<Double, Double, Double>>>,
    val spellScripts: List<SpellScript>,
) : PluginObject {
    /**
     * Built once per spell so that onAdded and onRemoved pass the same guide instance.
     */
    private val guide = SpellGuide(this)

    /**
     * Evaluated on first access only, through the client's texture manager, and the same location
     * is returned afterwards.
     */
    val spellIcon: ResourceLocation by lazy {
        val defIcon =
            "iVBORw0KGgoAAAANSUhEUgAAABAAAAAQCAYAAAAf8/9hAAAAAXNSR0IArs4c6QAAAARnQU1BAACxjwv8YQUAAAAJcEhZcwAADsMAAA7DAcdvqGQAAAAadEVYdFNvZnR3YXJlAFBhaW50Lk5FVCB2My41LjEwMPRyoQAAAF5JREFUOE+lzlsKwCAMRFH3v+k0UxiY6lgf+TiBXo20RUSJjSdsBJwoPVM+5nT0Do0hZ7/gGn0+3pDTXpz1PsyUHuDy1QN/yzAEtVoGG2m1DDaesJHKf1B+YIeN+6I9KHbYRAPfHxYAAAAASUVORK5CYII="

        // A null iconString falls back to the built-in default image.
        val iconString = iconString ?: defIcon

        loadTexture(iconString)
    }

    val tooltip = arrayListOf<Component>(
        TextComponent("").m_7220_(displayName).m_130940_(ChatFormatting.DARK_RED),
        TextComponent("").m_7220_(description).m_130940_(ChatFormatting.GRAY),
    )

    override fun onAdded() {
        // Only player-usable spells get a guide entry, and onRemoved applies the same check so
        // entries stay paired.
        if (canPlayerUse) {
            Skills.MAGIC.skillGuide.addGuide(guide, spellBookName)
        }
    }

    override fun onRemoved() {
        if (canPlayerUse) {
            Skills.MAGIC.skillGuide.removeGuide(guide, spellBookName)
        }
    }

    private fun loadTexture(imageString: String): ResourceLocation {
        val textureManager = Minecraft.m_91087_().f_90987_

        // The key comes from the image text itself, so spells with identical icon strings resolve
        // to one shared texture location.
        val hash = Hashing.sha1().hashUnencodedChars(imageString).toString()

        val resourceLocation = ResourceLocation("rsmc", "spells/$hash")

        val texture = textureManager.m_174786_(resourceLocation, null)

        // Don't load if it already exists
        if (texture != null) {
            return resourceLocation
        }

        // A new texture is registered under the hashed location, so later lookups for the same
        // string find it.
        val base64Texture = Base64Texture(imageString, resourceLocation)

        textureManager.m_118495_(resourceLocation, base64Texture)

        return resourceLocation
    }

    fun tryPlaySound(world: Level, posX: Double, posY: Double, posZ: Double, rand: Random) {
        // A spell with no sound data plays nothing.
        val data = sound ?: return

        world.m_7785_(posX, posY, posZ, data.sound, SoundSource.MASTER, data.volume, data.getPitch(rand), false)
    }

    fun doParticleEffect(world: Level, x: Double, y: Double, z: Double) {
        if (colorsList.isEmpty()) {
            return
        }

        // The particle count grows with size and never drops below one: size 0.5 gives 8, size 2.3
        // gives floor(36.8) = 36, and size 0.01 gives 0, which is raised to 1.
        val num = floor(16.0 * size).toInt().coerceAtLeast(1)
        doRSMCParticles(colorsList, num, world, x, y, z, size)
    }

    /**
     * all stops at the first script that returns false, so later scripts are not asked, and an
     * empty script list allows the cast.
     */
    fun shouldSpellBeCast(
        caster: EntityWrapper,
        world: WorldWrapper,
    ): Boolean = spellScripts.all { it.shouldSpellBeCast(caster, world) }

    /**
     * This short-circuits like shouldSpellBeCast, so scripts after the first false never receive
     * onSpellCast.
     */
    fun onSpellCast(caster: EntityWrapper, world: WorldWrapper): Boolean = spellScripts.all { script -> script.onSpellCast(caster, world) }
    fun onProjectileUpdate(caster: EntityWrapper, spell: EntityWrapper, world: WorldWrapper) {
        spellScripts.forEach { script -> script.onProjectileUpdate(caster, spell, world) }
    }

    fun onSpellExpired(caster: EntityWrapper, spell: EntityWrapper, world: WorldWrapper) {
        spellScripts.forEach { script -> script.onSpellExpired(caster, spell, world) }
    }

    /**
     * map runs every script before the results are combined, so each script sees the impact even
     * after another returns false; an empty list gives true.
     */
    fun onImpactBlock(caster: EntityWrapper, spell: EntityWrapper, world: WorldWrapper, x: Int, y: Int, z: Int): Boolean =
        spellScripts.map { it.onImpactBlock(caster, spell, world, x, y, z) }.all { it }

    /**
     * The highest script value wins: results 3.0 and 5.5 give 5.5, and with no scripts the value
     * is -1f.
     */
    fun onCombatEntity(
        caster: EntityWrapper,
        spell: EntityWrapper,
        target: EntityWrapper,
        world: WorldWrapper,
    ): Float = spellScripts.map { it.onCombatEntity(caster, spell, target, world) }.maxOrNull() ?: -1f

    fun onCombatEntityPost(caster: EntityWrapper, spell: EntityWrapper, target: EntityWrapper, world: WorldWrapper, amount: Float) {
        spellScripts.forEach { script -> script.onCombatEntityPost(caster, spell, target, world, amount) }
    }

    /**
     * As with onImpactBlock, every script is called before the results are combined.
     */
    fun onImpactEntity(
        caster: EntityWrapper,
        spell: EntityWrapper,
        target: EntityWrapper,
        world: WorldWrapper,
    ): Boolean = spellScripts.map { it.onImpactEntity(caster, spell, target, world) }.all { it }
}
