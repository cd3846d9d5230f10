// Stand-in for FML's loader: boots the mod on the classpath as NeoForge, the client and JEI (its info pages) do.
package net.neoforged.fml;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URISyntaxException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import mezz.jei.api.IModPlugin;
import mezz.jei.api.JeiPlugin;
import mezz.jei.api.ingredients.IIngredientType;
import mezz.jei.api.registration.IRecipeRegistration;

import net.minecraft.locale.Language;
import net.minecraft.network.chat.Component;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.registries.RegisterEvent;

public final class ModLoader {
    private static final List<IngredientInfo> JEI_INFO = new ArrayList<>();
    private static final IRecipeRegistration JEI_REGISTRATION = new IRecipeRegistration() {
        @Override
        public <T> void addIngredientInfo(List<T> ingredients, IIngredientType<T> ingredientType, Component... descriptionComponents) {
            JEI_INFO.add(new IngredientInfo(List.copyOf(ingredients), ingredientType, List.of(descriptionComponents)));
        }
    };
    private static boolean loaded;

    private ModLoader() { }
    public static List<IngredientInfo> jeiInfo() { return JEI_INFO; }

    public static synchronized void load() {
        if (loaded) {
            return;
        }
        loaded = true;
        try {
            ClassLoader classLoader = ModLoader.class.getClassLoader();
            Path toml = Path.of(classLoader.getResource("META-INF/neoforge.mods.toml").toURI());
            Matcher modIdLine = Pattern.compile("modId\\s*=\\s*\"([^\"]+)\"").matcher(Files.readString(toml));
            String modId = modIdLine.find() ? modIdLine.group(1) : "";
            Path root = toml.getParent().getParent();
            IEventBus modEventBus = BusBuilder.builder().build();
            List<Class<?>> jeiPlugins = new ArrayList<>();
            try (Stream<Path> files = Files.walk(root)) {
                for (Path file : files.filter(path -> path.toString().endsWith(".class")).toList()) {
                    String name = root.relativize(file).toString().replace(File.separatorChar, '.');
                    Class<?> type = Class.forName(name.substring(0, name.length() - ".class".length()), false, classLoader);
                    Mod mod = type.getAnnotation(Mod.class);
                    EventBusSubscriber subscriber = type.getAnnotation(EventBusSubscriber.class);
                    if (mod != null && mod.value().equals(modId)) {
                        type.getConstructor(IEventBus.class, ModContainer.class).newInstance(modEventBus, new ModContainer(modId));
                    }
                    if (subscriber != null && subscriber.modid().equals(modId)) {
                        NeoForge.EVENT_BUS.register(type);
                    }
                    if (type.isAnnotationPresent(JeiPlugin.class)) {
                        jeiPlugins.add(type);
                    }
                }
            }
            // This stub posts one RegisterEvent, while NeoForge posts a separate RegisterEvent for
            // each registry.
            modEventBus.post(new RegisterEvent());
            try (InputStream lang = classLoader.getResourceAsStream("assets/" + modId + "/lang/en_us.json")) {
                Language.getInstance().load(lang);
            }
            for (Class<?> plugin : jeiPlugins) {
                ((IModPlugin) plugin.getConstructor().newInstance()).registerRecipes(JEI_REGISTRATION);
            }
        } catch (IOException | URISyntaxException | ReflectiveOperationException e) {
            throw new IllegalStateException("The mod could not be loaded", e);
        }
    }

    public record IngredientInfo(List<?> ingredients, IIngredientType<?> type, List<Component> description) { }
}
