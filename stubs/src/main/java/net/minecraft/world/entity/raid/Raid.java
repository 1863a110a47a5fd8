// Stand-in for the host: Raid.
package net.minecraft.world.entity.raid;

import net.minecraft.network.chat.TranslatableComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;

public class Raid {
    public static ItemStack m_37779_() {
        // Unlike the host, the banner gets no patterns or hidden tooltip parts.
        ItemStack banner = new ItemStack(ForgeRegistries.ITEMS.getValue(new ResourceLocation("minecraft", "white_banner")));
        banner.m_41714_(new TranslatableComponent("block.minecraft.ominous_banner"));
        return banner;
    }
}
