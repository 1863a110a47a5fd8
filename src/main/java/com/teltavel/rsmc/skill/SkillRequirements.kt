/*
 * Holds an ordered list of entries, each pairing a skill with a required level and an experience
 * amount, and checks whether an entity meets them. Entries come from the constructor pairs, which
 * get zero experience, or from chained require and reward calls, which append and return the same
 * object. Access checks stop at the first entry that fails, and creative-mode players pass. The
 * same list drives tooltips, experience granting through applyAll, and ordering.
 */
package com.teltavel.rsmc.skill

import com.teltavel.rsmc.data.useCooldown
import com.teltavel.rsmc.plugins.api.PluginObject
import net.minecraft.ChatFormatting
import net.minecraft.Util
import net.minecraft.network.chat.MutableComponent
import net.minecraft.network.chat.TranslatableComponent
import net.minecraft.world.entity.LivingEntity
import net.minecraft.world.entity.player.Player

class SkillRequirements(vararg skills:Pair<SkillBase, Int>):Comparable<SkillRequirements>, PluginObject {
    private val skillData = ArrayList<SkillData>()

    init {
        for((skill,level) in skills){
            skillData += SkillData(skill, level, 0.0)
        }
    }
    fun use(block:(SkillData)->Unit){
        skillData.forEach(block)
    }
    fun <R> map(transform:(SkillData)->R):List<R>{
        return skillData.map(transform)
    }
    fun require(skill: SkillBase, level:Int, experience:Double = 0.0):SkillRequirements{
        return require(SkillData(skill, level, experience))
    }
    fun reward(skill: SkillBase, experience:Double):SkillRequirements{
        return require(SkillData(skill, 0, experience))
    }
    fun require(data:SkillData):SkillRequirements{
        skillData += data
        return this
    }
    fun getLevel():Int{
        // Integer average of the levels, so the result is truncated: levels 10 and 15 give 12.
        return skillData.sumOf { it.level }/skillData.size
    }
    fun getRequirement(skill: SkillBase):SkillData?{
        return skillData.firstOrNull { it.skillBase === skill }
    }
    fun canAccess(entity: LivingEntity):Boolean{
        if(entity is Player && entity.isCreative) return true
        return getFailedRequirement(entity) == null
    }
    fun getFailedRequirement(entity: LivingEntity): SkillData? {
        if(entity is Player && entity.isCreative) return null
        return skillData.firstOrNull { !it.canAccess(entity) }
    }
    fun checkAndNotify(entity: LivingEntity):Boolean{
        // A null failure means every entry passed, including the creative-player case.
        val failure = getFailedRequirement(entity) ?: return true
        val world = entity.level
        // The chat message is sent only when useCooldown returns false for this key and 80, and
        // only on the client side; the result is false either way.
        if(!useCooldown(entity, "lastFailureNotify", 80)) {
            if(world.isClientSide)
                entity.sendMessage(failure.getFailureText(), Util.NIL_UUID)
        }
        return false
    }
    fun applyAll(entity: LivingEntity, multiplier:Number = 1.0){
        skillData.forEach { it.onComplete(entity, multiplier.toDouble()) }
    }
    fun isEmpty() = skillData.isEmpty()
    fun isNotEmpty() = !isEmpty()
    fun getTextComponents(entity: LivingEntity):List<MutableComponent>{
        return skillData.map {
            val color = if(it.canAccess(entity))
                ChatFormatting.GREEN
            else
                ChatFormatting.RED
            TranslatableComponent("tooltip.skill.requirement", it.level, it.skillBase.displayName).withStyle(color)
        }
    }

    override fun compareTo(other: SkillRequirements): Int {
        // Ordering uses only the single highest level, and an empty list counts as 0: levels 10
        // and 40 rank above 30 and 30.
        val highest = skillData.maxOfOrNull { it.level }?:0
        val otherHighest = other.skillData.maxOfOrNull { it.level }?:0
        return highest.compareTo(otherHighest)
    }

}
