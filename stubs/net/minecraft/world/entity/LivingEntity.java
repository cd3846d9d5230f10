// Stand-in for Minecraft's LivingEntity: health, death, effects, hands and item use.
package net.minecraft.world.entity;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.Holder;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;

public abstract class LivingEntity extends Entity {
    private final Map<Holder<MobEffect>, MobEffectInstance> effects = new HashMap<>();
    private ItemStack mainHandItem = ItemStack.EMPTY;
    private ItemStack offhandItem = ItemStack.EMPTY;
    private ItemStack useItem = ItemStack.EMPTY;
    private int useItemRemaining;
    private float health = getMaxHealth();

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) { super(type, level); }
    public float getHealth() { return health; }
    public float getMaxHealth() { return 20.0F; }
    public void setHealth(float health) { this.health = Math.max(0.0F, Math.min(getMaxHealth(), health)); }
    public void heal(float amount) { setHealth(health + amount); }
    public boolean isAlive() { return health > 0.0F; }

    /**
     * Subtracts damage straight from health, whereas Minecraft also applies armor, invulnerability
     * time and damage events.
     */
    public boolean hurt(DamageSource source, float amount) {
        if (!isAlive()) {
            return false;
        }
        setHealth(health - amount);
        if (!isAlive()) {
            NeoForge.EVENT_BUS.post(new LivingDeathEvent(this, source));
        }
        return true;
    }

    /**
     * Replaces any existing instance outright, whereas Minecraft merges it with an existing effect
     * of the same kind.
     */
    public boolean addEffect(MobEffectInstance effect) { effects.put(effect.effect(), effect); return true; }
    public boolean hasEffect(Holder<MobEffect> effect) { return effects.containsKey(effect); }
    public MobEffectInstance getEffect(Holder<MobEffect> effect) { return effects.get(effect); }
    public boolean removeEffect(Holder<MobEffect> effect) { return effects.remove(effect) != null; }
    public ItemStack getItemInHand(InteractionHand hand) { return hand == InteractionHand.MAIN_HAND ? mainHandItem : offhandItem; }

    public void setItemInHand(InteractionHand hand, ItemStack stack) {
        if (hand == InteractionHand.MAIN_HAND) {
            mainHandItem = stack;
        } else {
            offhandItem = stack;
        }
    }

    public ItemStack getMainHandItem() { return mainHandItem; }
    public ItemStack getOffhandItem() { return offhandItem; }

    public void startUsingItem(InteractionHand hand) {
        useItem = getItemInHand(hand);
        useItemRemaining = useItem.getItem().getUseDuration(useItem, this);
    }

    public boolean isUsingItem() { return !useItem.isEmpty(); }
    public ItemStack getUseItem() { return useItem; }

    public void releaseUsingItem() {
        ItemStack released = useItem;
        useItem = ItemStack.EMPTY;
        if (!released.isEmpty()) {
            released.getItem().releaseUsing(released, level(), this, useItemRemaining);
        }
    }

    @Override
    public void tick() {
        if (isUsingItem()) {
            // Only counts down here, whereas Minecraft can also finish using the item when the
            // count reaches zero.
            useItemRemaining--;
        }
    }
}
