package com.teltavel.rsmc.item.model.armor.dragon

import com.teltavel.rsmc.item.model.armor.BaseCustomArmorModel
import net.minecraft.client.model.geom.ModelPart

/**
 * The dragon pieces; each is baked from its own RSMCModels.Dragon layer.
 */
class DragonBootsModel(root: ModelPart) : BaseCustomArmorModel(root)

class DragonChainbodyModel(root: ModelPart) : BaseCustomArmorModel(root)

class DragonPlatebodyModel(root: ModelPart) : BaseCustomArmorModel(root)

class DragonHelmModel(root: ModelPart) : BaseCustomArmorModel(root)

class DragonFullHelmModel(root: ModelPart) : BaseCustomArmorModel(root)
