/*
 * Runs each tick for a player with the A_TRAIN power while speed is active and the player is not
 * glassed. It always draws a trail and can slow nearby living entities. Once the measured speed
 * reaches MIN_SPEED, it damages and knocks back every other live entity touching an area around
 * the player. A static map, shared by all players, holds per-attacker, per-target hit cooldowns
 * keyed on world time, and clear drops one attacker's entries.
 */
package com.talrarix.randomheroes.power;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.class_1294;
import net.minecraft.class_1309;
import net.minecraft.class_238;
import net.minecraft.class_2390;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;

public final class CollisionDamage {
    /**
     * Compared directly against PowerState.measuredSpeed, so it is in whatever units that field
     * uses.
     */
    public static final double MIN_SPEED = 0.45;
    public static final float DAMAGE_PER_SPEED = 6.5f;
    public static final double SLOW_RADIUS = 14.0;

    // Per attacker: target id -> world time until which the target can't be hit again
    private static final Map<UUID, Map<UUID, Long>> COOLDOWNS = new HashMap<>();

    private CollisionDamage() {
    }

    public static void clear(UUID playerId) {
        COOLDOWNS.remove(playerId);
    }

    public static void tick(class_3222 player, PowerState state, boolean slowMobs) {
        if (!(player.method_51469() instanceof class_3218 world)
                || !state.speedActive
                || state.isGlassed()
                || state.getPower() != PowerType.A_TRAIN) {
            return;
        }
        // The trail and the slow run before the speed check, so they still happen when the player
        // is moving too slowly to hit anything.
        trail(world, player);
        if (slowMobs) {
            slowAround(world, player);
        }
        double speed = state.measuredSpeed;
        if (speed < MIN_SPEED) {
            return;
        }
        long now = world.method_75260();
        class_238 area = player.method_5829().method_1009(1.1, 0.6, 1.1);
        for (class_1309 target : world.method_8390(class_1309.class, area, entity -> entity != player && entity.method_5805())) {
            if (isCoolingDown(player.method_5667(), target.method_5667(), now)) {
                continue;
            }
            // Damage grows linearly above the threshold and has a floor of 0.25 * 6.5 = 1.625 at
            // exactly MIN_SPEED. For example, speed 0.85 gives (0.85 - 0.45 + 0.25) * 6.5 = 4.225.
            float damage = (float) ((speed - MIN_SPEED + 0.25) * DAMAGE_PER_SPEED);
            target.method_64397(world, world.method_48963().method_48802(player), damage);
            class_243 push = target.method_73189().method_1020(player.method_73189());
            class_243 flatPush = new class_243(push.field_1352, 0.0, push.field_1350);
            // The push is horizontal only. When the target sits almost straight above or below,
            // the offset is near zero and normalizing it would give no usable direction, so
            // knockback is skipped but the damage still applies.
            if (flatPush.method_1027() > 0.0001) {
                // The push is rescaled to a fixed 1.2 horizontal strength with a 0.42 upward kick,
                // whatever the speed.
                flatPush = flatPush.method_1029().method_1021(1.2);
                target.method_18800(flatPush.field_1352, 0.42, flatPush.field_1350);
                target.field_64356 = true;
            }
            // isCoolingDown uses a strict until > now, so a target hit at tick 100 is skipped
            // through tick 111 and can be hit again at tick 112.
            setCooldown(player.method_5667(), target.method_5667(), now + 12L);
            world.method_65096(class_2398.field_11205, target.method_23317(), target.method_23318() + 1.0, target.method_23321(), 12, 0.3, 0.3, 0.3, 0.25);
            world.method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(), class_3417.field_15016, class_3419.field_15248, 1.2f, 1.0f);
        }
    }

    /**
     * Runs every tick while the power is active, so the 30-tick effect keeps being renewed on
     * everything within SLOW_RADIUS and wears off shortly after a target leaves the area.
     */
    private static void slowAround(class_3218 world, class_3222 player) {
        for (class_1309 target : world.method_8390(
                class_1309.class,
                player.method_5829().method_1014(SLOW_RADIUS),
                (entity) -> entity != player && entity.method_5805())) {
            EffectUtil.hidden(target, class_1294.field_5909, 30, 1);
        }
    }

    private static void trail(class_3218 world, class_3222 player) {
        world.method_65096(new class_2390(0x2F7CFF, 1.1f), player.method_23317(), player.method_23318() + 0.4, player.method_23321(), 6, 0.25, 0.25, 0.25, 0.01);
        // Extra particles are added only on even world ticks, which halves their rate relative to
        // the colored dust.
        if (player.method_51469().method_75260() % 2L == 0L) {
            world.method_65096(class_2398.field_29644, player.method_23317(), player.method_23318() + 0.5, player.method_23321(), 3, 0.3, 0.3, 0.3, 0.05);
        }
    }

    /**
     * Reports false when the attacker has no map or the target has no entry.
     */
    private static boolean isCoolingDown(UUID source, UUID target, long now) {
        Map<UUID, Long> targets = COOLDOWNS.get(source);
        if (targets == null) {
            return false;
        }
        Long until = targets.get(target);
        return until != null && until > now;
    }

    private static void setCooldown(UUID source, UUID target, long until) {
        COOLDOWNS.computeIfAbsent(source, ignored -> new HashMap<>()).put(target, until);
    }
}
