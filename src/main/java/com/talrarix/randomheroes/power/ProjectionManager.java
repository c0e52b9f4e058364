package com.talrarix.randomheroes.power;

import com.talrarix.randomheroes.ModSounds;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.class_124;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_2246;
import net.minecraft.class_2390;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_4590;
import net.minecraft.class_8113;

import org.joml.Quaternionf;
import org.joml.Vector3f;

/**
 * Naoya's Projection run: a set of frames projected ahead of the runner.
 *
 * Running through a frame scores a hit and raises the run level, which sets the
 * runner's speed form. Leaving a frame behind counts as a miss; too many misses end
 * the run and glass the player. Mastery raises the highest reachable level.
 *
 * While running fast enough, touching a mob damages and knocks it back; above
 * {@link #GLASS_SPEED} the mob is also glassed (see {@link MobGlassManager}).
 */
public final class ProjectionManager {
    /** Base speed form value. */
    public static final float BASE_SPEED = 0.85F;
    /** Speed gained per run level. */
    public static final float SPEED_STEP = 0.32F;
    /** Measured speed at which touched mobs get glassed. */
    public static final float GLASS_SPEED = 0.9F;

    /** Misses allowed before the player is glassed. */
    public static final int MAX_MISSES = 3;
    /**
     * Glass duration set on the third miss. Roughly three seconds at 20 ticks per second.
     */
    public static final int PLAYER_GLASS_TICKS = 60;
    /**
     * Minimum measured speed for touch damage. Speed 1.0 deals (1.0-0.4)*3 = 1.8 damage.
     */
    public static final double DAMAGE_SPEED = 0.4D;
    public static final float DAMAGE_PER_SPEED = 3.0F;

    /** Distance ahead of the player for each marker slot. */
    private static final double[] DISTANCES = {6.0, 11.0, 16.0};
    /** How close the player's stride must pass a marker to hit it. */
    private static final double HIT_RADIUS = 1.9;
    /** How far behind the player a marker may fall before it counts as missed. */
    private static final double MISS_BEHIND = 1.6;

    /** Active runs by player. */
    private static final Map<UUID, Run> RUNS = new HashMap<>();
    /** Per-(player, mob) hit cooldown so a mob is not hit every tick. */
    private static final Map<UUID, Map<UUID, Long>> HIT_COOLDOWNS = new HashMap<>();

    /**
     * Static-only holder. RUNS and HIT_COOLDOWNS are shared server-wide and are not thread-safe.
     */
    private ProjectionManager() {
    }

    /** One projection frame: its slot, center point and block display. */
    private static final class Marker {
        /**
         * Index into DISTANCES. A replacement marker reuses it so each slot keeps its distance.
         */
        private final int slot;
        private class_243 centerPos;
        /**
         * Set to null once the entity is discarded, so it is never removed twice.
         */
        private class_8113.class_8115 display;

        private Marker(int slot, class_243 centerPos, class_8113.class_8115 display) {
            this.slot = slot;
            this.centerPos = centerPos;
            this.display = display;
        }
    }

    private static final class Run {
        private final List<Marker> markers = new ArrayList<>();
        /**
         * Level 1 at the start gives speed 0.85 + 0.32 = 1.17.
         */
        private int level = 1;
    }

