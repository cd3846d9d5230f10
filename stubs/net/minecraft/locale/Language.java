// Stand-in for Minecraft's Language.
package net.minecraft.locale;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import com.google.gson.JsonParser;

public final class Language {
    private static final Language INSTANCE = new Language();
    private final Map<String, String> table = new HashMap<>();

    public static Language getInstance() { return INSTANCE; }

    /**
     * Only entries passed to load are translated here, while the game fills its table from the
     * language files of resource packs.
     */
    public void load(InputStream json) {
        JsonParser.parseReader(new InputStreamReader(json, StandardCharsets.UTF_8)).getAsJsonObject()
                .entrySet().forEach(entry -> table.put(entry.getKey(), entry.getValue().getAsString()));
    }

    public String getOrDefault(String key) { return table.getOrDefault(key, key); }
}
