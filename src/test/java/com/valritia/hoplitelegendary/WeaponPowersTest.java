/*
 * Drives each weapon's power in a TestGame world and checks the results against zombies that start
 * at 20 health. Every test holds an item, then attacks, uses, draws and releases, or ticks the
 * level, and compares health, effects, motion, chat or spawned entities. Parameterized tests take
 * records from static factories of the same name through @MethodSource, so renaming a factory
 * breaks its test. Zombies on the +z axis count as in line with the player, while those shifted on
 * x stand off the line.
 */
package com.valritia.hoplitelegendary;

import static net.minecraft.world.InteractionResult.CONSUME;
import static net.minecraft.world.InteractionResult.PASS;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.function.BiConsumer;
import java.util.function.BiPredicate;
import java.util.function.Predicate;
import java.util.stream.Stream;

import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.animal.Bee;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.item.CrossbowItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.MethodSource;

class WeaponPowersTest {
    /**
     * A setup step that does nothing, for powers needing no preparation.
     */
    private static final BiConsumer<Player, Zombie> NOTHING = (player, target) -> {
    };
    /**
     * A check that always passes, for powers tested by damage alone.
     */
    private static final BiPredicate<Player, Zombie> ANY = (player, target) -> true;

    /**
     * before runs after the item is held and before the attack, so it can edit the held stack;
     * damage is the health the zombie must lose from 20.
     */
    record OnHit(String item, BiConsumer<Player, Zombie> before, float damage, BiPredicate<Player, Zombie> after) {
    }

    /**
     * near and far are the expected healths of the zombies at z 4 and z 12; the off-line zombie
     * must stay at 20.
     */
    record RightClick(String item, InteractionResult result, float near, float far, Predicate<Player> after) {
    }

    /**
     * ticks is the draw or charge length passed on to useFor or tick.
     */
    record Release(String item, int ticks, BiPredicate<TestGame, Zombie> after) {
    }

    @Test
    void guardianBeamHurtsTheFirstMobInLineAndWaitsForItsCooldown() {
        TestGame game = new TestGame();
        // The zombie at z 8 stands in line and the one shifted 6 on x does not.
        Zombie inLine = game.zombie(0, 0, 8);
        Zombie offLine = game.zombie(6, 0, 8);
        game.hold("guardian_cannon");
        // The first use fires and the immediate second use returns PASS while the cooldown runs;
        // only the in-line zombie loses 10 health.
        assertEquals(CONSUME, game.use());
        assertEquals(PASS, game.use());
        assertEquals(10.0F, inLine.getHealth());
        assertEquals(20.0F, offLine.getHealth());
    }

    @Test
    void tridentLaunchesWhenSneakingAndOtherwiseStrikesWithLightning() {
        TestGame game = new TestGame();
        Zombie target = game.zombie(0, 0, 10);
        game.hold("poseidons_trident");
        // A 9-tick use while standing moves nothing and, as the following assertions confirm,
        // calls no bolt.
        game.useFor(9);
        assertEquals(0.0D, game.player.getDeltaMovement().z);
        game.player.setShiftKeyDown(true);
        // Sneaking for 10 ticks launches the player at 3.0 along z with no strike, so the zombie
        // stays at 20 and no bolt exists.
        game.useFor(10);
        assertEquals(3.0D, game.player.getDeltaMovement().z, 1.0E-9D);
        assertEquals(List.of(20.0F, 0), List.of(target.getHealth(), game.all(LightningBolt.class).size()));
        game.player.setShiftKeyDown(false);
        // 100 ticks let the launch cooldown pass before the standing strike.
        game.tick(100);
        game.useFor(10);
        // The strike takes 12 health (20 to 8), the bolt lands at the zombie's z of 10 with the
        // player as cause, and a further use returns PASS.
        assertEquals(8.0F, target.getHealth());
        LightningBolt bolt = game.all(LightningBolt.class).get(0);
        assertEquals(10.0D, bolt.getZ());
        assertSame(game.player, bolt.getCause());
        assertEquals(PASS, game.use());
    }

