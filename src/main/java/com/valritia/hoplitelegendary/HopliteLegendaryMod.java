/*
 * Entry point that NeoForge constructs at load time, handing it the mod event bus. It hooks the
 * item registry and then the creative-tab registry onto that bus, and exposes the mod id and a
 * shared logger.
 */
package com.valritia.hoplitelegendary;

import com.valritia.hoplitelegendary.registry.HopliteCreativeTabs;
import com.valritia.hoplitelegendary.registry.HopliteItems;
import com.mojang.logging.LogUtils;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;

import org.slf4j.Logger;

@Mod(HopliteLegendaryMod.MOD_ID)
public class HopliteLegendaryMod {
    public static final String MOD_ID = "hoplitelegendary";
    public static final Logger LOGGER = LogUtils.getLogger();

    public HopliteLegendaryMod(IEventBus modEventBus, ModContainer modContainer) {
        HopliteItems.register(modEventBus);
        HopliteCreativeTabs.register(modEventBus);
    }
}
