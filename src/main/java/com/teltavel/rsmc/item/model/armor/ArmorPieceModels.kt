package com.teltavel.rsmc.item.model.armor

import net.minecraft.client.model.geom.ModelPart

/**
 * The generic metal pieces; each is baked from its own RSMCModels.Generic layer.
 */
class PlatelegsModel(root: ModelPart) : BaseCustomArmorModel(root)

class PlatebodyModel(root: ModelPart) : BaseCustomArmorModel(root)

class FullHelmModel(root: ModelPart) : BaseCustomArmorModel(root)

class BootsModel(root: ModelPart) : BaseCustomArmorModel(root)
