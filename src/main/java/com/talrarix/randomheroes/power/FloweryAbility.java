/*
 * Drives a dash-and-ultimate power for players holding FLOWERY, with all counters kept in
 * PowerState. press handles a key press. When off cooldown, a press starts a DASH_TICKS dash and a
 * DASH_COOLDOWN wait, and each such dash adds one charge toward FLOWERY_MAX_USES. When fully
 * charged, a second press within DOUBLE_PRESS_WINDOW ticks starts a ULT_TICKS ultimate instead.
 * tick counts those values down, keeps effects refreshed and, while a dash runs, draws the trail
 * and hits nearby entities. A static per-attacker, per-target map stops repeat hits, and clear
 * drops one player's entries.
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

public final class FloweryAbility {
    public static final int DASH_TICKS = 16;
    public static final int DASH_COOLDOWN = 50;
    public static final int ULT_TICKS = 2_000;
    public static final float DASH_DAMAGE = 7.0f;
    public static final int DOUBLE_PRESS_WINDOW = 12;

    private static final Map<UUID, Map<UUID, Long>> COOLDOWNS = new HashMap<>();

    private FloweryAbility() {
    }

    public static void clear(UUID playerId) {
        COOLDOWNS.remove(playerId);
    }

    public static void press(class_3222 player, PowerState state) {
        if (state.getPower() != PowerType.FLOWERY || state.isGlassed()) {
            return;
        }
        long now = player.method_51469().method_75260();
        // The ultimate is ready only when all charges are stored and no ultimate is already
        // running.
        boolean ultReady = state.floweryUltTicks <= 0 && state.getFloweryUses() >= PowerState.FLOWERY_MAX_USES;
        // A quick second press while fully charged triggers the ultimate
        if (ultReady && state.floweryLastPress > 0L && now - state.floweryLastPress <= DOUBLE_PRESS_WINDOW) {
            state.setFloweryUses(0);
            state.floweryCharge = 0;
            state.floweryUltTicks = ULT_TICKS;
            // The last-press time is cleared so a third quick press cannot chain into another
            // ultimate. The charges are spent, and the ultimate opens with a dash of its own.
            state.floweryLastPress = 0L;
            state.floweryDashTicks = DASH_TICKS;
            state.floweryCooldown = DASH_COOLDOWN;
            player.method_51469().method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(), class_3417.field_14891, class_3419.field_15248, 1.0f, 1.4f);
            return;
        }
        // This gate blocks ordinary dashes for the whole cooldown, including while an ultimate is
        // running.
        if (state.floweryCooldown > 0) {
            return;
        }
        state.floweryDashTicks = DASH_TICKS;
        state.floweryCooldown = DASH_COOLDOWN;
        state.floweryLastPress = now;
        // Charges are counted only while not already full and with no ultimate running, and
        // floweryCharge mirrors the use count. When charges are full, a press still dashes and
        // records its time, which opens the double-press window.
        if (!ultReady && state.floweryUltTicks <= 0) {
            state.setFloweryUses(state.getFloweryUses() + 1);
            state.floweryCharge = state.getFloweryUses();
            // Plays only on the press that reaches the maximum, since later presses skip this
            // branch once ultReady is true.
            if (state.getFloweryUses() >= PowerState.FLOWERY_MAX_USES) {
                player.method_51469().method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(), class_3417.field_14891, class_3419.field_15248, 1.0f, 1.6f);
            }
        }
        player.method_51469().method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(), class_3417.field_14706, class_3419.field_15248, 1.0f, 0.7f);
    }

    public static void tick(class_3222 player, PowerState state) {
        if (!(player.method_51469() instanceof class_3218 world) || state.getPower() != PowerType.FLOWERY) {
            return;
        }
        if (state.floweryCooldown > 0) {
            state.floweryCooldown--;
        }
        // Captured before the decrement, so the final ultimate tick still uses the stronger dash
        // damage and the rainbow trail.
        boolean ultimate = state.floweryUltTicks > 0;
        if (ultimate) {
            state.floweryUltTicks--;
            // The 45-tick effects are renewed every 20 ticks from the ultimate's first tick (the
            // count before the decrement), so they overlap with no gaps while the ultimate runs.
            if ((state.floweryUltTicks + 1) % 20 == 0) {
                EffectUtil.hidden(player, class_1294.field_5910, 45, 1);
                EffectUtil.hidden(player, class_1294.field_5904, 45, 1);
                EffectUtil.hidden(player, class_1294.field_5913, 45, 1);
                EffectUtil.hidden(player, class_1294.field_5914, 45, 49);
                EffectUtil.hidden(player, class_1294.field_5907, 45, 0);
            }
            // Ends the ultimate on the tick the counter reaches zero.
            if (state.floweryUltTicks == 0) {
                endUlt(player);
            }
        } else if (world.method_75260() % 20L == 0L) {
            EffectUtil.hidden(player, class_1294.field_5910, 45, 0);
        }
        // Both trail and damage run once per remaining dash tick, so one press spans DASH_TICKS
        // ticks of contact checks.
        if (state.floweryDashTicks > 0) {
            state.floweryDashTicks--;
            dashTrail(world, player, ultimate);
            dashDamage(world, player, ultimate);
        }
    }

    /**
     * Strips the four ultimate-only effects and at once restores the base effect at amplifier 0,
     * so the player does not wait for the next 20-tick refresh.
     */
    public static void endUlt(class_3222 player) {
        EffectUtil.remove(player, class_1294.field_5904);
        EffectUtil.remove(player, class_1294.field_5913);
        EffectUtil.remove(player, class_1294.field_5914);
        EffectUtil.remove(player, class_1294.field_5907);
        EffectUtil.hidden(player, class_1294.field_5910, 45, 0);
    }

    private static void dashDamage(class_3218 world, class_3222 player, boolean ultimate) {
        long now = world.method_75260();
        class_238 area = player.method_5829().method_1009(1.4, 0.8, 1.4);
        // During the ultimate, a dash deals double the normal damage: 14 versus 7.
        float damage = ultimate ? 14.0f : DASH_DAMAGE;
        for (class_1309 target : world.method_8390(class_1309.class, area, entity -> entity != player && entity.method_5805())) {
            if (isCoolingDown(player.method_5667(), target.method_5667(), now)) {
                continue;
            }
            target.method_64397(world, world.method_48963().method_48802(player), damage);
            class_243 push = target.method_73189().method_1020(player.method_73189());
            class_243 flatPush = new class_243(push.field_1352, 0.0, push.field_1350);
            // As in the speed collision, knockback is horizontal and skipped when the target is
            // almost directly above or below. Here it uses 1.1 horizontal strength and 0.5 upward.
            if (flatPush.method_1027() > 0.0001) {
                flatPush = flatPush.method_1029().method_1021(1.1);
                target.method_18800(flatPush.field_1352, 0.5, flatPush.field_1350);
                target.field_64356 = true;
            }
            // With a 10-tick cooldown and a 16-tick dash, a target that stays in reach is hit
            // twice. For example, it is hit at tick 0 and again at tick 10.
            setCooldown(player.method_5667(), target.method_5667(), now + 10L);
            world.method_65096(class_2398.field_11227, target.method_23317(), target.method_23318() + 1.0, target.method_23321(), 3, 0.2, 0.2, 0.2, 0.0);
        }
    }

    private static void dashTrail(class_3218 world, class_3222 player, boolean ultimate) {
        long time = world.method_75260();
        if (ultimate) {
            for (int i = 0; i < 4; i++) {
                // The hue input rises by 1/24 per tick, so the colors cycle every 24 ticks. The
                // four puffs, stacked 0.35 apart in height, are each shifted 3/24 of a cycle.
                int color = rainbow((time + i * 3L) / 24.0f);
                world.method_65096(new class_2390(color, 1.2f), player.method_23317(), player.method_23318() + 0.5 + i * 0.35, player.method_23321(), 2, 0.2, 0.15, 0.2, 0.01);
            }
            world.method_65096(class_2398.field_11248, player.method_23317(), player.method_23318() + 1.0, player.method_23321(), 4, 0.3, 0.4, 0.3, 0.05);
        } else {
            world.method_65096(new class_2390(0x3FA9FF, 1.2f), player.method_23317(), player.method_23318() + 0.5, player.method_23321(), 5, 0.25, 0.35, 0.25, 0.01);
            world.method_65096(class_2398.field_22246, player.method_23317(), player.method_23318() + 0.6, player.method_23321(), 2, 0.2, 0.3, 0.2, 0.02);
        }
    }

    // Maps the fractional part of value onto a fully saturated RGB hue
    private static int rainbow(float value) {
        // Each of the six regions ramps one channel up or down. For example, 0.25 gives scaled
        // 1.5, region 1, up 127 and down 128, which yields 0x80FF00. Because scaled stays below 6
        // for non-negative input, default covers only region 5.
        float scaled = (value % 1.0f) * 6.0f;
        int region = (int) scaled;
        float interpolate = scaled - region;
        int up = (int) (255.0f * interpolate);
        int down = 255 - up;
        return switch (region % 6) {
            case 0 -> 0xFF0000 | (up << 8);
            case 1 -> 0xFF00 | (down << 16);
            case 2 -> 0xFF00 | up;
            case 3 -> 0xFF | (down << 8);
            case 4 -> 0xFF | (up << 16);
            default -> 0xFF0000 | down;
        };
    }

    /**
     * Reports false when the attacker has no map or the target has no entry. The comparison is
     * strict, so a target becomes hittable exactly on its stored tick.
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
