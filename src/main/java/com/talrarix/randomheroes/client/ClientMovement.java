package com.talrarix.randomheroes.client;

import net.minecraft.class_1313;
import net.minecraft.class_243;
import net.minecraft.class_310;
import net.minecraft.class_746;

/**
 * Drives local-player motion client-side, every tick, according to the active power.
 */
public final class ClientMovement {
    /**
     * Speeds are blocks per tick passed straight to the move call.
     */
    public static final double HOMELANDER_BOOST = 1.9;
    public static final double A_TRAIN_MAX_SPEED = 1.7;
    public static final double FLOWERY_DASH_SPEED = 1.6;
    public static final double FLOWERY_ULT_DASH_SPEED = 2.0;

    /** A-Train's current ramped speed, kept client-side so it builds tick-to-tick. */
    private static double aTrainSpeed = 0.0;

    /** Flowery dash: the facing captured on the first dash tick. */
    private static class_243 dashDirection = class_243.field_1353;
    /**
     * Zero means no dash was running last tick, so the next positive dash tick captures a new
     * facing.
     */
    private static int previousDashTicks = 0;

    /**
     * Cleared on every tick outside the Ryu ult so a later ult starts fresh.
     */
    private static int previousRyuDashTicks = 0;
    private static class_243 ryuDashDirection = class_243.field_1353;

    private ClientMovement() {}

    public static void tick(class_310 mc) {
        class_746 player = mc.field_1724;
        if (player == null) return;

        // Glassed: no control at all, movement freezes.
        if (ClientPowerState.isGlassed()) {
            // Zero velocity and no sprint each tick; the ramp and dash trackers are cleared so
            // nothing resumes when the glass ends.
            player.method_18799(class_243.field_1353);
            player.method_5728(false);
            aTrainSpeed = 0.0;
            previousDashTicks = 0;
            previousRyuDashTicks = 0;
            return;
        }

        // Ryu ult: only the ult dash moves the player.
        if (ClientPowerState.ryuUltTicks() > 0) {
            // The A-Train ramp and the Flowery dash are dropped, so neither carries on after the
            // ult.
            aTrainSpeed = 0.0;
            previousDashTicks = 0;
            ryuDash(player);
            return;
        }
        previousRyuDashTicks = 0;

        switch (ClientPowerState.power()) {
            case HOMELANDER -> homelander(player);
            case A_TRAIN -> aTrain(player);
            case NAOYA -> naoya(player);
            case FLOWERY -> flowery(player);
            case IRON_MAN -> ironMan(mc, player);
            // Powers without custom movement still clear the ramp and dash state, so switching
            // power never keeps a stale speed.
            default -> { aTrainSpeed = 0.0; previousDashTicks = 0; }
        }
    }

    /** Ryu ult dash: while dash ticks remain, move one block per tick along the look direction. */
    private static void ryuDash(class_746 player) {
        int dash = ClientPowerState.ryuDashTicks();
        if (dash <= 0) return;
        class_243 dir = player.method_5828(1.0F);
        class_243 offset = dir.method_1021(1.0);
        // Velocity is zeroed before the move, so only the fixed one-block offset applies and no
        // momentum builds up.
        player.method_18799(class_243.field_1353);
        player.method_5784(class_1313.field_6305, offset);
        // Fall distance is reset so a dash that ends in the air does no fall damage on landing.
        player.field_6017 = 0.0;
    }

    /** Homelander flight: move along the look direction while boosting. */
    private static void homelander(class_746 player) {
        if (!ClientPowerState.boosting()) return;
        var look = player.method_5828(1.0F);
        player.method_18799(class_243.field_1353);
        player.method_5784(class_1313.field_6305, look.method_1021(HOMELANDER_BOOST));
        player.field_6017 = 0.0;
    }

