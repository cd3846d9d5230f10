// Stand-in for Minecraft's ItemCooldowns: per-item cooldowns by game time.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.Map;
import java.util.function.LongSupplier;

public class ItemCooldowns {
    private final Map<Item, Long> endTimes = new HashMap<>();
    private final LongSupplier gameTime;

    /**
     * Time comes from the given supplier here, while the game's class counts its own ticks.
     */
    public ItemCooldowns(LongSupplier gameTime) { this.gameTime = gameTime; }
    public boolean isOnCooldown(Item item) { return endTimes.getOrDefault(item, 0L) > gameTime.getAsLong(); }
    public void addCooldown(Item item, int ticks) { endTimes.put(item, gameTime.getAsLong() + ticks); }
}
