/*
 * Declares the mod's 27 items as deferred registrations under the hoplitelegendary namespace, each
 * built by a supplier that runs only when the item registry is filled after register hooks ITEMS
 * to the mod bus. Melee weapons and bows go through two helper methods, the other items are
 * registered directly with their own classes, and every item starts from baseProperties.
 * ORDERED_ITEMS fixes the order the creative tab shows, and LEGENDARY_ITEMS indexes that same list
 * by registry id for isLegendary.
 */
package com.valritia.hoplitelegendary.registry;

import com.valritia.hoplitelegendary.item.GuardianCannonItem;
import com.valritia.hoplitelegendary.item.LegendaryBowItem;
import com.valritia.hoplitelegendary.item.LegendaryCasterItem;
import com.valritia.hoplitelegendary.item.LegendaryCrossbowItem;
import com.valritia.hoplitelegendary.item.LegendaryItem;
import com.valritia.hoplitelegendary.item.LegendaryTridentWeaponItem;
import com.valritia.hoplitelegendary.item.LegendaryWeaponItem;
import com.valritia.hoplitelegendary.item.WarPickItem;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import net.minecraft.core.component.DataComponents;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.UseAnim;
import net.minecraft.world.item.component.Unbreakable;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class HopliteItems {
    public static final DeferredRegister.Items ITEMS =
        DeferredRegister.createItems("hoplitelegendary");

    /**
     * Arguments after the name are attack bonus, attack speed, power, cooldown and legendary id,
     * in the order registerLegendaryMelee takes them; MAGMA_CLUB, CRIMSON_CHAINSWORD and
     * CLOUD_SWORD pass a cooldown of 0.
     */
    public static final DeferredItem<Item> MJOLNIR = registerLegendaryMelee(
        "mjolnir", 6, -2.4F, LegendaryWeaponItem.WeaponPower.MJOLNIR, 140, "mjolnir");
    public static final DeferredItem<Item> DRAGON_KATANA = registerLegendaryMelee(
        "dragon_katana", 6, -1.8F, LegendaryWeaponItem.WeaponPower.DRAGON, 120, "dragon_katana");
    public static final DeferredItem<Item> SHADOW_BLADE = registerLegendaryMelee(
        "shadow_blade", 5, -2.0F, LegendaryWeaponItem.WeaponPower.SHADOW, 140, "shadow_blade");
    public static final DeferredItem<Item> REAPER_SCYTHE = registerLegendaryMelee(
        "reaper_scythe", 5, -2.0F, LegendaryWeaponItem.WeaponPower.REAPER, 180, "reaper_scythe");
    public static final DeferredItem<Item> GOLEM_HAMMER = registerLegendaryMelee(
        "golem_hammer", 7, -2.8F, LegendaryWeaponItem.WeaponPower.GOLEM, 180, "golem_hammer");
    public static final DeferredItem<Item> MAGMA_CLUB = registerLegendaryMelee(
        "magma_club", 7, -2.9F, LegendaryWeaponItem.WeaponPower.MAGMA_CLUB, 0, "magma_club");
    public static final DeferredItem<Item> MIDAS_SWORD = registerLegendaryMelee(
        "midas_sword", 7, -2.2F, LegendaryWeaponItem.WeaponPower.MIDAS, 100, "midas_sword");
    public static final DeferredItem<Item> EMERALD_BLADE = registerLegendaryMelee(
        "emerald_blade", 4, -2.2F, LegendaryWeaponItem.WeaponPower.EMERALD, 10, "emerald_blade");
    public static final DeferredItem<Item> CHRONO_SWORD = registerLegendaryMelee(
        "chrono_sword", 5, -2.2F, LegendaryWeaponItem.WeaponPower.CHRONO, 180, "chrono_sword");
    public static final DeferredItem<Item> AEGIS_BLADE = registerLegendaryMelee(
        "aegis_blade", 5, -2.3F, LegendaryWeaponItem.WeaponPower.AEGIS, 220, "aegis_blade");
    public static final DeferredItem<Item> CRIMSON_CHAINSWORD = registerLegendaryMelee(
        "crimson_chainsword", 5, -1.3F, LegendaryWeaponItem.WeaponPower.CRIMSON, 0, "crimson_chainsword");
    public static final DeferredItem<Item> CLOUD_SWORD = registerLegendaryMelee(
        "cloud_sword", 4, -2.1F, LegendaryWeaponItem.WeaponPower.CLOUD, 0, "cloud_sword");
    public static final DeferredItem<Item> FREEZING_CHAKRAM = registerLegendaryMelee(
        "freezing_chakram", 4, -2.0F, LegendaryWeaponItem.WeaponPower.FREEZING, 110, "freezing_chakram");
    public static final DeferredItem<Item> AIGLOS = registerLegendaryMelee(
        "aiglos", 6, -2.4F, LegendaryWeaponItem.WeaponPower.AIGLOS, 80, "aiglos");

    public static final DeferredItem<Item> ARTEMIS_BOW = registerLegendaryBow(
        "artemis_bow", LegendaryBowItem.BowPower.ARTEMIS, 120, "artemis_bow");
    public static final DeferredItem<Item> EAGLE_EYE_BOW = registerLegendaryBow(
        "eagle_eye_bow", LegendaryBowItem.BowPower.EAGLE_EYE, 0, "eagle_eye_bow");
    public static final DeferredItem<Item> ENDER_BOW = registerLegendaryBow(
        "ender_bow", LegendaryBowItem.BowPower.ENDER, 0, "ender_bow");
    public static final DeferredItem<Item> HARPOON_LAUNCHER = registerLegendaryBow(
        "harpoon_launcher", LegendaryBowItem.BowPower.HARPOON, 60, "harpoon_launcher");
    /**
     * Items without a shared helper construct their own class here, but still take baseProperties
     * so rarity, stack size and durability match the rest.
     */
    public static final DeferredItem<Item> GUARDIAN_CANNON = ITEMS.register(
        "guardian_cannon", () -> new GuardianCannonItem("guardian_cannon", 60, baseProperties()));
    public static final DeferredItem<Item> BEEHIVE_BLASTER = ITEMS.register(
        "beehive_blaster", () -> new LegendaryCasterItem("beehive_blaster",
            LegendaryCasterItem.CasterPower.BEEHIVE, 140, UseAnim.BOW, baseProperties()));
    public static final DeferredItem<Item> MAGMA_CANNON = ITEMS.register(
        "magma_cannon", () -> new LegendaryCasterItem("magma_cannon",
            LegendaryCasterItem.CasterPower.MAGMA, 100, UseAnim.CROSSBOW, baseProperties()));
    public static final DeferredItem<Item> VIPER_BOW = registerLegendaryBow(
        "viper_bow", LegendaryBowItem.BowPower.VIPER, 90, "viper_bow");
    public static final DeferredItem<Item> PUFFERFISH_CANNON = ITEMS.register(
        "pufferfish_cannon", () -> new LegendaryCasterItem("pufferfish_cannon",
            LegendaryCasterItem.CasterPower.PUFFERFISH, 90, UseAnim.CROSSBOW, baseProperties()));
    public static final DeferredItem<Item> SONIC_CROSSBOW = ITEMS.register(
        "sonic_crossbow", () -> new LegendaryCrossbowItem("sonic_crossbow",
            LegendaryCrossbowItem.CrossbowPower.SONIC, baseProperties()));
    public static final DeferredItem<Item> POSEIDONS_TRIDENT = ITEMS.register(
        "poseidons_trident", () -> new LegendaryTridentWeaponItem("poseidons_trident", 100, baseProperties()));
    public static final DeferredItem<Item> WAR_PICK = ITEMS.register(
        "war_pick", () -> new WarPickItem("war_pick", baseProperties()));
    public static final DeferredItem<Item> LICH_STAFF = ITEMS.register(
        "lich_staff", () -> new LegendaryCasterItem("lich_staff",
            LegendaryCasterItem.CasterPower.LICH, 240, UseAnim.SPEAR, baseProperties()));

    /**
     * Order here is the creative tab's order, and membership here is what makes an item count for
     * isLegendary, so a new item field must also be added to this list. It must stay below every
     * item field: static fields initialize top to bottom, and List.of would throw on a field that
     * is still null.
     */
    private static final List<DeferredItem<Item>> ORDERED_ITEMS = List.of(
        MJOLNIR, DRAGON_KATANA, SHADOW_BLADE, REAPER_SCYTHE, GOLEM_HAMMER, MAGMA_CLUB,
        MIDAS_SWORD, EMERALD_BLADE, CHRONO_SWORD, AEGIS_BLADE, CRIMSON_CHAINSWORD, CLOUD_SWORD,
        FREEZING_CHAKRAM, AIGLOS, ARTEMIS_BOW, EAGLE_EYE_BOW, ENDER_BOW, HARPOON_LAUNCHER,
        GUARDIAN_CANNON, BEEHIVE_BLASTER, MAGMA_CANNON, VIPER_BOW, PUFFERFISH_CANNON,
        SONIC_CROSSBOW, POSEIDONS_TRIDENT, WAR_PICK, LICH_STAFF);

    /**
     * Must stay after ORDERED_ITEMS, because createLegendaryMap iterates that list during static
     * initialization and would otherwise meet a null list.
     */
    private static final Map<ResourceLocation, DeferredItem<Item>> LEGENDARY_ITEMS = createLegendaryMap();

    private HopliteItems() {
    }

    /**
     * Until this attaches the deferred register to the mod event bus, none of the item suppliers
     * above ever run.
     */
    public static void register(IEventBus modEventBus) {
        ITEMS.register(modEventBus);
    }

    /**
     * Returns the shared list itself; List.of makes it unmodifiable, so callers can iterate but
     * not change it.
     */
    public static List<DeferredItem<Item>> orderedItems() {
        return ORDERED_ITEMS;
    }

    /**
     * Checks by registry id only, so it is true just for the ids of items in ORDERED_ITEMS; for
     * example hoplitelegendary:mjolnir gives true, while an id from another namespace gives false.
     */
    public static boolean isLegendary(ResourceLocation itemId) {
        return LEGENDARY_ITEMS.containsKey(itemId);
    }

    /**
     * Decides by the item's runtime type, not by the id map, returning a LegendaryItem view for
     * any item whose class is a LegendaryItem and empty otherwise.
     */
    public static Optional<LegendaryItem> asLegendary(Item item) {
        return item instanceof LegendaryItem legendaryItem ? Optional.of(legendaryItem) : Optional.empty();
    }

    /**
     * The supplier captures the arguments so the LegendaryWeaponItem is built only when the
     * registry asks; itemName becomes the registry path while legendaryId goes to the item, and
     * every current caller passes the same string for both.
     */
    private static DeferredItem<Item> registerLegendaryMelee(
        String itemName,
        int attackBonus,
        float attackSpeed,
        LegendaryWeaponItem.WeaponPower weaponPower,
        int cooldown,
        String legendaryId) {
        return ITEMS.register(itemName, () -> new LegendaryWeaponItem(
            legendaryId, attackBonus, attackSpeed, weaponPower, cooldown, baseProperties()));
    }

    /**
     * Same pattern as registerLegendaryMelee without attack stats; bow power and cooldown pass
     * unchanged to LegendaryBowItem.
     */
    private static DeferredItem<Item> registerLegendaryBow(
        String itemName,
        LegendaryBowItem.BowPower bowPower,
        int cooldown,
        String legendaryId) {
        return ITEMS.register(itemName, () -> new LegendaryBowItem(
            legendaryId, bowPower, cooldown, baseProperties()));
    }

    /**
     * Builds a fresh Properties on each call, so no two items share one builder. Each item gets
     * epic rarity, fire resistance, a stack size of 1 and the Unbreakable component, whose false
     * argument keeps the unbreakable line out of the tooltip.
     */
    private static Item.Properties baseProperties() {
        return new Item.Properties()
            .rarity(Rarity.EPIC)
            .fireResistant()
            .stacksTo(1)
            .component(DataComponents.UNBREAKABLE, new Unbreakable(false));
    }

    /**
     * Keys each item by getId, which a DeferredItem knows from registration before the item itself
     * exists, so this works during static initialization; a repeated entry would just overwrite
     * its key.
     */
    private static Map<ResourceLocation, DeferredItem<Item>> createLegendaryMap() {
        Map<ResourceLocation, DeferredItem<Item>> map = new LinkedHashMap<>();
        for (DeferredItem<Item> item : ORDERED_ITEMS) {
            map.put(item.getId(), item);
        }
        // Map.copyOf makes the result unmodifiable and drops insertion order, which containsKey
        // does not need.
        return Map.copyOf(map);
    }
}