    /**
     * Expected damages for a zombie at 20 health. Some items appear twice to cover both branches:
     * shadow_blade deals 10 normally and 18 while the player is invisible, which it also removes;
     * magma_club deals 12, ignites and gives no knockback, but deals 16 and pushes along z on a
     * burning target. reaper_scythe must raise the player from 10 to 13 health, and
     * freezing_chakram must give slowness at amplifier 2.
     */
    static Stream<OnHit> onHitPowers() {
        return Stream.of(
                new OnHit("mjolnir", NOTHING, 11, (player, target) -> player.level()
                        .getEntitiesOfClass(LightningBolt.class, target.getBoundingBox().inflate(1), bolt -> bolt.getCause() == player).size() == 1),
                new OnHit("reaper_scythe", (player, target) -> player.setHealth(10), 10,
                        (player, target) -> target.hasEffect(MobEffects.WITHER) && player.getHealth() == 13),
                new OnHit("golem_hammer", NOTHING, 12, (player, target) -> target.getDeltaMovement().y == 0.85D),
                new OnHit("midas_sword", NOTHING, 12, (player, target) -> target.hasEffect(MobEffects.GLOWING)),
                new OnHit("chrono_sword", NOTHING, 10, (player, target) -> target.hasEffect(MobEffects.MOVEMENT_SLOWDOWN)),
                new OnHit("aegis_blade", NOTHING, 10, (player, target) -> target.hasEffect(MobEffects.WEAKNESS) && player.hasEffect(MobEffects.DAMAGE_RESISTANCE)),
                new OnHit("dragon_katana", NOTHING, 11, (player, target) -> target.getDeltaMovement().z > 1.19D),
                new OnHit("shadow_blade", NOTHING, 10, ANY),
                new OnHit("shadow_blade", (player, target) -> player.addEffect(new MobEffectInstance(MobEffects.INVISIBILITY, 90, 0)), 18,
                        (player, target) -> !player.hasEffect(MobEffects.INVISIBILITY)),
                new OnHit("emerald_blade", (player, target) -> player.getMainHandItem().set(DataComponents.CUSTOM_DATA,
                        CustomData.EMPTY.update(tag -> tag.putInt("EmeraldCharge", 16))), 12, ANY),
                new OnHit("magma_club", NOTHING, 12, (player, target) -> target.isOnFire() && target.getDeltaMovement().z == 0.0D),
                new OnHit("magma_club", (player, target) -> target.setRemainingFireTicks(20), 16, (player, target) -> target.getDeltaMovement().z > 1.39D),
                new OnHit("crimson_chainsword", NOTHING, 14, ANY),
                new OnHit("cloud_sword", NOTHING, 9, (player, target) -> player.hasEffect(MobEffects.SLOW_FALLING)),
                new OnHit("freezing_chakram", NOTHING, 12, (player, target) -> target.getEffect(MobEffects.MOVEMENT_SLOWDOWN).amplifier() == 2),
                new OnHit("aiglos", NOTHING, 13, (player, target) -> target.getDeltaMovement().z > 0.79D),
                new OnHit("war_pick", NOTHING, 5, ANY));
    }

    @ParameterizedTest
    @MethodSource
    void onHitPowers(OnHit power) {
        TestGame game = new TestGame();
        // At z 2 the zombie is within reach of a melee attack.
        Zombie target = game.zombie(0, 0, 2);
        game.hold(power.item());
        power.before().accept(game.player, target);
        game.player.attack(target);
        // The tolerance of 1e-4 absorbs float error in the health subtraction.
        assertEquals(20.0F - power.damage(), target.getHealth(), 1.0E-4F);
        assertTrue(power.after().test(game.player, target));
    }

