/*
 * JEI plugin, found through its annotation, that attaches one shared info page to every item
 * listed by HopliteItems.orderedItems(). Each legendary therefore shows the same translated
 * description in JEI's ingredient view.
 */
package com.valritia.hoplitelegendary.compat.jei;

import com.valritia.hoplitelegendary.HopliteLegendaryMod;
import com.valritia.hoplitelegendary.registry.HopliteItems;

import mezz.jei.api.IModPlugin;
import mezz.jei.api.JeiPlugin;
import mezz.jei.api.constants.VanillaTypes;
import mezz.jei.api.registration.IRecipeRegistration;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

@JeiPlugin
public class HopliteJeiPlugin implements IModPlugin {
    /**
     * Namespaced under the mod id so JEI can tell this plugin apart from other plugins.
     */
    private static final ResourceLocation PLUGIN_ID = ResourceLocation.fromNamespaceAndPath(HopliteLegendaryMod.MOD_ID, "jei_plugin");

    @Override
    public ResourceLocation getPluginUid() {
        return PLUGIN_ID;
    }

    @Override
    public void registerRecipes(IRecipeRegistration registration) {
        // Each listed entry becomes a one-count ItemStack, in the order orderedItems() returns
        // them.
        registration.addIngredientInfo(
                HopliteItems.orderedItems().stream().map(item -> new ItemStack(item.get())).toList(),
                VanillaTypes.ITEM_STACK,
                Component.translatable("jei.hoplitelegendary.legendary_info")
        );
    }
}
