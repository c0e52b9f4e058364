package com.talrarix.randomheroes.power;

import com.talrarix.randomheroes.ModItems;
import com.talrarix.randomheroes.ModSounds;
import com.talrarix.randomheroes.entity.RyuEnergyEntity;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.class_124;
import net.minecraft.class_1294;
import net.minecraft.class_1304;
import net.minecraft.class_1309;
import net.minecraft.class_1799;
import net.minecraft.class_238;
import net.minecraft.class_2390;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;

/**
 * Ryū — the power granted by wearing the pompadour. Hold the ability key to
 * charge an energy blob and release to fire it. Every shot builds heat;
 * charged shots also count as bursts. A full heat gauge overloads the player,
 * and after enough bursts a press starts the ult: a wind-up, an opening blast,
 * then a timed enhanced state in which presses dash and heat acts as a shield.
 */
public final class RyuAbility {
    /**
     * A shot's charge is capped here; each held tick adds 1, so a full charge takes 30 ticks.
     */
    public static final int MAX_CHARGE = 30;
    /**
     * Charge at or above this counts as a burst and uses the larger heat cost; 24 of 30 ticks is a
     * ratio of 0.8.
     */
    public static final int BURST_CHARGE = 24;

    public static final float MIN_DAMAGE = 6.0F;
    public static final float MAX_DAMAGE = 18.0F;

    /**
     * Charged shots needed before a press starts the ult instead of charging; reset to 0 whenever
     * the ult starts or ends.
     */
    public static final int BURSTS_NEEDED = 10;

    public static final int OVERLOAD_TICKS = 40;
    /**
     * Ult length in ticks; with the per-tick drain of 0.0003125, a full gauge of 1.0 empties in
     * exactly 3200 ticks.
     */
    public static final int ULT_TICKS = 3200;
    public static final int ULT_BURST_TICKS = 40;
    /**
     * Repeating waves fire when this counter hits a multiple of 5 on the way down, giving 8 waves
     * (35, 30, ... 0) after the opening blast.
     */
    public static final int BURST_WAVE_TICKS = 40;
    public static final double BURST_RADIUS = 6.0;
    public static final float BURST_DAMAGE = 25.0F;

    /**
     * Eight plain shots bring heat from 0 to 0.96; the ninth reaches the 1.0 cap and overloads.
     */
    public static final float HEAT_PER_SHOT = 0.12F;
    /**
     * Five charged shots add 1.10, capped at 1.0, so the fifth overloads before ten bursts can be
     * reached without a reset in between.
     */
    public static final float HEAT_PER_CHARGED_SHOT = 0.22F;
    public static final float HEAT_OVERLOADED = 1.0F;
    public static final float DASH_HEAT_RESTORE = 0.08F;
    public static final float LETHAL_HEAT_DRAIN = 0.2F;

    /** Ticks before a repeating ult wave may hit the same target again. */
    private static final long BURST_HIT_COOLDOWN_TICKS = 10L;
    /** Margin used when deciding whether a hit would be lethal. */
    private static final float LETHAL_EPSILON = 0.001f;

    public static final int DASH_TICKS = 6;
    public static final int DASH_COOLDOWN = 16;
    public static final double DASH_SPEED = 1.0;

    /**
     * Keyed by shooter UUID, then victim UUID, holding the tick until which the victim can't be
     * hit again; entries are only dropped by clear.
     */
    private static final Map<UUID, Map<UUID, Long>> BURST_HIT_COOLDOWNS = new ConcurrentHashMap<>();

    private RyuAbility() {
    }

    public static boolean wearsPompador(class_3222 player) {
        class_1799 head = player.method_6118(class_1304.field_6169);
        return !head.method_7960() && head.method_31574(ModItems.POMPADOR);
    }

    /**
     * Drops every repeating-wave cooldown this player has set on others.
     */
    public static void clear(UUID playerId) {
        BURST_HIT_COOLDOWNS.remove(playerId);
    }

