/*
 * Registers a single creative tab, legendary_armory, in the hoplitelegendary namespace, placed
 * after the vanilla Combat tab and titled by a translation key. Its contents come from
 * HopliteItems.orderedItems, added in that list's order, and the tab exists only once register has
 * attached CREATIVE_TABS to the mod event bus.
 */
package com.valritia.hoplitelegendary.registry;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.CreativeModeTabs;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class HopliteCreativeTabs {
    public static final DeferredRegister<CreativeModeTab> CREATIVE_TABS =
        DeferredRegister.create(Registries.CREATIVE_MODE_TAB, "hoplitelegendary");

    @SuppressWarnings("unused")
    public static final DeferredHolder<CreativeModeTab, CreativeModeTab> MAIN_TAB =
        CREATIVE_TABS.register("legendary_armory", () -> CreativeModeTab.builder()
            .title(Component.translatable("itemGroup.hoplitelegendary.legendary_armory"))
            .withTabsBefore(CreativeModeTabs.COMBAT)
            .icon(() -> HopliteItems.MJOLNIR.get().getDefaultInstance())
            .displayItems((parameters, output) -> HopliteItems.orderedItems()
                .forEach(item -> output.accept(item.get())))
            .build());

    private HopliteCreativeTabs() {
    }

    public static void register(IEventBus modEventBus) {
        CREATIVE_TABS.register(modEventBus);
    }
}
