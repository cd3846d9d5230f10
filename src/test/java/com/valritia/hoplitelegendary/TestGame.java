/*
 * Builds a small test world and acts in it through one player. The constructor loads the mod,
 * starts a server over a map of saved data, keeps its overworld and adds Steve. Static helpers
 * make mod item stacks and collect tooltip text. Instance helpers hold and use items, advance the
 * level tick by tick, spawn zombies and query entities in a fixed box. useFor chains use, tick and
 * release, which is the order charged items need.
 */
package com.valritia.hoplitelegendary;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import com.mojang.authlib.GameProfile;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.phys.AABB;
import net.neoforged.fml.ModLoader;

final class TestGame {
    final ServerLevel level;
    final ServerPlayer player;

    TestGame() {
        this(new HashMap<>());
    }

    /**
     * The map is the world's saved-data store; giving the same map to a second TestGame reloads
     * what the first one saved.
     */
    TestGame(Map<String, CompoundTag> savedData) {
        ModLoader.load();
        level = new MinecraftServer(savedData).overworld();
        player = join("Steve");
    }

    /**
     * Builds a count-1 stack of a mod item from its path, for example "mjolnir".
     */
    static ItemStack stack(String id) {
        return new ItemStack(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath(HopliteLegendaryMod.MOD_ID, id)));
    }

    /**
     * Calls only appendHoverText, with an empty context and the normal flag, so the list holds the
     * lines the item adds and not its name.
     */
    static List<String> tooltip(ItemStack stack) {
        List<Component> lines = new ArrayList<>();
        stack.getItem().appendHoverText(stack, Item.TooltipContext.EMPTY, lines, TooltipFlag.NORMAL);
        return lines.stream().map(Component::getString).toList();
    }

    ServerPlayer join(String name) {
        // A random UUID keeps two players with the same name distinct, as happens when a world is
        // restarted.
        ServerPlayer joined = new ServerPlayer(level.getServer(), level, new GameProfile(UUID.randomUUID(), name));
        joined.setOnGround(true);
        level.addFreshEntity(joined);
        return joined;
    }

    /**
     * Returns the stack as held, so the test sees later changes such as custom data written on it.
     */
    ItemStack hold(String id) {
        player.setItemInHand(InteractionHand.MAIN_HAND, stack(id));
        return player.getMainHandItem();
    }

    InteractionResult use() {
        return player.getMainHandItem().getItem().use(level, player, InteractionHand.MAIN_HAND).result();
    }

    /**
     * The tick count is the draw or charge length; for example, useFor(20) is the full bow draw
     * used throughout the tests.
     */
    void useFor(int ticks) {
        use();
        tick(ticks);
        player.releaseUsingItem();
    }

    Zombie zombie(double x, double y, double z) {
        Zombie zombie = EntityType.ZOMBIE.create(level);
        zombie.setPos(x, y, z);
        level.addFreshEntity(zombie);
        return zombie;
    }

    <T extends Entity> List<T> all(Class<T> type) {
        // Only entities inside the box from -99 to 99 on every axis are counted.
        return level.getEntitiesOfClass(type, new AABB(-99, -99, -99, 99, 99, 99), entity -> true);
    }

    void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            level.tick();
        }
    }

    /**
     * Reads the newest line of Steve's chat; with an empty chat the index is -1 and List.get
     * throws.
     */
    String lastMessage() {
        List<Component> chat = player.chat();
        return chat.get(chat.size() - 1).getString();
    }
}