    /** A-Train: ramp up a horizontal run while speed is active, decay off otherwise. */
    private static void aTrain(class_746 player) {
        if (!ClientPowerState.speedActive()) {
            // Decays 30% per tick, and the run coasts on at that speed; from the 1.7 cap it falls
            // below 0.05 and snaps to zero after about ten ticks.
            aTrainSpeed *= 0.70;
            if (aTrainSpeed < 0.05) aTrainSpeed = 0.0;
            else moveHorizontal(player, aTrainSpeed);
            return;
        }
        // Gains 0.07 per tick, so from rest it reaches the 1.7 cap in 25 ticks.
        aTrainSpeed = Math.min(A_TRAIN_MAX_SPEED, aTrainSpeed + 0.07);
        moveHorizontal(player, aTrainSpeed);
        player.method_5728(true);
    }

    /** Naoya: move horizontally at the synced speed once it passes a small threshold. */
    private static void naoya(class_746 player) {
        float speed = ClientPowerState.naoyaSpeed();
        // Below 0.08 the player moves normally, so a small leftover synced speed is ignored.
        if (speed < 0.08F) return;
        moveHorizontal(player, speed);
        player.method_5728(true);
    }

    /** Flowery dash: first pulls back along the captured facing, then dashes where the player
     *  currently looks with a slight rise; the ult dashes faster. */
    private static void flowery(class_746 player) {
        int dash = ClientPowerState.floweryDashTicks();
        if (dash <= 0) { previousDashTicks = 0; return; }

        // Capture the facing on the first dash tick.
        if (previousDashTicks == 0) dashDirection = player.method_5828(1.0F);
        previousDashTicks = dash;

        boolean ult = ClientPowerState.floweryUltTicks() > 0;
        class_243 offset;
        // Dash ticks count down, so values above 12 are the early pull-back phase and 12 or less
        // is the forward dash.
        if (dash > 12) {
            // Early ticks: back off against the captured facing.
            offset = dashDirection.method_1021(-0.5);
        } else {
            // Dash along the current facing, plus a slight rise.
            double speed = ult ? FLOWERY_ULT_DASH_SPEED : FLOWERY_DASH_SPEED;
            offset = player.method_5828(1.0F).method_1021(speed).method_1031(0.0, 0.06, 0.0);
        }
        // Horizontal velocity is dropped and only upward velocity is kept, scaled to 20%, so a
        // dash never adds a downward pull.
        player.method_18800(0.0, Math.max(0.0, player.method_18798().field_1351 * 0.2), 0.0);
        player.method_5784(class_1313.field_6305, offset);
        player.field_6017 = 0.0;
    }

    /** Iron Man: while flying with jump held, fly along the look direction at the suit's flight speed. */
    private static void ironMan(class_310 mc, class_746 player) {
        if (!player.method_31549().field_7479) return;
        // Reads whether the jump key is held right now.
        if (!mc.field_1690.field_1894.method_1434()) return;
        var look = player.method_5828(1.0F);
        player.method_18799(class_243.field_1353);
        player.method_5784(class_1313.field_6305, look.method_1021(ClientPowerState.currentSuit().getFlightSpeed()));
        player.field_6017 = 0.0;
    }

    /** Moves the player {@code speed} blocks along their flat (yaw-only) forward vector, keeping
     *  only the vertical component of their velocity. */
    private static void moveHorizontal(class_746 player, double speed) {
        class_243 look = player.method_5828(1.0F);
        class_243 flat = new class_243(look.field_1352, 0.0, look.field_1350);
        // Looking almost straight up or down leaves no usable horizontal direction, so no move is
        // made rather than normalizing a near-zero vector.
        if (flat.method_1027() < 1.0E-4) return;
        flat = flat.method_1029().method_1021(speed);
        // Horizontal velocity is cleared so only the applied offset moves the player sideways,
        // while gravity and jumps continue.
        player.method_18800(0.0, player.method_18798().field_1351, 0.0);
        player.method_5784(class_1313.field_6305, flat);
    }
}
