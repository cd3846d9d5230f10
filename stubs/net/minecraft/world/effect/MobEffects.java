// Stand-in for Minecraft's MobEffects.
package net.minecraft.world.effect;

import net.minecraft.core.Holder;

public final class MobEffects {
    public static final Holder<MobEffect> ABSORPTION = effect();
    public static final Holder<MobEffect> CONFUSION = effect();
    public static final Holder<MobEffect> DAMAGE_BOOST = effect();
    public static final Holder<MobEffect> DAMAGE_RESISTANCE = effect();
    public static final Holder<MobEffect> DOLPHINS_GRACE = effect();
    public static final Holder<MobEffect> GLOWING = effect();
    public static final Holder<MobEffect> HUNGER = effect();
    public static final Holder<MobEffect> INVISIBILITY = effect();
    public static final Holder<MobEffect> JUMP = effect();
    public static final Holder<MobEffect> MOVEMENT_SLOWDOWN = effect();
    public static final Holder<MobEffect> MOVEMENT_SPEED = effect();
    public static final Holder<MobEffect> POISON = effect();
    public static final Holder<MobEffect> REGENERATION = effect();
    public static final Holder<MobEffect> SLOW_FALLING = effect();
    public static final Holder<MobEffect> WATER_BREATHING = effect();
    public static final Holder<MobEffect> WEAKNESS = effect();
    public static final Holder<MobEffect> WITHER = effect();

    private MobEffects() { }
    /**
     * Effects here are unregistered direct holders of bare MobEffect instances, whereas
     * Minecraft's are registry references.
     */
    private static Holder<MobEffect> effect() { return Holder.direct(new MobEffect()); }
}
