/*
 * Registers an empty data manager of MobVariant named "variantPatches", reading MobVariantPatchDef
 * entries.
 */
package com.teltavel.rsmc.mobvariant

import com.teltavel.rsmc.plugins.api.data.EmptyDataManager
import com.teltavel.rsmc.plugins.json.mob.MobVariantPatchDef

object MobVariantPatches: EmptyDataManager<MobVariant>(
    "variantPatches",
    MobVariantPatchDef::class
)
