/*
 * Registers the built-in hunter traps in HunterTraps: one deadfall per leather kit, six coloured
 * bird snares, and one empty trap of each type. setup adds the deadfalls first and the bird snares
 * second, inside builtin(HunterTraps). Each add function builds a Hunter SkillRequirements from a
 * level and an experience value. It then wraps three item drops in a Drop gated by
 * SkillRequiredDropScript and hands everything to addTrap, which attaches a guide from makeGuide
 * and stores the trap under its name. Each group also gathers the biomes it used, so that group's
 * empty trap covers all of them.
 */
package com.teltavel.rsmc.plugins.builtin

import com.teltavel.rsmc.droptable.Drop
import com.teltavel.rsmc.droptable.provider.ItemDropProvider
import com.teltavel.rsmc.droptable.provider.ItemsDropProvider
import com.teltavel.rsmc.droptable.provider.NothingDropProvider
import com.teltavel.rsmc.item.stack
import com.teltavel.rsmc.library.item.ItemLibrary
import com.teltavel.rsmc.plugins.api.BuiltinPlugin
import com.teltavel.rsmc.plugins.api.data.builtin
import com.teltavel.rsmc.skill.SkillRequirements
import com.teltavel.rsmc.skill.Skills
import com.teltavel.rsmc.skill.guide.TitledItemGuide
import com.teltavel.rsmc.skill.hunter.HunterTrap
import com.teltavel.rsmc.skill.hunter.HunterTrapType
import com.teltavel.rsmc.skill.hunter.HunterTraps

import net.minecraft.network.chat.Component
import net.minecraft.network.chat.TranslatableComponent
import net.minecraft.resources.ResourceKey as RK
import net.minecraft.world.item.Item
import net.minecraft.world.item.ItemStack
import net.minecraft.world.level.biome.Biome
import net.minecraft.world.level.biome.Biomes as B

class BuiltinHunterTraps: BuiltinPlugin {
    override fun setup() = builtin(HunterTraps) {
        addDeadfalls()
        addBirdSnares()
    }

    private fun addDeadfalls() {
        // A set, so a biome shared by several kits is listed only once for the empty deadfall.
        val biomes = mutableSetOf<RK<Biome>>()

        for (leather in ItemLibrary.leatherKits) {
            addDeadfall(
                leather.materialName,
                leather.weight,
                1f,
                leather.level,
                leather.experience,
                leather.biomes.toList(),
                leather.kebbit_hide
            )

            biomes += leather.biomes
        }

        // Added after the loop so the biome set is complete; the empty deadfall gets weight 1 and
        // tail 0.1 and covers every kit's biomes.
        addEmpty("emptyDeadfall", HunterTrapType.DEADFALL, 1f, 0.1f, biomes.toList())
    }

    private fun addBirdSnares() {
        // Being a set, biomes repeated across colours end up once, such as B.f_48205_ in red and
        // orange, or B.f_48222_, B.f_186769_ and B.f_48197_ in green and cyan.
        val biomes = mutableSetOf<RK<Biome>>()

        // The colours step by 10 levels and 30 experience: red needs level 0 for 30.0, yellow 10
        // for 60.0, and so on up to cyan at 50 for 180.0; every snare uses weight 2 and tail 1.
        addBirdSnare(
            "red",
            2f,
            1f,
            0,
            30.0,
            listOf(
                B.f_48202_,
                B.f_48176_,
                B.f_48205_,
                B.f_48179_
            ),
            ItemLibrary.item_feather_red.get()
        )
        // This list is written out a second time, so it must be kept equal to the snare's list
        // above or the empty snare will not cover the same biomes.
        biomes += listOf(B.f_48202_, B.f_48176_, B.f_48205_, B.f_48179_)

        addBirdSnare(
            "yellow",
            2f,
            1f,
            10,
            60.0,
            listOf(
                B.f_48203_,
                B.f_48194_,
                B.f_48159_
            ),
            ItemLibrary.item_feather_yellow.get()
        )
        biomes += listOf(B.f_48203_, B.f_48194_, B.f_48159_)

        addBirdSnare(
            "orange",
            2f,
            1f,
            20,
            90.0,
            listOf(
                B.f_48205_,
                B.f_48149_,
                B.f_186762_,
                B.f_48151_
            ),
            ItemLibrary.item_feather_orange.get()
        )
        biomes += listOf(B.f_48205_, B.f_48149_, B.f_186762_, B.f_48151_)

        addBirdSnare(
            "blue",
            2f,
            1f,
            30,
            120.0,
            listOf(
                B.f_186761_,
                B.f_48148_,
                B.f_48152_,
                B.f_186756_
            ),
            ItemLibrary.item_feather_blue.get()
        )
        biomes += listOf(B.f_186761_, B.f_48148_, B.f_48152_, B.f_186756_)

        addBirdSnare(
            "green",
            2f,
            1f,
            40,
            150.0,
            listOf(
                B.f_48217_,
                B.f_48222_,
                B.f_48197_,
                B.f_186769_
            ),
            ItemLibrary.item_feather_green.get()
        )
        biomes += listOf(B.f_48217_, B.f_48222_, B.f_48197_, B.f_186769_)

        addBirdSnare(
            "cyan",
            2f,
            1f,
            50,
            180.0,
            listOf(
                B.f_48222_,
                B.f_186769_,
                B.f_48197_
            ),
            ItemLibrary.item_feather_cyan.get()
        )
        biomes += listOf(B.f_48222_, B.f_186769_, B.f_48197_)


        // Added last, once the set holds the biomes of all six colours.
        addEmpty("emptyBirdSnare", HunterTrapType.BIRD_SNARE, 1f, .1f, biomes.toList())
    }