    /**
     * Zeroes every Ryū field and strips the ult buffs and the overload slowness; the ult's
     * resistance-style effect from startUlt is not removed here, unlike endUlt.
     */
    public static void forceEnd(class_3222 player, PowerState state) {
        state.ryuCharge = 0;
        state.ryuCharging = false;
        state.ryuOverloadTicks = 0;
        state.ryuUltTicks = 0;
        state.ryuUltBurstTicks = 0;
        state.ryuBurstWaveTicks = 0;
        state.ryuBursts = 0;
        state.ryuHeat = 0f;
        state.ryuHandledPress = false;
        state.ryuDashTicks = 0;
        state.ryuDashCooldown = 0;
        state.ryuPressTicks = 0L;
        EffectUtil.remove(player, class_1294.field_5910);
        EffectUtil.remove(player, class_1294.field_5904);
        EffectUtil.remove(player, class_1294.field_5913);
        EffectUtil.remove(player, class_1294.field_5909);
    }

    /**
     * Order matters: overload, then wind-up, then ult each return early, so only one phase
     * advances per tick and charging runs only outside them.
     */
    public static void tick(class_3222 player, PowerState state) {
        if (!wearsPompador(player)) {
            // Taking the pompadour off flags the power for removal.
            if (state.getPower() == PowerType.RYU) state.ryuRemovePower = true;
            return;
        }
        // Wearing the pompadour grants the power.
        if (state.getPower() != PowerType.RYU) {
            // Granting happens before any timer runs, so the first tick after equipping already
            // counts as a Ryū tick.
            PowerManager.grantPower(player, PowerType.RYU, 1);
        }

        if (state.ryuOverloadTicks > 0) {
            // Overloaded: nothing else happens until it runs out or a press resets it.
            freeze(player, state);
            state.ryuOverloadTicks--;
            if (state.ryuOverloadTicks == 0) endOverload(player, state);
            return;
        }
        if (state.ryuUltBurstTicks > 0) {
            // Ult wind-up; once it expires the ult proper starts with a full gauge.
            state.ryuUltBurstTicks--;
            if (state.ryuUltBurstTicks == 0) {
                state.ryuUltTicks = ULT_TICKS;
                state.ryuHeat = 1f;
                // Buffs last 45 ticks and are refreshed every 20 in tickUlt, so they never lapse
                // while the ult runs.
                EffectUtil.hidden(player, class_1294.field_5910, 45, 1);
                EffectUtil.hidden(player, class_1294.field_5904, 45, 2);
                EffectUtil.hidden(player, class_1294.field_5913, 45, 2);
            }
            return;
        }
        if (state.ryuUltTicks > 0) {
            tickUlt(player, state);
            return;
        }

        if (state.ryuDashCooldown > 0) {
            state.ryuDashCooldown--;
        }
        if (state.ryuDashTicks > 0) {
            state.ryuDashTicks--;
            dashTrail(player);
        }

        // Charging while the ability key is held and the press wasn't used for something else.
        if (state.abilityDown && !state.ryuHandledPress) {
            // Charge saturates at MAX_CHARGE; holding longer adds nothing.
            state.ryuCharge = Math.min(MAX_CHARGE, state.ryuCharge + 1);
            state.ryuCharging = state.ryuCharge > 0;
            chargeParticles(player, state);
        } else {
            state.ryuCharging = false;
        }
    }

    /**
     * One tick of the ult: no charging, dash timers keep running, heat slowly
     * drains, buffs are refreshed every second and the repeating burst waves
     * fire every 5 ticks while they last.
     */
    private static void tickUlt(class_3222 player, PowerState state) {
        // The counter drops before the % 20 check, so the first refresh lands on tick 3180.
        state.ryuUltTicks--;
        state.ryuCharge = 0;
        state.ryuCharging = false;
        if (state.ryuDashCooldown > 0) state.ryuDashCooldown--;
        if (state.ryuDashTicks > 0) {
            state.ryuDashTicks--;
            dashTrail(player);
        }
        // Drains a full gauge over the ult's length.
        state.ryuHeat = Math.max(0f, state.ryuHeat - 0.0003125F);
        ultParticles(player, state);
        if (state.ryuUltTicks % 20 == 0) {
            EffectUtil.hidden(player, class_1294.field_5910, 45, 1);
            EffectUtil.hidden(player, class_1294.field_5904, 45, 2);
            EffectUtil.hidden(player, class_1294.field_5913, 45, 2);
        }
        if (state.ryuBurstWaveTicks > 0) {
            state.ryuBurstWaveTicks--;
            // Waves need a server world; on any other world the counter still runs down and those
            // waves are lost.
            if (state.ryuBurstWaveTicks % 5 == 0
                    && player.method_51469() instanceof class_3218 serverWorld) {
                burstWave(serverWorld, player, false);
            }
        }
        // Ends when time runs out or the heat is gone.
        if (state.ryuUltTicks <= 0 || state.ryuHeat <= 0f) {
            endUlt(player, state);
        }
    }

