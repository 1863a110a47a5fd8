package com.teltavel.rsmc.item.model.banknote

import net.minecraft.client.resources.model.BakedModel

/**
 * The banknote's model, put over the baked one it wraps, which it draws the note with.
 */
class BanknoteModel(private val base: BakedModel) : BakedModel by base
