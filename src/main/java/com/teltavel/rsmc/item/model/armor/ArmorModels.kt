/*
 * Holds the armor models as singletons that are built on first use from one shared
 * EntityRendererProvider.Context. Generic and Dragon wrap the result of context.m_174023_ for each
 * RSMCModels key in a model class. Barrows passes the context and key to BarrowsArmorModels along
 * with a lambda. Given a nullable state that exposes the entity and its parts, that lambda adds
 * cubes or alters existing ones depending on which of the entity's equipment slots are filled.
 */
package com.teltavel.rsmc.item.model.armor

import com.teltavel.rsmc.client.RSMCModels
import com.teltavel.rsmc.item.model.armor.dragon.DragonBootsModel
import com.teltavel.rsmc.item.model.armor.dragon.DragonChainbodyModel
import com.teltavel.rsmc.item.model.armor.dragon.DragonFullHelmModel
import com.teltavel.rsmc.item.model.armor.dragon.DragonHelmModel
import com.teltavel.rsmc.item.model.armor.dragon.DragonPlatebodyModel
import net.minecraft.client.Minecraft
import net.minecraft.client.renderer.entity.EntityRendererProvider
import net.minecraft.world.entity.EquipmentSlot

object ArmorModels {
    /**
     * Each nested object reads this field, so it is built when any model is first accessed. The
     * client objects gathered from Minecraft.m_91087_() must already exist at that point.
     */
    private val context = Minecraft.m_91087_().run {
        EntityRendererProvider.Context(
            m_91290_(),
            m_91291_(),
            m_91098_(),
            m_167973_(),
            f_91062_
        )
    }

    object Generic {
        /**
         * Each field calls context.m_174023_ once, when Generic is first initialized, so every
         * user of a model such as legs shares the same instance.
         */
        val legs = BaseCustomArmorModel(context.m_174023_(RSMCModels.Generic.legs))
        val head = BaseCustomArmorModel(context.m_174023_(RSMCModels.Generic.head))
        val body = BaseCustomArmorModel(context.m_174023_(RSMCModels.Generic.body))
        val platelegs = PlatelegsModel(context.m_174023_(RSMCModels.Generic.platelegs))
        val platebody = PlatebodyModel(context.m_174023_(RSMCModels.Generic.platebody))
        val full_helm = FullHelmModel(context.m_174023_(RSMCModels.Generic.full_helm))
        val boots = BootsModel(context.m_174023_(RSMCModels.Generic.boots))
        val jewelry = BaseCustomArmorModel(context.m_174023_(RSMCModels.Generic.jewelry))
        val gloves = BaseCustomArmorModel(context.m_174023_(RSMCModels.Generic.gloves))
    }

    object Dragon {
        val dragonBoots = DragonBootsModel(context.m_174023_(RSMCModels.Dragon.dragonBoots))
        val dragonChainbody = DragonChainbodyModel(context.m_174023_(RSMCModels.Dragon.dragonChainbody))
        val dragonPlatebody = DragonPlatebodyModel(context.m_174023_(RSMCModels.Dragon.dragonPlatebody))
        val dragonHelm = DragonHelmModel(context.m_174023_(RSMCModels.Dragon.dragonHelm))
        val dragonFullHelm = DragonFullHelmModel(context.m_174023_(RSMCModels.Dragon.dragonFullHelm))
    }

