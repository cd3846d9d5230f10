// Stand-in for Minecraft's Player: inventory, cooldowns, chat, attack and tick event.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.List;

import com.mojang.authlib.GameProfile;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemCooldowns;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

public abstract class Player extends LivingEntity {
    private final Inventory inventory = new Inventory();
    private final ItemCooldowns cooldowns = new ItemCooldowns(() -> level().getGameTime());
    private final List<Component> chat = new ArrayList<>();
    private final GameProfile gameProfile;

    protected Player(Level level, GameProfile gameProfile) { super(EntityType.PLAYER, level); this.gameProfile = gameProfile; }
    public Inventory getInventory() { return inventory; }
    public ItemCooldowns getCooldowns() { return cooldowns; }
    public GameProfile getGameProfile() { return gameProfile; }
    public void sendSystemMessage(Component message) { chat.add(message); }
    public List<Component> chat() { return chat; }

    public void attack(Entity target) {
        ItemStack weapon = getMainHandItem();
        // Damage is 1 plus the item's attack modifier only, whereas Minecraft also applies attack
        // strength, criticals and enchantment damage.
        float damage = 1.0F + (float) weapon.getItem().getDefaultAttributeModifiers().attackDamage();
        if (target instanceof LivingEntity living && living.hurt(damageSources().playerAttack(this), damage)) {
            weapon.getItem().hurtEnemy(weapon, living, this);
        }
    }

    @Override
    public void tick() { super.tick(); NeoForge.EVENT_BUS.post(new PlayerTickEvent.Post(this)); }
}
