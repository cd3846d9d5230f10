/*
 * Checks what loading the mod registers and how the once-per-world crafting rule behaves. The
 * first test loads the mod and compares the id order from HopliteItems.orderedItems with the item
 * registry, the creative tab and the first JEI info page, then builds the expected tooltip of each
 * item. The second test posts crafting events through the static craft helper into TestGame worlds
 * that share one saved-data map, so a second TestGame on the same map acts as the same world
 * reloaded. The third test reads every recipe JSON under the mod's data folder and checks that
 * results and ingredient lists are both unique.
 */
package com.valritia.hoplitelegendary;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.net.URISyntaxException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.valritia.hoplitelegendary.item.LegendaryWeaponItem;
import com.valritia.hoplitelegendary.item.WarPickItem;
import com.valritia.hoplitelegendary.registry.HopliteItems;

import net.minecraft.ChatFormatting;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.CustomData;
import net.neoforged.fml.ModLoader;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.registries.DeferredHolder;
import org.junit.jupiter.api.Test;

class LegendaryArmoryTest {
    @Test
    void loadsItemsTabJeiPageAndTooltips() {
        // The registry, tab and JEI lookups below read what loading the mod produces, so loading
        // comes first.
        ModLoader.load();
        // This id list is the reference order that the registry, the tab contents and the JEI
        // ingredients must each match exactly.
        List<ResourceLocation> order = HopliteItems.orderedItems().stream().map(DeferredHolder::getId).toList();
        assertEquals(27, order.size());
        // Filtering by namespace drops vanilla items, and comparing whole lists checks the order
        // as well as the membership.
        assertEquals(order, BuiltInRegistries.ITEM.keySet().stream().filter(id -> id.namespace().equals(HopliteLegendaryMod.MOD_ID)).toList());
        CreativeModeTab tab = BuiltInRegistries.CREATIVE_MODE_TAB.get(ResourceLocation.fromNamespaceAndPath(HopliteLegendaryMod.MOD_ID, "legendary_armory"));
        assertEquals(List.of("Legendary Armory", "Mjolnir"), List.of(tab.getDisplayName().getString(), tab.getIconItem().getHoverName().getString()));
        assertEquals(order, tab.getDisplayItems().stream().map(stack -> BuiltInRegistries.ITEM.getKey(stack.getItem())).toList());
        // Only the first JEI info entry is read; its ingredients arrive as plain objects and are
        // cast back to ItemStack.
        ModLoader.IngredientInfo info = ModLoader.jeiInfo().get(0);
        assertEquals(order, info.ingredients().stream().map(stack -> BuiltInRegistries.ITEM.getKey(((ItemStack) stack).getItem())).toList());
        assertEquals("A legendary weapon: each can be crafted only once per world.", info.description().get(0).getString());

        for (ResourceLocation id : order) {
            ItemStack stack = TestGame.stack(id.path());
            List<String> lines = TestGame.tooltip(stack);
            // The first two lines are copied from the real tooltip, so only later lines are
            // pinned. Extras follow "One of One" in this order: the ranged line for anything that
            // is neither LegendaryWeaponItem nor WarPickItem, the cooldown note for the three
            // listed bows, and level 0 for emerald_blade. For example, artemis_bow expects five
            // lines.
            List<String> expected = new ArrayList<>(List.of(lines.get(0), lines.get(1), "One of One"));
            if (!(stack.getItem() instanceof LegendaryWeaponItem || stack.getItem() instanceof WarPickItem)) {
                expected.add("Ranged power");
            }
            if (List.of("artemis_bow", "harpoon_launcher", "viper_bow").contains(id.path())) {
                expected.add("Only the special waits for its cooldown");
            }
            if (id.path().equals("emerald_blade")) {
                expected.add("Emerald level: 0");
            }
            assertEquals(expected, lines);
            // Adding the name to the list uses List.toString, so one contains check covers every
            // line plus the hover name; the item id is the failure message.
            assertFalse((lines + stack.getHoverName().getString()).contains(".hoplitelegendary"), id.toString());
        }
    }

    /**
     * Returns the count after the handlers run: 1 means the craft was kept and 0 means a handler
     * emptied the stack.
     */
    private static int craft(ServerPlayer player, ItemStack stack) {
        NeoForge.EVENT_BUS.post(new PlayerEvent.ItemCraftedEvent(player, stack));
        return stack.getCount();
    }

    @Test
    void eachLegendaryIsClaimedOncePerWorld() {
        // Saved data lives in this map, so it outlives the first TestGame and is read again by the
        // restarted one.
        Map<String, CompoundTag> world = new HashMap<>();
        TestGame game = new TestGame(world);
        ItemStack claimed = TestGame.stack("mjolnir");
        // Steve crafts first, so the stack keeps count 1 and gains a LegendaryId tag, a gold chat
        // line and a tooltip credit.
        assertEquals(1, craft(game.player, claimed));
        assertEquals("mjolnir", claimed.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).copyTag().getString("LegendaryId"));
        assertEquals("You are the first to craft Mjolnir!", game.lastMessage());
        assertEquals(ChatFormatting.GOLD, game.player.chat().get(0).getStyle());
        assertTrue(TestGame.tooltip(claimed).contains("First crafted by Steve"));

        ServerPlayer alex = game.join("Alex");
        ItemStack moved = TestGame.stack("mjolnir");
        // A Mjolnir already in Alex's slot 9 must also drop to count 0 when his own craft is
        // refused, not only the newly crafted stack.
        alex.getInventory().setItem(9, moved);
        craft(alex, TestGame.stack("mjolnir"));
        assertEquals(0, moved.getCount());
        assertEquals("Mjolnir has already been claimed in this world.", alex.chat().get(0).getString());
        assertEquals(ChatFormatting.RED, alex.chat().get(0).getStyle());
        // An unclaimed legendary still crafts normally and a vanilla ingot is untouched; together
        // these two crafts add exactly one message to Alex's chat.
        assertEquals(1, craft(alex, TestGame.stack("war_pick")));
        assertEquals(1, craft(alex, new ItemStack(Items.GOLD_INGOT)));
        assertEquals(2, alex.chat().size());

        // Saving writes the claim into the shared map, and a new TestGame on that map still
        // refuses Mjolnir.
        game.level.getDataStorage().save();
        TestGame restarted = new TestGame(world);
        assertEquals(0, craft(restarted.player, TestGame.stack("mjolnir")));
    }

    @Test
    void everyLegendaryHasOneRecipeOfItsOwn() throws IOException, URISyntaxException {
        // Constructing a TestGame loads the mod, which HopliteItems.isLegendary relies on below.
        new TestGame();
        Set<ResourceLocation> results = new HashSet<>();
        Set<String> ingredients = new HashSet<>();
        for (Path file : Files.list(Path.of(getClass().getResource("/data/hoplitelegendary/recipe").toURI())).toList()) {
            JsonObject recipe = JsonParser.parseString(Files.readString(file)).getAsJsonObject();
            ResourceLocation result = ResourceLocation.parse(recipe.getAsJsonObject("result").get("id").getAsString());
            // The && short-circuits, so only legendary results are added; a second recipe for the
            // same item makes add return false and names the file.
            assertTrue(HopliteItems.isLegendary(result) && results.add(result), file.toString());
            // Ingredients are compared by their JSON text, so entry order counts toward being
            // distinct.
            assertTrue(ingredients.add(recipe.get("ingredients").toString()), file.toString());
        }
        // Twenty-seven distinct legendary results match the 27 registered items, one recipe each.
        assertEquals(27, results.size());
    }
}
