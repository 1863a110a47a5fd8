/*
 * Collects what one GeckoLib mob needs at startup: its model, animation and texture names, scale,
 * attribute builder and entity type. The same object can then answer both the renderer
 * registration event and the attribute creation event.
 */
package com.teltavel.rsmc.client

import com.teltavel.rsmc.entity.mob.AttributeCreator
import com.teltavel.rsmc.entity.mob.SimpleGeoLivingRenderer
import net.minecraft.world.entity.EntityType
import net.minecraft.world.entity.Mob
import net.minecraftforge.client.event.EntityRenderersEvent
import net.minecraftforge.event.entity.EntityAttributeCreationEvent
import net.minecraftforge.registries.RegistryObject
import software.bernie.geckolib3.core.IAnimatable

/**
 * T must be both a Mob and IAnimatable. The scale defaults to 1.
 */
class MobRegisterData<T> (private val modelName: String,
                       private val animationName: String,
                       private val textureName: String,
                       private val attributeCreator: AttributeCreator,
                       val entityType : RegistryObject<out EntityType<T>>,
                       private val scale: Float = 1f
) where T: Mob, T: IAnimatable{

    /**
     * Each renderer context gets a new SimpleGeoLivingRenderer built from the stored names and
     * scale.
     */
    fun registerRenderer(event: EntityRenderersEvent.RegisterRenderers){
        event.registerEntityRenderer(entityType.get()
        ) { ctx ->
            SimpleGeoLivingRenderer(ctx, modelName, animationName, textureName, scale)
        }
    }
    /**
     * Both register methods call entityType.get(), so the registry object must already be filled
     * when these events fire.
     */
    fun registerAttributes(event: EntityAttributeCreationEvent){
        event.put(entityType.get(), attributeCreator.createAttributes().m_22265_())
    }
}
