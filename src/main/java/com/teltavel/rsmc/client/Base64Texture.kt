/*
 * Client-only texture whose image comes from a base64 string held in memory. Its m_6704_ override
 * never reads the resource manager it is given.
 */
package com.teltavel.rsmc.client

import com.mojang.blaze3d.platform.NativeImage
import com.mojang.blaze3d.platform.TextureUtil
import net.minecraft.client.renderer.texture.SimpleTexture
import net.minecraft.resources.ResourceLocation
import net.minecraft.server.packs.resources.ResourceManager
import net.minecraftforge.api.distmarker.Dist
import net.minecraftforge.api.distmarker.OnlyIn
import java.io.ByteArrayInputStream
import java.util.Base64

@OnlyIn(Dist.CLIENT)
class Base64Texture(private val imageString: String, textureResourceLocation: ResourceLocation) :
    SimpleTexture(textureResourceLocation) {
    override fun m_6704_(manager: ResourceManager) {
        // Invalid base64 makes decode throw IllegalArgumentException. The byte stream and the
        // NativeImage returned by m_85058_ are both closed by their use blocks.
        ByteArrayInputStream(Base64.getDecoder().decode(imageString)).use { NativeImage.m_85058_(it) }.use {
            TextureUtil.m_85283_(this.m_117963_(), it.m_84982_(), it.m_85084_())
            it.m_85040_(0, 0, 0, false)
        }
    }
}
