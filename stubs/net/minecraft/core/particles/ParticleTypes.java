// Stand-in for Minecraft's ParticleTypes.
package net.minecraft.core.particles;

/**
 * Each constant is a bare marker object, unlike Minecraft's registered SimpleParticleType values.
 */
public final class ParticleTypes {
    public static final ParticleOptions BUBBLE_POP = new ParticleOptions() { };
    public static final ParticleOptions FALLING_HONEY = new ParticleOptions() { };
    public static final ParticleOptions FLAME = new ParticleOptions() { };
    public static final ParticleOptions LAVA = new ParticleOptions() { };
    public static final ParticleOptions PORTAL = new ParticleOptions() { };
    public static final ParticleOptions SNOWFLAKE = new ParticleOptions() { };
    public static final ParticleOptions SONIC_BOOM = new ParticleOptions() { };
    public static final ParticleOptions SOUL = new ParticleOptions() { };
    public static final ParticleOptions SPLASH = new ParticleOptions() { };

    private ParticleTypes() { }
}