    /** Ability key pressed. */
    public static void press(class_3222 player, PowerState state) {
        if (state.getPower() != PowerType.RYU) return;
        // Recorded at every press, even when the press is consumed by overload, dash, or ult
        // start.
        state.ryuPressTicks = player.method_51469().method_75260();
        if (state.ryuOverloadTicks > 0) {
            // A press while overloaded clears it.
            resetOverload(player, state);
            state.ryuHandledPress = true;
            return;
        }
        if (state.ryuUltTicks > 0) {
            // During the ult a press dashes instead of charging.
            state.ryuHandledPress = true;
            state.ryuCharge = 0;
            state.ryuCharging = false;
            dash(player, state);
            return;
        }
        // Compared against just under 1 so a float sum that lands at 0.99999 still counts as full.
        if (state.ryuHeat >= 0.9999F) {
            state.ryuHandledPress = true;
            overload(player, state);
            return;
        }
        if (state.ryuBursts >= BURSTS_NEEDED) {
            state.ryuHandledPress = true;
            startUlt(player, state);
            return;
        }
        // Plain press: the hold charges a shot.
        state.ryuHandledPress = false;
    }

    /**
     * Ability key released: fires an energy blob along the look direction.
     * Damage scales with charge; a shot at BURST_CHARGE or more counts as a
     * burst toward the ult. Each shot adds heat and a full gauge overloads.
     */
    public static void release(class_3222 player, PowerState state) {
        boolean handled = state.ryuHandledPress;
        state.ryuHandledPress = false;
        // Presses spent on overload reset, dash, overload, or ult start must not also fire a shot
        // on release.
        if (handled) {
            state.ryuCharge = 0;
            state.ryuCharging = false;
            state.ryuPressTicks = 0L;
            return;
        }
        if (state.getPower() != PowerType.RYU
                || state.ryuOverloadTicks > 0 || state.ryuUltTicks > 0) {
            state.ryuCharge = 0;
            state.ryuCharging = false;
            state.ryuPressTicks = 0L;
            return;
        }
        int charge = state.ryuCharge;
        state.ryuCharge = 0;
        state.ryuCharging = false;
        state.ryuPressTicks = 0L;

        if (player.method_51469() instanceof class_3218 world) {
            // Ratio runs 0..1, so damage runs 6 to 18; e.g. charge 15 gives 0.5 and 12 damage.
            float ratio = Math.min(1f, charge / (float) MAX_CHARGE);
            boolean charged = charge >= BURST_CHARGE;
            float dmg = MIN_DAMAGE + ratio * (MAX_DAMAGE - MIN_DAMAGE);
            class_243 look = player.method_5828(1f);
            // Muzzle point: just ahead of the player so the blob doesn't spawn
            // inside the shooter's hitbox.
            class_243 muzzle = new class_243(player.method_23317(), player.method_23320() - 0.25, player.method_23321())
                    .method_1019(look.method_1021(0.6));
            RyuEnergyEntity shot = new RyuEnergyEntity(world, player, new class_1799(ModItems.RYU_ENERGY), dmg);
            shot.method_5814(muzzle.field_1352, muzzle.field_1351, muzzle.field_1350);
            shot.shoot(look);
            world.method_8649(shot);

            // Heat is capped at 1 before the overload check below so it stays within 0..1.
            state.ryuHeat = Math.min(1f, state.ryuHeat + (charged ? HEAT_PER_CHARGED_SHOT : HEAT_PER_SHOT));
            world.method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(),
                    class_3417.field_14970, class_3419.field_15248, 0.9f, 0.7f);
            world.method_65096(new class_2390(RyuEnergyEntity.ENERGY_COLOR, 1.3f),
                    muzzle.field_1352, muzzle.field_1351, muzzle.field_1350, 8, 0.15, 0.15, 0.15, 0.05);
            if (charged) {
                state.ryuBursts++;
                // Cue that the ult is ready.
                if (state.ryuBursts >= BURSTS_NEEDED) {
                    world.method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(),
                            class_3417.field_14891, class_3419.field_15248, 1.0f, 1.6f);
                }
            }
            // Overload is checked after the burst count, so the shot that fills the gauge still
            // counts toward the ult.
            if (state.ryuHeat >= 0.9999F) {
                overload(player, state);
            }
        }
    }

    /** Full heat: the player is locked in overload for OVERLOAD_TICKS. */
    public static void overload(class_3222 player, PowerState state) {
        state.ryuOverloadTicks = OVERLOAD_TICKS;
        state.ryuCharge = 0;
        state.ryuCharging = false;
        state.ryuHeat = 1f;
        // Marks the press as handled so the current key release does not fire.
        state.ryuHandledPress = true;
    }

    /** Ability press while overloaded: clears the overload and the heat. */
    public static void resetOverload(class_3222 player, PowerState state) {
        state.ryuOverloadTicks = 0;
        // Clears heat as well as the timer, as the natural end of the countdown in tick does.
        state.ryuHeat = 0f;
        state.ryuCharge = 0;
        state.ryuCharging = false;
        state.ryuHandledPress = false;
        if (player.method_51469() instanceof class_3218 world) {
            world.method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(),
                    ModSounds.RYU_SWEET, class_3419.field_15248, 1.0f, 1.0f);
            world.method_65096(new class_2390(RyuEnergyEntity.ENERGY_COLOR, 1.8f),
                    player.method_23317(), player.method_23318() + 1.0, player.method_23321(), 30, 0.5, 0.7, 0.5, 0.1);
            world.method_65096(class_2398.field_22246,
                    player.method_23317(), player.method_23318() + 1.0, player.method_23321(), 16, 0.4, 0.6, 0.4, 0.05);
        }
    }

    private static void endOverload(class_3222 player, PowerState state) {
        EffectUtil.remove(player, class_1294.field_5909);
        state.ryuOverloadTicks = 0;
        state.ryuHeat = 0f;
        state.ryuCharge = 0;
        state.ryuCharging = false;
        state.ryuHandledPress = false;
    }

    /**
     * Starts the ult wind-up: spends the bursts, resets the dash, queues the
     * repeating burst waves and fires the opening blast.
     */
    public static void startUlt(class_3222 player, PowerState state) {
        // The wind-up counts down in tick; ULT_TICKS and full heat are only set when it reaches
        // zero.
        state.ryuUltBurstTicks = ULT_BURST_TICKS;
        state.ryuBursts = 0;
        state.ryuCharge = 0;
        state.ryuCharging = false;
        state.ryuHandledPress = true;
        state.ryuDashTicks = 0;
        state.ryuDashCooldown = 0;
        // Waves start with the wind-up, but tickUlt only runs them once the ult proper is active.
        state.ryuBurstWaveTicks = BURST_WAVE_TICKS;
        EffectUtil.hidden(player, class_1294.field_5914, 45, 99);
        if (player.method_51469() instanceof class_3218 world) {
            world.method_60511(null, player.method_23317(), player.method_23318(), player.method_23321(),
                    class_3417.field_15152, class_3419.field_15248, 1.6f, 0.6f);
            world.method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(),
                    class_3417.field_14703, class_3419.field_15248, 1.4f, 0.7f);
            world.method_65096(class_2398.field_11221,
                    player.method_23317(), player.method_23318() + 1.0, player.method_23321(), 1, 0.0, 0.0, 0.0, 0.0);
            burstWave(world, player, true);
        }
    }

    /**
     * Hits every living entity around the player, sets it on fire and pushes
     * it away. Later waves are weaker and may hit each target only once per
     * BURST_HIT_COOLDOWN_TICKS.
     *
     * @param first true for the opening blast, false for the repeating waves
     */
    public static void burstWave(class_3218 world, class_3222 player, boolean first) {
        // Opening blast deals 25; repeating waves deal 6.25, a quarter of that.
        float dmg = first
                ? BURST_DAMAGE
                : 6.25f;
        long now = world.method_75260();
        // Search box is the player's box grown 6 blocks sideways and 3.6 vertically; the player
        // and dead entities are skipped.
        for (class_1309 target : world.method_8390(class_1309.class,
                player.method_5829().method_1009(
                        BURST_RADIUS,
                        BURST_RADIUS * 0.6,
                        BURST_RADIUS),
                entry -> entry != player && entry.method_5805())) {
            // Only repeating waves respect the per-target cooldown; the opening blast always hits.
            if (!first && isBurstOnCooldown(player.method_5667(), target.method_5667(), now)) continue;
            target.method_64397(world, world.method_48963().method_48802(player), dmg);
            target.method_5639(first ? 8.0f : 4.0f);
            class_243 pushDir = target.method_73189().method_1020(player.method_73189());
            class_243 flat = new class_243(pushDir.field_1352, 0, pushDir.field_1350);
            // Targets directly above or below have no horizontal direction to normalize, so they
            // get no knockback.
            if (flat.method_1027() > 1.0E-4) {
                flat = flat.method_1029().method_1021(first ? 2.0 : 0.8);
                target.method_18800(flat.field_1352, first
                        ? 0.8
                        : 0.3, flat.field_1350);
                target.field_64356 = true;
            }
            // A 10-tick cooldown is longer than the 5-tick spacing, so a target is hit by at most
            // every other wave.
            if (!first) setBurstCooldown(player.method_5667(), target.method_5667(),
                    now + BURST_HIT_COOLDOWN_TICKS);
        }
    }

    private static void burstRing(class_3218 world, class_3222 player, float ring) {
        // Ring radius is clamped so it never exceeds BURST_RADIUS.
        double r = BURST_RADIUS * Math.min(1.0, ring);
        int pts = 40;
        double y = player.method_23318() + 1.0;
        for (int i = 0; i < pts; i++) {
            double a = 2 * Math.PI * i / pts;
            double x = player.method_23317() + Math.cos(a) * r;
            double z = player.method_23321() + Math.sin(a) * r;
            world.method_65096(new class_2390(RyuEnergyEntity.ENERGY_COLOR, 1.8f),
                    x, y, z, 2, 0.05, 0.4, 0.05, 0.02);
            world.method_65096(class_2398.field_22246, x, y, z, 1, 0.02, 0.3, 0.02, 0.01);
        }
        world.method_65096(new class_2390(RyuEnergyEntity.ENERGY_COLOR, 2f),
                player.method_23317(), y, player.method_23321(), 10, 0.6, 0.6, 0.6, 0.15);
    }

    /** Ring around the player that widens as the heat drains. */
    private static void ultParticles(class_3222 player, PowerState state) {
        if (!(player.method_51469() instanceof class_3218 world)) return;
        // At full heat settle is 0 and the ring is 35% of the radius; at zero heat it reaches the
        // full 6 blocks.
        float settle = 1f - Math.max(0f, Math.min(1f, state.ryuHeat
                / HEAT_OVERLOADED));
        burstRing(world, player, 0.35f + 0.65f * settle);
        world.method_65096(new class_2390(RyuEnergyEntity.ENERGY_COLOR, 1.2f),
                player.method_23317(), player.method_23318() + 1.0, player.method_23321(), 6, 0.4, 0.6, 0.4, 0.05);
    }

    /** Ends the ult, resetting all Ryū state and removing its effects. */
    public static void endUlt(class_3222 player, PowerState state) {
        state.ryuUltTicks = 0;
        state.ryuUltBurstTicks = 0;
        state.ryuBursts = 0;
        state.ryuHeat = 0f;
        state.ryuCharge = 0;
        state.ryuCharging = false;
        state.ryuHandledPress = false;
        state.ryuBurstWaveTicks = 0;
        state.ryuDashTicks = 0;
        state.ryuDashCooldown = 0;
        EffectUtil.remove(player, class_1294.field_5910);
        EffectUtil.remove(player, class_1294.field_5904);
        EffectUtil.remove(player, class_1294.field_5913);
        EffectUtil.remove(player, class_1294.field_5909);
        EffectUtil.remove(player, class_1294.field_5914);
    }

    /**
     * Damage hook during the ult: incoming damage drains heat. Once the heat
     * is gone, a lethal hit leaves the player at 1 health and ends the ult.
     *
     * @return true while the ult is active
     */
    public static boolean onDamage(class_3222 player, PowerState state, float amount) {
        // Outside the ult the damage is left alone.
        if (state.ryuUltTicks <= 0) return false;
        if (state.ryuHeat <= 0f) {
            // With no heat left, only a hit at or above current health, within LETHAL_EPSILON, is
            // stopped: health is set to 1 and the ult ends.
            if (amount + LETHAL_EPSILON >= player.method_6032()) {
                player.method_6033(1f);
                EffectUtil.hidden(player, class_1294.field_5907, 40, 4);
                endUlt(player, state);
            }
            return true;
        }
        // Each 20 damage drains 0.1 heat, and larger hits drain no more; e.g. 10 damage drains
        // 0.05.
        float drain = Math.min(1f, amount / 20.0F) * 0.1F;
        state.ryuHeat = Math.max(0f, state.ryuHeat - drain);
        // The lethal check runs only when this hit emptied the gauge; a hit that leaves some heat
        // is never caught.
        if (state.ryuHeat <= 0f && amount + LETHAL_EPSILON >= player.method_6032()) {
            player.method_6033(1f);
            EffectUtil.hidden(player, class_1294.field_5907, 40, 4);
            endUlt(player, state);
        }
        return true;
    }

    /** Ult-only dash along the look direction; restores a little heat. */
    public static void dash(class_3222 player, PowerState state) {
        // Dashes only in the ult and only after the 16-tick cooldown, which outlasts the 6-tick
        // trail.
        if (state.ryuUltTicks <= 0 || state.ryuDashCooldown > 0) return;
        state.ryuDashTicks = DASH_TICKS;
        state.ryuDashCooldown = DASH_COOLDOWN;
        state.ryuHeat = Math.min(1f, state.ryuHeat + DASH_HEAT_RESTORE);
        class_243 dir = player.method_5828(1f);
        player.method_18800(dir.field_1352 * DASH_SPEED,
                dir.field_1351 * DASH_SPEED * 0.6,
                dir.field_1350 * DASH_SPEED);
        player.field_64356 = true;
        // Clears fall distance so a dash ending in a fall starts counting from zero.
        player.field_6017 = 0;
        if (player.method_51469() instanceof class_3218 world) {
            world.method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(),
                    class_3417.field_14706, class_3419.field_15248, 1.0f, 1.6f);
            world.method_65096(new class_2390(RyuEnergyEntity.ENERGY_COLOR, 1.5f),
                    player.method_23317(), player.method_23318() + 0.8, player.method_23321(), 14, 0.3, 0.4, 0.3, 0.08);
        }
    }

    private static void dashTrail(class_3222 player) {
        if (player.method_51469() instanceof class_3218 world) {
            world.method_65096(new class_2390(RyuEnergyEntity.ENERGY_COLOR, 1.4f),
                    player.method_23317(), player.method_23318() + 0.7, player.method_23321(), 8, 0.25, 0.35, 0.25, 0.05);
            world.method_65096(class_2398.field_22246,
                    player.method_23317(), player.method_23318() + 0.7, player.method_23321(), 3, 0.2, 0.3, 0.2, 0.02);
        }
    }

    /** Holds the player in place and shows the overload countdown. */
    private static void freeze(class_3222 player, PowerState state) {
        player.method_18799(class_243.field_1353);
        player.field_64356 = true;
        player.method_5728(false);
        EffectUtil.hidden(player, class_1294.field_5909, 10, 6);
        // Shown every 10 ticks; e.g. 40 ticks left reads 3, and 10 left reads 1.
        if (state.ryuOverloadTicks > 0 && state.ryuOverloadTicks % 10 == 0) {
            player.method_7353(class_2561.method_43469("message.randomheroes.ryu_overload",
                    (state.ryuOverloadTicks / 20) + 1).method_27692(class_124.field_1075), true);
        }
    }

    /** Glow at the muzzle that grows with the charge. */
    private static void chargeParticles(class_3222 player, PowerState state) {
        if (!(player.method_51469() instanceof class_3218 world)) return;
        float ratio = state.ryuCharge / (float) MAX_CHARGE;
        class_243 look = player.method_5828(1f);
        class_243 muzzle = new class_243(player.method_23317(), player.method_23320() - 0.25, player.method_23321())
                .method_1019(look.method_1021(0.6));
        world.method_65096(new class_2390(RyuEnergyEntity.ENERGY_COLOR, 0.6f + ratio),
                muzzle.field_1352, muzzle.field_1351, muzzle.field_1350, 1 + (int) (ratio * 5), 0.12, 0.12, 0.12, 0.01);
    }

    private static boolean isBurstOnCooldown(UUID shooter, UUID victim, long now) {
        Map<UUID, Long> forShooter = BURST_HIT_COOLDOWNS.get(shooter);
        if (forShooter == null) return false;
        Long until = forShooter.get(victim);
        // The cooldown ends exactly at the stored tick; a hit on that tick is allowed.
        return until != null && until > now;
    }

    private static void setBurstCooldown(UUID shooter, UUID victim, long until) {
        BURST_HIT_COOLDOWNS.computeIfAbsent(shooter, id -> new ConcurrentHashMap<>())
                .put(victim, until);
    }
}
