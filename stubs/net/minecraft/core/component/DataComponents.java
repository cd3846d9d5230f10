// Stand-in for Minecraft's DataComponents.
package net.minecraft.core.component;

import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.item.component.Unbreakable;

public final class DataComponents {
    /**
     * Unregistered and without codecs, unlike Minecraft's component types.
     */
    public static final DataComponentType<CustomData> CUSTOM_DATA = new DataComponentType<>();
    public static final DataComponentType<Unbreakable> UNBREAKABLE = new DataComponentType<>();

    private DataComponents() { }
}