    /**
     * Each use must hit a zombie's health or apply an effect to the player. For example,
     * dragon_katana takes 10 from the near zombie and leaves the player at z 8, freezing_chakram
     * takes 11 from both in-line zombies, and aiglos hits only the near one. magma_club has no
     * right-click power, so it returns PASS.
     */
    static Stream<RightClick> rightClickPowers() {
        return Stream.of(
                new RightClick("mjolnir", CONSUME, 20, 20, player -> player.hasEffect(MobEffects.MOVEMENT_SPEED)),
                new RightClick("reaper_scythe", CONSUME, 20, 20, player -> player.hasEffect(MobEffects.REGENERATION)),
                new RightClick("midas_sword", CONSUME, 20, 20, player -> player.hasEffect(MobEffects.MOVEMENT_SPEED)),
                new RightClick("aegis_blade", CONSUME, 20, 20, player -> player.hasEffect(MobEffects.ABSORPTION)),
                new RightClick("shadow_blade", CONSUME, 20, 20, player -> player.hasEffect(MobEffects.INVISIBILITY)),
                new RightClick("golem_hammer", CONSUME, 20, 20, player -> player.getDeltaMovement().y == 1.25D),
                new RightClick("chrono_sword", CONSUME, 20, 20, player -> player.chat().size() == 1),
                new RightClick("dragon_katana", CONSUME, 10, 20, player -> Math.abs(player.getZ() - 8.0D) < 1.0E-9D),
                new RightClick("freezing_chakram", CONSUME, 9, 9, player -> true),
                new RightClick("aiglos", CONSUME, 8, 20, player -> true),
                new RightClick("magma_club", PASS, 20, 20, player -> true));
    }

    @ParameterizedTest
    @MethodSource
    void rightClickPowers(RightClick power) {
        TestGame game = new TestGame();
        // Zombies at z 4 and z 12 stand in line; the one at (5, 0, 6) stands off it.
        List<Zombie> zombies = List.of(game.zombie(0, 0, 4), game.zombie(0, 0, 12), game.zombie(5, 0, 6));
        game.hold(power.item());
        assertEquals(power.result(), game.use());
        assertEquals(List.of(power.near(), power.far(), 20.0F), zombies.stream().map(Zombie::getHealth).toList());
        assertTrue(power.after().test(game.player));
        // Only for powers that fire: an immediate second use returns PASS, and after 220 ticks the
        // power is ready again.
        if (power.result() == CONSUME) {
            assertEquals(PASS, game.use());
            game.tick(220);
            assertEquals(CONSUME, game.use());
        }
    }

    @Test
    void emeraldBladeChargesUpToForty() {
        TestGame game = new TestGame();
        ItemStack blade = game.hold("emerald_blade");
        // With no emeralds anywhere the use returns PASS and the player is told why.
        assertEquals(PASS, game.use());
        assertEquals("You have no emeralds to feed the blade.", game.lastMessage());
        game.player.getInventory().setItem(3, new ItemStack(Items.EMERALD, 12));
        game.use();
        assertEquals("The Emerald Blade absorbs emeralds: level 1.", game.lastMessage());
        game.player.getInventory().setItem(7, new ItemStack(Items.EMERALD, 64));
        game.tick(10);
        game.use();
        // Slot 3 ends empty and slot 7 drops from 64 to 36, so 12 + 28 = 40 emeralds are taken
        // over both uses, and the tooltip reads level 5.
        assertEquals(List.of(0, 36), List.of(game.player.getInventory().getItem(3).getCount(), game.player.getInventory().getItem(7).getCount()));
        assertTrue(TestGame.tooltip(blade).contains("Emerald level: 5"));
        game.tick(10);
        // After those 40, another use returns PASS with the fully charged message.
        assertEquals(PASS, game.use());
        assertEquals("The Emerald Blade is fully charged.", game.lastMessage());
    }

    @Test
    void chronoSwordRewindsOnceAfter140Ticks() {
        TestGame game = new TestGame();
        game.hold("chrono_sword");
        game.player.setHealth(15);
        // The use marks the player's current place and health (15); the teleport and the drop to 6
        // come after the mark.
        game.use();
        game.player.teleportTo(10, 5, 10);
        game.player.setHealth(6);
        // After 139 ticks nothing has happened yet; the 140th tick restores x 0, y 0 and health
        // 15.
        game.tick(139);
        assertEquals(10.0D, game.player.getX());
        game.tick(1);
        assertEquals(List.of(0.0D, 0.0D, 15.0F), List.of(game.player.getX(), game.player.getY(), game.player.getHealth()));
        assertEquals("Time rewinds to the marked moment.", game.lastMessage());
        game.player.teleportTo(10, 5, 10);
        // A second teleport followed by 200 ticks stays put, so a mark rewinds only once.
        game.tick(200);
        assertEquals(10.0D, game.player.getX());
    }