    public static void startRun(class_3222 player, PowerState state) {
        // A second start while a run exists is ignored, which avoids orphaned markers. Runs need a
        // server world.
        if (RUNS.containsKey(player.method_5667()) || !(player.method_51469() instanceof class_3218 world)) {
            return;
        }
        Run run = new Run();
        // Registered before the markers are created, so the run is tracked even while they spawn.
        RUNS.put(player.method_5667(), run);
        for (int slot = 0; slot < DISTANCES.length; slot++) {
            run.markers.add(createMarker(world, player, slot));
        }
        state.naoyaLevel = run.level;
        state.naoyaSpeed = speedFor(run.level, state.getMastery());
        world.method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(),
                class_3417.field_26980, class_3419.field_15248, 1.0F, 1.8F);
        player.method_7353(class_2561.method_43471("message.randomheroes.projection_run")
                .method_27692(class_124.field_1075), true);
    }

    public static void stopRun(class_3222 player) {
        // Cooldowns are dropped with the run, so a new run can hit the same mobs immediately.
        Run run = RUNS.remove(player.method_5667());
        HIT_COOLDOWNS.remove(player.method_5667());
        if (run != null) {
            clearRun(run);
        }
    }

    /**
     * Discards every marker entity and clears both maps. Nothing survives this call.
     */
    public static void stopAll() {
        for (Run run : RUNS.values()) {
            clearRun(run);
        }
        RUNS.clear();
        HIT_COOLDOWNS.clear();
    }

    private static void clearRun(Run run) {
        for (Marker marker : run.markers) {
            if (marker.display != null) {
                // Marker display entities are discarded rather than left in the world.
                marker.display.method_5650(class_1297.class_5529.field_26999);
                marker.display = null;
            }
        }
        run.markers.clear();
    }

    /** Highest run level: two plus the mastery, clamped to 1..3. */
    public static int maxLevel(int mastery) {
        // Mastery 0 or 1 gives 3, mastery 2 gives 4, and mastery 3 or more gives 5.
        return 2 + Math.max(1, Math.min(3, mastery));
    }

    private static float speedFor(int level, int mastery) {
        // Caps the level at the mastery limit. Level 5 at mastery 3 gives 0.85 + 1.6 = 2.45.
        int capped = Math.min(level, maxLevel(mastery));
        return BASE_SPEED + SPEED_STEP * capped;
    }

    public static void tick(class_3222 player, PowerState state) {
        Run run = RUNS.get(player.method_5667());
        if (run == null) {
            // Off the course: the speed form decays away.
            if (state.naoyaSpeed > 0.0F) {
                // Multiplies by 0.82 each tick. From 2.45 it drops below 0.12 in about 16 ticks,
                // then snaps to zero along with the level.
                state.naoyaSpeed *= 0.82F;
                if (state.naoyaSpeed < 0.12F) {
                    state.naoyaSpeed = 0.0F;
                    state.naoyaLevel = 0;
                }
            }
            // Misses fade slowly while no run is active.
            if (state.projectionMiss > 0 && player.method_51469().method_75260() % 80L == 0L) {
                state.projectionMiss--;
            }
            // Cleared every tick off-course, so speed effects stop as soon as the run ends.
            state.speedActive = false;
            return;
        }
        if (!(player.method_51469() instanceof class_3218 world)) {
            return;
        }
        state.speedActive = true;
        class_243 playerPos = player.method_73189();
        class_243 look = horizontalLook(player);
        // The stride runs from last tick's position to now, both raised one block to marker
        // height. On the first tick it has zero length.
        class_243 strideStart = state.hasLastPos
                ? new class_243(state.lastX, state.lastY + 1.0D, state.lastZ)
                : playerPos.method_1031(0.0D, 1.0D, 0.0D);
        class_243 strideEnd = playerPos.method_1031(0.0D, 1.0D, 0.0D);

        // A marker is hit when the player's last stride passes through it at speed;
        // one left behind the player counts as a miss.
        for (Marker marker : new ArrayList<>(run.markers)) {
            // A miss can glass the player and stop the run, clearing its markers. The loop must
            // stop then.
            if (RUNS.get(player.method_5667()) != run) {
                break;
            }
            aimMarker(world, player, marker, look);
            double sweep = distanceToSegment(marker.centerPos, strideStart, strideEnd);
            // A hit needs both proximity and at least 0.25 measured speed, so standing inside a
            // frame scores nothing.
            if (sweep <= HIT_RADIUS && state.measuredSpeed >= 0.25D) {
                onHit(world, player, state, run, marker);
            } else if (playerPos.method_1020(marker.centerPos).method_1026(look) > MISS_BEHIND) {
                onMiss(world, player, state, run, marker);
            }
        }
        if (RUNS.get(player.method_5667()) != run) {
            return; // the run ended mid-tick (glassed by a miss)
        }
        state.naoyaLevel = run.level;
        // Recomputed after hits so the new level takes effect this tick.
        state.naoyaSpeed = speedFor(run.level, state.getMastery());
        glassTouchedMobs(world, player, state);
    }

    /** Shortest distance from a point to a segment (the runner's stride vs a marker). */
    private static double distanceToSegment(class_243 point, class_243 a, class_243 b) {
        class_243 ab = b.method_1020(a);
        double lengthSq = ab.method_1027();
        // With a near-zero-length stride, for example on the first tick, this falls back to point
        // distance and avoids dividing by zero.
        if (lengthSq < 1.0E-6) {
            return point.method_1022(a);
        }
        double t = point.method_1020(a).method_1026(ab) / lengthSq;
        // Clamping t keeps the closest point on the stride itself, not on its infinite line.
        t = Math.max(0.0D, Math.min(1.0D, t));
        return point.method_1022(a.method_1019(ab.method_1021(t)));
    }

    private static void onHit(class_3218 world, class_3222 player, PowerState state, Run run, Marker marker) {
        // Remove the cleared marker and place a new one in the same slot.
        if (marker.display != null) {
            marker.display.method_5650(class_1297.class_5529.field_26999);
            marker.display = null;
        }
        run.markers.remove(marker);
        // The level stops rising at maxLevel, but hits still respawn markers.
        if (run.level < maxLevel(state.getMastery())) {
            run.level++;
        }
        // The new marker is placed at the slot's distance from the current position and facing.
        run.markers.add(createMarker(world, player, marker.slot));
        world.method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(),
                class_3417.field_26979, class_3419.field_15248, 1.0F, 1.6F);
        // The particle position uses the old marker's centre, which is still readable after
        // removal.
        world.method_65096(class_2398.field_11207, marker.centerPos.field_1352, marker.centerPos.field_1351,
                marker.centerPos.field_1350, 18, 0.5D, 0.7D, 0.5D, 0.12D);
    }

    private static void onMiss(class_3218 world, class_3222 player, PowerState state, Run run, Marker marker) {
        // A passed-by marker vanishes and counts as a miss.
        if (marker.display != null) {
            marker.display.method_5650(class_1297.class_5529.field_26999);
            marker.display = null;
        }
        run.markers.remove(marker);
        // Counted before the message, so the text shows the new count out of MAX_MISSES.
        state.projectionMiss++;
        world.method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(),
                class_3417.field_15081, class_3419.field_15248, 0.7F, 0.8F);
        world.method_65096(class_2398.field_11205, player.method_23317(), player.method_23318() + 1.0D,
                player.method_23321(), 20, 0.5D, 0.6D, 0.5D, 0.2D);
        player.method_7353(class_2561.method_43469("message.randomheroes.projection_miss",
                state.projectionMiss, MAX_MISSES).method_27692(class_124.field_1061), true);
        // The third miss glasses the player and ends the run without replacing the marker. Earlier
        // misses respawn it in the same slot.
        if (state.projectionMiss >= MAX_MISSES) {
            glassPlayer(world, player, state);
        } else {
            run.markers.add(createMarker(world, player, marker.slot));
        }
    }

    public static void glassPlayer(class_3218 world, class_3222 player, PowerState state) {
        state.glassTicks = PLAYER_GLASS_TICKS;
        // Misses reset so the next run starts with a clean count.
        state.projectionMiss = 0;
        state.naoyaSpeed = 0.0F;
        state.naoyaLevel = 0;
        state.abilityDown = false;
        // Ends the run, removing its markers and this player's hit cooldowns.
        stopRun(player);
        world.method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(),
                ModSounds.NAOYA_GLASS, class_3419.field_15248, 1.0F, 1.5F);
        world.method_65096(class_2398.field_11207, player.method_23317(), player.method_23318() + 1.0D,
                player.method_23321(), 40, 0.5D, 0.9D, 0.5D, 0.1D);
        player.method_7353(class_2561.method_43471("message.randomheroes.glassed").method_27692(class_124.field_1075),
                false);
    }

    /** Damages and knocks back mobs the runner touches at speed; above {@link #GLASS_SPEED} also glasses them. */
    private static void glassTouchedMobs(class_3218 world, class_3222 player, PowerState state) {
        if (state.measuredSpeed < DAMAGE_SPEED) {
            return;
        }
        long now = world.method_75260();
        // Always positive here, because speeds below DAMAGE_SPEED returned early.
        float dmg = (float) (Math.max(0.0D, state.measuredSpeed - DAMAGE_SPEED) * DAMAGE_PER_SPEED);
        // The player's box is expanded 1.2 blocks horizontally and 0.6 blocks vertically. Dead
        // entities and the runner are excluded.
        List<class_1309> nearby = world.method_8390(class_1309.class,
                player.method_5829().method_1009(1.2D, 0.6D, 1.2D), entity -> entity != player && entity.method_5805());
        for (class_1309 target : nearby) {
            // Players are never damaged or glassed by this.
            if (target instanceof class_3222) {
                continue;
            }
            if (dmg > 0.0F && !isCoolingDown(player.method_5667(), target.method_5667(), now)) {
                target.method_64397(world, world.method_48963().method_48802(player), dmg);
                class_243 push = target.method_73189().method_1020(player.method_73189());
                // The push is flattened so it is purely horizontal. A separate 0.35 upward
                // velocity is set below.
                push = new class_243(push.field_1352, 0.0D, push.field_1350);
                // Targets at exactly the player's horizontal position take damage but are not
                // pushed, which avoids normalising a zero vector.
                if (push.method_1027() > 0.0001D) {
                    push = push.method_1029().method_1021(0.9D);
                    target.method_18800(push.field_1352, 0.35D, push.field_1350);
                    target.field_64356 = true;
                }
                // Ten ticks before the same player can damage this mob again.
                setCooldown(player.method_5667(), target.method_5667(), now + 10L);
                world.method_65096(class_2398.field_11205, target.method_23317(), target.method_23318() + 1.0D,
                        target.method_23321(), 8, 0.3D, 0.3D, 0.3D, 0.15D);
            }
            // Glassing is outside the cooldown check, so it applies every tick while touching. At
            // speed 1.0 the amount is 0.25 + 0.4 = 0.65.
            if (state.measuredSpeed >= GLASS_SPEED) {
                MobGlassManager.hit(target, 0.25F + 0.4F * (float) state.measuredSpeed);
            }
        }
    }

    private static boolean isCoolingDown(UUID playerId, UUID targetId, long now) {
        Map<UUID, Long> map = HIT_COOLDOWNS.get(playerId);
        if (map == null) {
            return false;
        }
        Long until = map.get(targetId);
        // The cooldown has expired once world time reaches the stored tick.
        return until != null && until > now;
    }

    private static void setCooldown(UUID playerId, UUID targetId, long until) {
        HIT_COOLDOWNS.computeIfAbsent(playerId, key -> new HashMap<>()).put(targetId, until);
    }

    private static class_243 horizontalLook(class_3222 player) {
        // Pitch is removed so markers sit level ahead even when the player looks up or down.
        class_243 look = player.method_5828(1.0F);
        class_243 flat = new class_243(look.field_1352, 0.0D, look.field_1350);
        // When looking straight up or down the flat vector vanishes, so +Z is used as the
        // fallback.
        if (flat.method_1027() < 0.0001D) {
            return new class_243(0.0D, 0.0D, 1.0D);
        }
        return flat.method_1029();
    }

    /**
     * Spawns a marker ahead of the player at the slot's distance: a block display
     * scaled into a thin frame, with its center point one block above the ground.
     */
    private static Marker createMarker(class_3218 world, class_3222 player, int slot) {
        class_243 base = player.method_73189();
        class_243 look = horizontalLook(player);
        class_243 groundPos = base.method_1019(look.method_1021(DISTANCES[slot]));
        // The centre is used for hit checks one block above the player's feet, at the marker's
        // horizontal spot.
        class_243 centerPos = new class_243(groundPos.field_1352, base.field_1351 + 1.0D, groundPos.field_1350);

        class_8113.class_8115 display = new class_8113.class_8115(class_1299.field_42460, world);
        display.method_48883(class_2246.field_10271.method_9564());
        display.method_48847(class_8113.class_8114.field_42406);
        display.method_48861(2.0F);
        display.method_5684(true);
        display.method_5814(groundPos.field_1352, base.field_1351, groundPos.field_1350);
        display.method_36456(player.method_36454());
        // Scales the block to 1.8 wide, 2 tall and 0.24 thick, offset so it is centred on its
        // position.
        display.method_48849(new class_4590(
                new Vector3f(-0.9F, 0.0F, -0.12F), new Quaternionf(),
                new Vector3f(1.8F, 2.0F, 0.24F), new Quaternionf()));
        world.method_8649(display);
        world.method_65096(new class_2390(0x66D9FF, 1.0F), centerPos.field_1352, centerPos.field_1351,
                centerPos.field_1350, 10, 0.7D, 0.9D, 0.2D, 0.0D);
        return new Marker(slot, centerPos, display);
    }

    /**
     * Moves a marker back onto the player's look direction when it is still ahead
     * but more than 25 degrees off; otherwise just shows its particles.
     */
    private static void aimMarker(class_3218 world, class_3222 player, Marker marker, class_243 look) {
        class_243 base = player.method_73189();
        class_243 toMarker = marker.centerPos.method_1020(base);
        class_243 flat = new class_243(toMarker.field_1352, 0.0D, toMarker.field_1350);
        // A marker directly above or below the player has no horizontal direction, so it is left
        // alone.
        if (flat.method_1027() < 0.0001D) {
            return;
        }
        double alignment = flat.method_1029().method_1026(look);
        // Clamped because rounding can push the dot product slightly past ±1, which would make
        // acos return NaN.
        double angle = Math.toDegrees(Math.acos(Math.max(-1.0D, Math.min(1.0D, alignment))));
        // Only markers still ahead are re-aimed. Markers behind are left for the miss check.
        if (angle > 25.0D && toMarker.method_1026(look) > 0.0D) {
            class_243 newGround = base.method_1019(look.method_1021(DISTANCES[marker.slot]));
            marker.centerPos = new class_243(newGround.field_1352, base.field_1351 + 1.0D, newGround.field_1350);
            if (marker.display != null && !marker.display.method_31481()) {
                marker.display.method_5814(newGround.field_1352, base.field_1351, newGround.field_1350);
                marker.display.method_36456(player.method_36454());
            }
            world.method_65096(new class_2390(0x66D9FF, 1.0F), marker.centerPos.field_1352,
                    marker.centerPos.field_1351, marker.centerPos.field_1350, 6, 0.5D, 0.8D, 0.5D, 0.02D);
            return;
        }
        world.method_65096(new class_2390(0x2FA8FF, 0.8F), marker.centerPos.field_1352, marker.centerPos.field_1351,
                marker.centerPos.field_1350, 3, 0.7D, 0.9D, 0.2D, 0.0D);
    }
}
