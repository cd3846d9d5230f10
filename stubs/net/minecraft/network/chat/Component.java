// Stand-in for Minecraft's Component: translatable text, read through the language table.
package net.minecraft.network.chat;

import java.util.Arrays;

import net.minecraft.ChatFormatting;
import net.minecraft.locale.Language;

public class Component {
    private final String key;
    private final Object[] args;
    private ChatFormatting style;

    private Component(String key, Object[] args) { this.key = key; this.args = args; }
    public static Component translatable(String key, Object... args) { return new Component(key, args); }
    public Component withStyle(ChatFormatting style) { this.style = style; return this; }
    public ChatFormatting getStyle() { return style; }

    public String getString() {
        Object[] values = Arrays.stream(args).map(arg -> arg instanceof Component component ? component.getString() : arg).toArray();
        // Arguments are filled in by String.format here, while the game substitutes %s and %n$s
        // placeholders itself.
        return String.format(Language.getInstance().getOrDefault(key), values);
    }
}