    @Test
    void golemSlamLandsOnTheGround() {
        TestGame game = new TestGame();
        List<Zombie> zombies = List.of(game.zombie(0, 0, 3), game.zombie(0, 0, 9));
        game.hold("golem_hammer");
        // The use launches the player upward; one tick in the air comes before the landing.
        game.use();
        game.player.setOnGround(false);
        game.tick(1);
        game.player.setOnGround(true);
        game.player.setDeltaMovement(0, 0, 0);
        // Setting the player on the ground does not hurt anything until a later tick runs.
        assertEquals(20.0F, zombies.get(0).getHealth());
        game.tick(2);
        // The landing takes 8 from the zombie at z 3 and leaves the one at z 9 unhurt.
        assertEquals(List.of(12.0F, 20.0F), zombies.stream().map(Zombie::getHealth).toList());
    }

    @Test
    void cloudSwordHeldAndMidasKills() {
        TestGame game = new TestGame();
        game.player.setItemInHand(InteractionHand.OFF_HAND, TestGame.stack("midas_sword"));
        game.hold("cloud_sword");
        // One tick with cloud_sword held gives jump boost and slow falling without a use.
        game.tick(1);
        assertTrue(game.player.hasEffect(MobEffects.JUMP) && game.player.hasEffect(MobEffects.SLOW_FALLING));
        for (int kill = 0; kill < 31; kill++) {
            Zombie victim = game.zombie(0, 0, 2);
            victim.setHealth(1);
            game.player.attack(victim);
            // The first kill, made with cloud_sword in hand and midas_sword in the offhand, drops
            // nothing; the later kills are made with midas_sword held.
            assertEquals(kill == 0, game.all(ItemEntity.class).isEmpty());
            game.hold("midas_sword");
        }
        List<ItemEntity> drops = game.all(ItemEntity.class);
        long nuggets = drops.stream().filter(drop -> drop.getItem().is(Items.GOLD_NUGGET)).count();
        // The 30 midas kills leave exactly 30 drops that are not nuggets; the nugget count is only
        // bounded, from 4 to 19.
        assertEquals(30, drops.size() - nuggets);
        assertTrue(nuggets > 3 && nuggets < 20, "nuggets: " + nuggets);
        assertEquals(2.0D, drops.get(0).getY());
    }

    @Test
    void warPickBreaksTheRingAroundTheMinedBlock() {
        TestGame game = new TestGame();
        ItemStack pick = game.hold("war_pick");
        // The center itself is never placed, so only its neighbours can drop anything.
        BlockPos center = new BlockPos(0, 0, 5);
        for (BlockPos pos : List.of(center.offset(1, 0, 0), center.offset(0, 1, 0), center.offset(-1, 0, 1))) {
            game.level.setBlock(pos, Blocks.STONE.defaultBlockState(), 3);
        }
        game.level.setBlock(center.offset(1, 0, 1), Blocks.BEDROCK.defaultBlockState(), 3);
        game.player.setShiftKeyDown(true);
        // While sneaking, the ring is not broken and nothing drops.
        pick.getItem().mineBlock(pick, game.level, Blocks.STONE.defaultBlockState(), center, game.player);
        assertTrue(game.all(ItemEntity.class).isEmpty());
        game.player.setShiftKeyDown(false);
        pick.getItem().mineBlock(pick, game.level, Blocks.STONE.defaultBlockState(), center, game.player);
        // Both stones on the center's level break, including the diagonal one, giving two drops;
        // the bedrock corner and the stone above stay.
        assertEquals(2, game.all(ItemEntity.class).size());
        assertTrue(game.level.getBlockState(center.offset(-1, 0, 1)).isAir());
        assertEquals(Blocks.BEDROCK, game.level.getBlockState(center.offset(1, 0, 1)).getBlock());
        assertEquals(Blocks.STONE, game.level.getBlockState(center.offset(0, 1, 0)).getBlock());
    }