    object Barrows {
        /**
         * A null state does nothing. When the head slot holds an item whose descriptionId matches
         * AhrimsHatHandler.item, every polygon normal in the upperModel child's cubes goes through
         * mul(0.5f). If the child or its lists are missing, the safe calls skip them.
         */
        val ahrim = BarrowsArmorModels(context, RSMCModels.Barrows.ahrim) {
            it?.let {
                if (it.entity.getItemSlot(EquipmentSlot.HEAD).item.descriptionId == AhrimsHatHandler.item.descriptionId) {
                    it.head.getChild("upperModel")?.cubeList?.forEach { cube ->
                        cube.polygons?.forEach { polygon ->
                            polygon.normal.mul(0.5f)
                        }
                    }
                }
            }
        }
        val dharok = BarrowsArmorModels(context, RSMCModels.Barrows.dharok) {
            it?.let {
                // Helm
                if (it.entity.getItemSlot(EquipmentSlot.HEAD).isEmpty) {
                    // The helm cube, with texture offset (32, 0), goes on the head's model child
                    // only while the head slot is empty, so wearing any head item suppresses it.
                    it.head.getChild("model")?.buildFromDefinition {
                        texOffs(32, 0)
                        cube("helm", 9)
                    }
                }

                // Boots
                val leftLeg = it.leftLeg.getChild("offset")
                val rightLeg = it.rightLeg.getChild("offset")
                if (it.entity.getItemSlot(EquipmentSlot.FEET).isEmpty) {
                    // The two boots attach under each leg's offset part only when the feet slot is
                    // empty. They mirror each other on x (2 and -2) and share y 1 and z 0.1.
                    leftLeg.getChild("model")?.buildFromDefinition(leftLeg) {
                        cube("left_boot", 4)
                        translate(2f, 1f, 0.1f)
                    }
                    rightLeg.getChild("model")?.buildFromDefinition(rightLeg) {
                        cube("right_boot", 4)
                        translate(-2f, 1f, 0.1f)
                    }
                }
            }
        }
        val guthan = BarrowsArmorModels(context, RSMCModels.Barrows.guthan) {
            it?.let {
                val rightArm = it.rightArm.getChild("offset")
                // Branch order matters. With all four slots empty the right arm gets full_set with
                // 16. With only the head filled (chest, feet and legs empty) it gets head.
                // Anything else, such as just boots worn, falls through to body. Every state that
                // passes the first test also passes the second, so swapping them would make
                // full_set unreachable.
                if (it.entity.getItemSlot(EquipmentSlot.CHEST).isEmpty && it.entity.getItemSlot(EquipmentSlot.HEAD).isEmpty && it.entity.getItemSlot(EquipmentSlot.FEET).isEmpty && it.entity.getItemSlot(EquipmentSlot.LEGS).isEmpty) {
                    rightArm.buildFromDefinition(rightArm) {
                        cube("full_set", 16)
                    }
                }
                else if (it.entity.getItemSlot(EquipmentSlot.CHEST).isEmpty && it.entity.getItemSlot(EquipmentSlot.FEET).isEmpty && it.entity.getItemSlot(EquipmentSlot.LEGS).isEmpty) {
                    rightArm.buildFromDefinition(rightArm) {
                        cube("head", 4)
                    }
                }
                else {
                    rightArm.buildFromDefinition(rightArm) {
                        cube("body", 4)
                    }
                }
            }
        }
        val karil = BarrowsArmorModels(context, RSMCModels.Barrows.karil) {
            // Quiver
            val stomach = it?.body?.getChild("offset")
            // Unlike the other sets, Karil's pieces are built when the slot is occupied. isEmpty
            // == false holds only for a non-null state whose chest slot has an item, so a null
            // state builds nothing.
            if (it?.entity?.getItemSlot(EquipmentSlot.CHEST)?.isEmpty == false) {
                stomach?.buildFromDefinition(stomach) {
                    cube("quiver", 4)
                }
            }

            // Boots
            val leg = it?.leftLeg?.getChild("offset")
            // The boots follow the same occupied-slot rule on the feet slot, and attach under the
            // left leg's offset part only.
            if (it?.entity?.getItemSlot(EquipmentSlot.FEET)?.isEmpty == false) {
                leg?.buildFromDefinition(leg) {
                    cube("boots", 4)
                }
            }
        }
        val torag = BarrowsArmorModels(context, RSMCModels.Barrows.torag) {
            it?.let {
                // Boots
                val leg = it.leftLeg.getChild("offset")
                // Both extras go under offset parts: the boots on the left leg when the feet slot
                // is empty, and the helm on the body (not the head) when the head slot is empty.
                if (it.entity.getItemSlot(EquipmentSlot.FEET).isEmpty) {
                    leg.buildFromDefinition(leg) {
                        cube("boots", 4)
                    }
                }

                // Helm
                val body = it.body.getChild("offset")
                if (it.entity.getItemSlot(EquipmentSlot.HEAD).isEmpty) {
                    body.buildFromDefinition(body) {
                        cube("helm", 4)
                    }
                }
            }
        }
        val verac = BarrowsArmorModels(context, RSMCModels.Barrows.verac) {
            it?.let {
                // Boots
                val leg = it.leftLeg.getChild("offset")
                // Verac checks the same slots as Torag, but shifts the boots by -1 and the helm by
                // -5 on y.
                if(it.entity.getItemSlot(EquipmentSlot.FEET).isEmpty) {
                    leg.buildFromDefinition(leg) {
                        cube("boots", 4)
                        translate(0f, -1f, 0f)
                    }
                }

                // Helm
                val body = it.body.getChild("offset")
                if (it.entity.getItemSlot(EquipmentSlot.HEAD).isEmpty) {
                    body.buildFromDefinition(body) {
                        cube("helm", 4)
                        translate(0f, -5f, 0f)
                    }
                }
            }
        }
    }
}
