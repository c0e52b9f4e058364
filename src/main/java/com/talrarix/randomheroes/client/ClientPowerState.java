/*
 * Holds the local player's power state in static fields that are read and written only on the
 * client thread. Each server sync goes through update, which overwrites every synced field from
 * one payload, and reset returns most of them to their defaults. ClientMovement and
 * ClientAuraState read the values back through the getters every tick. laserHeld is fed by local
 * input instead of the server, so neither update nor reset touches it.
 */
package com.talrarix.randomheroes.client;

import com.talrarix.randomheroes.net.PowerStatePayload;
import com.talrarix.randomheroes.power.PowerType;
import com.talrarix.randomheroes.power.SuitType;

/** The local player's power state as last synced from the server (client thread only). */
public final class ClientPowerState {
    private static PowerType power = PowerType.NONE;
    private static int mastery = 0;
    /**
     * Any positive value counts as glassed, and ClientMovement then zeroes the player's motion
     * each tick.
     */
    private static int glassTicks = 0;

    private static int floweryCharge = 0;
    private static int floweryCooldown = 0;
    /**
     * ClientMovement backs the player off while this is above 12 and dashes forward from 12 down
     * to 1.
     */
    private static int floweryDashTicks = 0;
    private static int floweryUltTicks = 0;

    private static float laserHeat = 0.0f;
    private static float projectionGauge = 0.0f;

    /**
     * A bitmask indexed by SuitType ordinal, tested by ownsSuit.
     */
    private static int ownedSuits = 1; // bit 0 set by default
    /**
     * Kept as an ordinal and turned into a SuitType by currentSuit().
     */
    private static int currentSuit = 0;
    private static int nanoArcsTicks = 0;
    private static int repulsorCooldown = 0;
    private static int naoyaLevel = 0;
    /**
     * ClientMovement ignores speeds below 0.08.
     */
    private static float naoyaSpeed = 0.0f;
    private static boolean overheated = false;
    private static boolean boosting = false;
    private static boolean speedActive = false;

    private static float ryuHeat = 0.0f;
    private static float ryuCharge = 0.0f;
    private static int ryuOverloadTicks = 0;
    private static int ryuBursts = 0;
    private static int ryuUltTicks = 0;
    private static int ryuUltBurstTicks = 0;
    /**
     * While the Ryu ult runs, each tick with this above zero moves the player one block along
     * their look direction.
     */
    private static int ryuDashTicks = 0;
    private static boolean ryuCharging = false;

    /** True while the laser key is held — local input, not synced. */
    private static boolean laserHeld = false;

    private ClientPowerState() {}

    public static void setLaserHeld(boolean held) { laserHeld = held; }
    public static boolean laserHeld() { return laserHeld; }

    /**
     * Replaces each synced field wholesale, so a field the server leaves at its default clears the
     * local value too.
     */
    public static void update(PowerStatePayload payload) {
        power = payload.power();
        mastery = payload.mastery();
        laserHeat = payload.laserHeat();
        overheated = payload.overheated();
        boosting = payload.boosting();
        speedActive = payload.speedActive();
        glassTicks = payload.glassTicks();
        projectionGauge = payload.projectionGauge();
        floweryCharge = payload.floweryCharge();
        floweryCooldown = payload.floweryCooldown();
        floweryDashTicks = payload.floweryDashTicks();
        floweryUltTicks = payload.floweryUltTicks();
        naoyaSpeed = payload.naoyaSpeed();
        naoyaLevel = payload.naoyaLevel();
        ownedSuits = payload.ownedSuits();
        currentSuit = payload.currentSuit();
        nanoArcsTicks = payload.nanoArcsTicks();
        repulsorCooldown = payload.repulsorCooldown();
        ryuHeat = payload.ryuHeat();
        ryuCharge = payload.ryuCharge();
        ryuOverloadTicks = payload.ryuOverloadTicks();
        ryuBursts = payload.ryuBursts();
        ryuUltTicks = payload.ryuUltTicks();
        ryuUltBurstTicks = payload.ryuUltBurstTicks();
        ryuDashTicks = payload.ryuDashTicks();
        ryuCharging = payload.ryuCharging();
    }

    public static void reset() {
        power = PowerType.NONE;
        mastery = 0;
        glassTicks = 0;
        floweryCharge = 0;
        floweryCooldown = 0;
        floweryDashTicks = 0;
        floweryUltTicks = 0;
        laserHeat = 0.0f;
        projectionGauge = 0.0f;
        naoyaSpeed = 0.0f;
        naoyaLevel = 0;
        overheated = false;
        boosting = false;
        speedActive = false;
        ryuHeat = 0.0f;
        ryuCharge = 0.0f;
        ryuOverloadTicks = 0;
        ryuBursts = 0;
        ryuUltTicks = 0;
        ryuUltBurstTicks = 0;
        ryuDashTicks = 0;
        ryuCharging = false;
    }

    public static PowerType power() { return power; }
    public static int mastery() { return mastery; }
    public static int glassTicks() { return glassTicks; }
    public static boolean isGlassed() { return glassTicks > 0; }
    public static int floweryCharge() { return floweryCharge; }
    public static int floweryCooldown() { return floweryCooldown; }
    public static int floweryDashTicks() { return floweryDashTicks; }
    public static int floweryUltTicks() { return floweryUltTicks; }
    public static float laserHeat() { return laserHeat; }
    public static float projectionGauge() { return projectionGauge; }

    public static int ownedSuits() { return ownedSuits; }
    /**
     * Tests the bit at the suit's ordinal: for ordinal 2 the mask is 1 << 2 = 4, and with
     * ownedSuits 5 (binary 101) the result is nonzero, so the suit counts as owned.
     */
    public static boolean ownsSuit(SuitType suit) { return (ownedSuits & (1 << suit.ordinal())) != 0; }
    public static SuitType currentSuit() { return SuitType.byOrdinal(currentSuit); }
    public static int nanoArcsTicks() { return nanoArcsTicks; }
    public static int repulsorCooldown() { return repulsorCooldown; }
    public static int naoyaLevel() { return naoyaLevel; }
    public static float naoyaSpeed() { return naoyaSpeed; }
    public static boolean overheated() { return overheated; }
    public static boolean boosting() { return boosting; }
    public static boolean speedActive() { return speedActive; }

    public static float ryuHeat() { return ryuHeat; }
    public static float ryuCharge() { return ryuCharge; }
    public static int ryuOverloadTicks() { return ryuOverloadTicks; }
    public static int ryuBursts() { return ryuBursts; }
    public static int ryuUltTicks() { return ryuUltTicks; }
    public static int ryuUltBurstTicks() { return ryuUltBurstTicks; }
    public static int ryuDashTicks() { return ryuDashTicks; }
    public static boolean ryuCharging() { return ryuCharging; }

    /** True while Ryu is overloaded OR his ultimate is active. */
    public static boolean isRyuFrozen() { return ryuOverloadTicks > 0 || ryuUltTicks > 0; }
    public static boolean isRyuUltBurst() { return ryuUltBurstTicks > 0; }
}