    /**
     * Full-draw specials: artemis_bow takes 11 health and viper_bow takes 8 from the zombie at 20,
     * each with its effects, while harpoon_launcher sends the player along z at 3.5 and gives
     * water effects.
     */
    static Stream<Release> bowSpecials() {
        return Stream.of(
                new Release("artemis_bow", 20, (game, target) -> target.hasEffect(MobEffects.GLOWING) && target.hasEffect(MobEffects.WEAKNESS) && target.getHealth() == 9),
                new Release("harpoon_launcher", 20, (game, target) -> game.player.getDeltaMovement().z == 3.5D
                        && game.player.hasEffect(MobEffects.WATER_BREATHING) && game.player.hasEffect(MobEffects.DOLPHINS_GRACE)),
                new Release("viper_bow", 20, (game, target) -> target.hasEffect(MobEffects.POISON) && target.hasEffect(MobEffects.CONFUSION) && target.getHealth() == 12));
    }

    @ParameterizedTest
    @MethodSource
    void bowSpecials(Release release) {
        TestGame game = new TestGame();
        Zombie target = game.zombie(0, 0, 10);
        game.hold(release.item());
        game.useFor(release.ticks());
        assertTrue(release.after().test(game, target));
    }

    @Test
    void bowSpecialWaitsForItsCooldownAndNeedsAFullDraw() {
        TestGame game = new TestGame();
        Zombie target = game.zombie(0, 0, 10);
        game.hold("artemis_bow");
        // An 8-tick draw is too short for the special, so the zombie keeps 20.
        game.useFor(8);
        assertEquals(20.0F, target.getHealth());
        game.useFor(20);
        game.useFor(20);
        // The second full draw falls within the cooldown, so the zombie stays at 9 after the first
        // special's 11.
        assertEquals(9.0F, target.getHealth());
        game.tick(100);
        game.useFor(20);
        // After 100 ticks the special hits again, and health cannot go below 0 (9 - 11 ends at 0);
        // each of the four releases leaves an arrow.
        assertEquals(List.of(0.0F, 4), List.of(target.getHealth(), game.all(AbstractArrow.class).size()));
    }

    /**
     * Crossbows are fired directly at power 3.15 with inaccuracy 1.0, bows with a 20-tick draw;
     * the last entity returned is taken as the arrow just fired.
     */
    private static AbstractArrow shoot(TestGame game, String item) {
        if (game.hold(item).getItem() instanceof CrossbowItem crossbow) {
            crossbow.performShooting(game.level, game.player, InteractionHand.MAIN_HAND, game.player.getMainHandItem(), 3.15F, 1.0F, null);
        } else {
            game.useFor(20);
        }
        List<AbstractArrow> arrows = game.all(AbstractArrow.class);
        return arrows.get(arrows.size() - 1);
    }

    @Test
    void taggedArrowsAndTheirImpacts() {
        TestGame game = new TestGame();
        Zombie target = game.zombie(0, 0, 10);
        AbstractArrow eagle = shoot(game, "eagle_eye_bow");
        assertTrue(eagle.getTags().contains("hoplitelegendary_eagle_eye_arrow"));
        // Hitting 1.0 above the zombie's feet deals 2 without glowing; the same arrow hitting 1.8
        // above deals 4 and adds glowing.
        eagle.onHit(new EntityHitResult(target, target.position().add(0, 1.0D, 0)));
        assertEquals(List.of(18.0F, false), List.of(target.getHealth(), target.hasEffect(MobEffects.GLOWING)));
        eagle.onHit(new EntityHitResult(target, target.position().add(0, 1.8D, 0)));
        assertEquals(List.of(14.0F, true), List.of(target.getHealth(), target.hasEffect(MobEffects.GLOWING)));

        AbstractArrow ender = shoot(game, "ender_bow");
        assertTrue(ender.getTags().contains("hoplitelegendary_ender_bow_arrow"));
        game.player.fallDistance = 6.0F;
        ender.onHit(new BlockHitResult(new Vec3(5, 3, 7), new BlockPos(5, 3, 7)));
        // The ender arrow moves the player to the hit block's x 5 and z 7 and clears the fall
        // distance of 6.
        assertEquals(List.of(5.0D, 7.0D, 0.0F), List.of(game.player.getX(), game.player.getZ(), game.player.fallDistance));

        AbstractArrow sonic = shoot(game, "sonic_crossbow");
        assertTrue(sonic.getTags().contains("hoplitelegendary_sonic_arrow"));
        // 3.15 × 1.35 ≈ 4.2525, so the sonic arrow leaves 35% faster than the shot power given.
        assertEquals(3.15D * 1.35D, sonic.getDeltaMovement().length(), 1.0E-4D);
        Zombie beside = game.zombie(7, 3, 7);
        sonic.onHit(new BlockHitResult(new Vec3(6, 3, 7), new BlockPos(6, 3, 7)));
        // The zombie one block from the impact loses 8 and is pushed toward +x; the player stays
        // at 20 and the far zombie keeps the 14 left by the eagle arrow.
        assertEquals(List.of(12.0F, 20.0F, 14.0F), List.of(beside.getHealth(), game.player.getHealth(), target.getHealth()));
        assertTrue(beside.getDeltaMovement().x > 0.0D);
    }

