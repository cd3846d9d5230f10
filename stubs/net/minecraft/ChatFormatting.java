// Stand-in for Minecraft's ChatFormatting.
package net.minecraft;

public enum ChatFormatting {
    AQUA,
    BLUE,
    DARK_AQUA,
    DARK_PURPLE,
    GOLD,
    GRAY,
    GREEN,
    LIGHT_PURPLE,
    RED
}
