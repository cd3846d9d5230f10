/*
 * Loads the mod through ModLoader, then prints a text listing. It lists every registered item in
 * the hoplitelegendary namespace with its display name, and every creative tab with its title,
 * icon and contents. It ends with each JEI information entry, giving the number of items it covers
 * and its first description line.
 */
package com.valritia.hoplitelegendary.example;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.neoforged.fml.ModLoader;

public final class ArmoryExample {
    private ArmoryExample() {
    }

    public static void main(String[] args) {
        ModLoader.load();
        System.out.println("Items:");
        for (ResourceLocation id : BuiltInRegistries.ITEM.keySet()) {
            if (id.namespace().equals("hoplitelegendary")) {
                System.out.println("  " + id + " = " + new ItemStack(BuiltInRegistries.ITEM.get(id)).getHoverName().getString());
            }
        }
        for (ResourceLocation id : BuiltInRegistries.CREATIVE_MODE_TAB.keySet()) {
            CreativeModeTab tab = BuiltInRegistries.CREATIVE_MODE_TAB.get(id);
            System.out.println("Tab " + id + ": " + tab.getDisplayName().getString() + ", icon " + tab.getIconItem().getHoverName().getString());
            tab.getDisplayItems().forEach(stack -> System.out.println("  " + stack.getHoverName().getString()));
        }
        ModLoader.jeiInfo().forEach(info -> System.out.println("JEI info for " + info.ingredients().size()
                + " items: " + info.description().get(0).getString()));
    }
}