    private fun addDeadfall(
        name: String,
        weight: Float,
        tail: Float,
        level: Int,
        exp: Double,
        biomes: List<RK<Biome>>,
        leather: Item
    ) {
        // One Hunter requirement built from the kit's level and experience; the same object gates
        // the drop and supplies the guide's level.
        val requirements = SkillRequirements().require(Skills.HUNTER, level, exp)

        // The drop yields the kit's hide, raw kebbit and common bones together, and its
        // SkillRequiredDropScript makes it valid only for a target meeting the requirements.
        val output = Drop(
            ItemsDropProvider(listOf(
                Drop(ItemDropProvider(leather.stack)),
                Drop(ItemDropProvider(ItemLibrary.item_raw_kebbit.get().stack)),
                Drop(ItemDropProvider(ItemLibrary.common_bones))
            )), scripts = listOf(
                SkillRequiredDropScript(requirements)
            )
        )

        // The hide's stack doubles as the trap's guide icon.
        addTrap(name, weight, tail, HunterTrapType.DEADFALL, leather.stack, requirements, biomes, output)
    }

    private fun addEmpty(
        name: String,
        type: HunterTrapType,
        weight: Float,
        tail: Float,
        biomes: List<RK<Biome>>,
    ) {
        // NothingDropProvider gives this trap an output that yields no items.
        val output = Drop(NothingDropProvider)

        // Stored directly rather than through addTrap, with an empty SkillRequirements and a null
        // guide, so no guide is built for empty traps.
        HunterTraps[name] = HunterTrap(weight, tail, type, SkillRequirements(), biomes, null, output)
    }

    private fun addBirdSnare(
        name: String,
        weight: Float,
        tail: Float,
        level: Int,
        exp: Double,
        biomes: List<RK<Biome>>,
        feather: Item
    ) {
        val requirements = SkillRequirements().require(Skills.HUNTER, level, exp)

        val output = Drop(
            ItemsDropProvider(listOf(
                Drop(ItemDropProvider(feather.stack), 4, 13),
                Drop(ItemDropProvider(ItemLibrary.item_raw_bird.get().stack)),
                Drop(ItemDropProvider(ItemLibrary.common_bones))
            )), scripts = listOf(
                SkillRequiredDropScript(requirements)
            )
        )

        // The feather's stack serves as the guide icon.
        addTrap(name, weight, tail, HunterTrapType.BIRD_SNARE, feather.stack, requirements, biomes, output)
    }

    private fun addTrap(
        name: String,
        weight: Float,
        tail: Float,
        trapType: HunterTrapType,
        itemIcon: ItemStack,
        requirements: SkillRequirements,
        biomes: List<RK<Biome>>,
        output: Drop
    ) {
        // The guide is built first because HunterTrap takes it as a constructor argument.
        val guide = makeGuide(trapType, biomes, name, requirements, itemIcon)

        val trap = HunterTrap(weight, tail, trapType, requirements, biomes, guide, output)

        // The trap's name is both its key here and the last part of its guide translation keys.
        HunterTraps[name] = trap
    }

    companion object {
        /**
         * The description starts with the trap type's description key, followed by one translated
         * biome name per entry, in the order of biomes.
         */
        fun makeGuide(trapType: HunterTrapType, biomes: List<RK<Biome>>, name: String, requirements: SkillRequirements, itemIcon: ItemStack): TitledItemGuide {
            val desc = mutableListOf<Component>(TranslatableComponent("guide.hunter.${trapType.id}.description"))

            desc += biomes.map {
                val loc = it.m_135782_()

                // The key joins the two parts of the biome key's location as
                // "biome.<first>.<second>".
                TranslatableComponent("biome.${loc.m_135827_()}.${loc.m_135815_()}")
            }

            // The level is the Hunter requirement's level, or 0 when none is set. For a trap named
            // red the title key is "guide.hunter.<type id>.red", and the notification key receives
            // that same title as its argument.
            return TitledItemGuide(
                requirements.getRequirement(Skills.HUNTER)?.level ?: 0,
                itemIcon,
                TranslatableComponent("guide.hunter.${trapType.id}.${name}"),
                TranslatableComponent("guide.hunter.${trapType.id}.notification", TranslatableComponent("guide.hunter.${trapType.id}.${name}")),
                *desc.toTypedArray()
            )
        }
    }
}
