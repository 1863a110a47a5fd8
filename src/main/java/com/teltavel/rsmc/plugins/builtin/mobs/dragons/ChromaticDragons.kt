package com.teltavel.rsmc.plugins.builtin.mobs.dragons

import com.teltavel.rsmc.droptable.DropTables
import com.teltavel.rsmc.library.entity.EntityLibrary
import com.teltavel.rsmc.library.item.ItemLibrary
import com.teltavel.rsmc.mobvariant.MobVariants
import com.teltavel.rsmc.plugins.api.BuiltinPlugin
import com.teltavel.rsmc.plugins.api.data.builtin
import com.teltavel.rsmc.plugins.builtin.mobs.asd
import com.teltavel.rsmc.plugins.builtin.mobs.babyDragon
import com.teltavel.rsmc.plugins.builtin.mobs.dragonFamilyDrops
import com.teltavel.rsmc.plugins.builtin.mobs.dragonTask
import com.teltavel.rsmc.plugins.builtin.mobs.setDragon
import com.teltavel.rsmc.skill.Skills

/**
 * The green, blue, red and black dragons and their babies: variants, drops and a slayer task per
 * colour, all scaled by the tier of the colour's hide.
 */
class ChromaticDragons : BuiltinPlugin {
  override fun setup() {
    with(ItemLibrary) {
      listOf(
        EntityLibrary.green to kit_dragonhide_green,
        EntityLibrary.blue to kit_dragonhide_blue,
        EntityLibrary.red to kit_dragonhide_red,
        EntityLibrary.black to kit_dragonhide_black
      )
    }.forEach { (family, kit) ->
      // Green (tier 2) is combat level 40 with adults at 80 and babies at 40, up to black at 70.
      val combat = (kit.tierValue * 20).toInt()
      MobVariants.builtin {
        val entityType = family.adult.entityType
        set(entityType.id.path, MobVariants.Builder().apply {
          asd(combat * 2)
          level(Skills.CONSTITUTION, combat * 2)
          setDragon(family.type)
        }.getVariant(entityType.id.path, listOf(entityType.get())))
        babyDragon(family, combat)
      }
      DropTables.builtin { dragonFamilyDrops(family, kit) }
      dragonTask(family, kit, combat * 3, combat)
    }
  }
}