    @Test
    void eagleEyeDrawSlowsAFallOnlyInMidair() {
        TestGame game = new TestGame();
        game.hold("eagle_eye_bow");
        game.use();
        game.player.setDeltaMovement(0.4D, -0.8D, 0.0D);
        game.player.fallDistance = 5.0F;
        game.tick(1);
        // On the ground the draw leaves the fall speed of -0.8 as it is.
        assertEquals(-0.8D, game.player.getDeltaMovement().y);
        game.player.setOnGround(false);
        game.tick(1);
        // In midair the fall is capped at -0.03 and the fall distance is reset to 0.
        assertEquals(List.of(-0.03D, 0.0F), List.of(game.player.getDeltaMovement().y, game.player.fallDistance));
    }

    /**
     * Per-item effects after a charge of the given length. magma_cannon appears twice because the
     * charge length changes the result: 10 ticks leave each zombie at 12 and burning, while 28
     * ticks leave them at 7.
     */
    static Stream<Release> casterPowers() {
        return Stream.of(
                new Release("beehive_blaster", 10, (game, target) -> target.hasEffect(MobEffects.POISON)
                        && game.all(Bee.class).stream().filter(bee -> bee.getTarget() == target).count() == 4),
                new Release("magma_cannon", 10, (game, target) -> game.all(Zombie.class).stream().allMatch(zombie -> zombie.getHealth() == 12 && zombie.isOnFire())),
                new Release("magma_cannon", 28, (game, target) -> game.all(Zombie.class).stream().allMatch(zombie -> zombie.getHealth() == 7)),
                new Release("pufferfish_cannon", 10, (game, target) -> game.all(Zombie.class).stream()
                        .allMatch(zombie -> zombie.getHealth() == 14 && zombie.hasEffect(MobEffects.HUNGER) && zombie.getDeltaMovement().x >= 0.0D)),
                new Release("lich_staff", 10, (game, target) -> game.all(Mob.class).stream()
                        .filter(mob -> mob.getTarget() == target && mob.hasEffect(MobEffects.DAMAGE_BOOST)).count() == 3));
    }

    @ParameterizedTest
    @MethodSource
    void casterPowers(Release release) {
        TestGame game = new TestGame();
        Zombie target = game.zombie(0, 0, 10);
        // The second zombie lets area powers be checked on more than one mob.
        game.zombie(2, 0, 10);
        game.hold(release.item());
        game.useFor(7);
        // A 7-tick charge does nothing: no damage and no summoned mobs, so only the two zombies
        // exist.
        assertEquals(List.of(20.0F, 2), List.of(target.getHealth(), game.all(Mob.class).size()));
        // Because the short charge fired nothing, no cooldown started and this use is accepted.
        assertEquals(CONSUME, game.use());
        game.tick(release.ticks());
        game.player.releaseUsingItem();
        assertTrue(release.after().test(game, target));
        // After the charged release fires, the cooldown makes the next use return PASS.
        assertEquals(PASS, game.use());
    }
}
