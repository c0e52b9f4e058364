/*
 * Holds one player's hero data in two tiers. Five private fields are saved and restored through
 * CODEC and the five-argument constructor. A large set of public fields is read and written
 * directly by tick logic such as ProjectionManager and zeroed by resetTransient. The setters clamp
 * mastery and flowery uses at zero and turn a null power into NONE, but the constructors store
 * whatever they are given.
 */
package com.talrarix.randomheroes.power;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

/**
 * Per-player power state.
 *
 * Holds the currently awarded hero, the mastery count, remaining flowery
 * activations, the suits the player owns (a bitmask over
 * {@link SuitType#ordinal()}) and which one is worn. Transient combat data is
 * kept out of the codec and cleared by {@link #resetTransient()}.
 */
public final class PowerState {
    /**
     * Each of the five keys is required, so data missing one fails to decode. The decoded values
     * go straight to the five-argument constructor, which skips the setters' clamping and seeds
     * floweryCharge from floweryUses.
     */
    public static final Codec<PowerState> CODEC = RecordCodecBuilder.create(
            instance -> instance.group(
                    PowerType.CODEC.fieldOf("power").forGetter(state -> state.power),
                    Codec.INT.fieldOf("mastery").forGetter(state -> state.mastery),
                    Codec.INT.fieldOf("flowery_uses").forGetter(state -> state.floweryUses),
                    Codec.INT.fieldOf("owned_suits").forGetter(state -> state.ownedSuits),
                    Codec.INT.fieldOf("current_suit").forGetter(state -> state.currentSuit))
            .apply(instance, PowerState::new));

    public static final int FLOWERY_MAX_USES = 7;

    private PowerType power = PowerType.NONE;
    private int mastery;
    private int floweryUses;
    /** Bitmask of owned Iron Man suits, indexed by {@link SuitType#ordinal()}. The first suit is owned by default. */
    private int ownedSuits = 1;
    /** Index of the currently worn Iron Man suit. */
    private int currentSuit;

    // ---- transient (not persisted) combat state ----
    public boolean abilityDown;
    public boolean laserDown;
    public int laserHeat;
    public int laserCooldown;
    /**
     * ProjectionManager sets this to 60 when the player is glassed, and isGlassed reports true
     * while it stays above zero.
     */
    public int glassTicks;
    /**
     * Counts misses in the current Projection run. Reaching ProjectionManager.MAX_MISSES (3)
     * glasses the player and resets it to 0; with no run active, it drops by one every 80 world
     * ticks.
     */
    public int projectionMiss;
    /**
     * ProjectionManager sets this from the run level: level 1 gives 0.85 + 0.32 = 1.17. Off the
     * course it is multiplied by 0.82 each tick until it falls under 0.12, then it snaps to 0.
     */
    public float naoyaSpeed;
    public int naoyaLevel;
    public int floweryCooldown;
    public int floweryDashTicks;
    public int floweryUltTicks;
    public long floweryLastPress;
    public int floweryCharge;
    public int nanoArcsTicks;
    public int repulsorCooldown;
    public boolean suitBroken;
    public boolean grantedFlight;
    /**
     * Holds the previous position. ProjectionManager reads it only when hasLastPos is true, using
     * it as the start of the stride it tests markers against.
     */
    public double lastX;
    public double lastY;
    public double lastZ;
    public boolean hasLastPos;
    /**
     * ProjectionManager needs at least 0.25 to hit a marker, 0.4 to damage touched mobs and 0.9 to
     * glass them.
     */
    public double measuredSpeed;
    public boolean speedActive;
    public boolean boosting;
    public long lastCollisionHit;
    public long lastAuraTick;

    // ---- RYU transient combat state ----
    public int ryuCharge;
    public boolean ryuCharging;
    public float ryuHeat;
    public int ryuOverloadTicks;
    public int ryuBursts;
    public int ryuUltTicks;
    public int ryuUltBurstTicks;
    public int ryuBurstWaveTicks;
    public int ryuDashTicks;
    public int ryuDashCooldown;
    public long ryuPressTicks;
    public boolean ryuHandledPress;
    public boolean ryuRemovePower;

    public PowerState() {
        this(PowerType.NONE, 0, 0, 1, 0);
    }

    public PowerState(PowerType power, int mastery, int floweryUses) {
        this(power, mastery, floweryUses, 1, 0);
    }

    public PowerState(PowerType power, int mastery, int floweryUses, int ownedSuits, int currentSuit) {
        this.power = power;
        this.mastery = mastery;
        this.floweryUses = floweryUses;
        // A newly built state starts with its charge equal to the stored uses, so 7 uses gives a
        // charge of 7.
        this.floweryCharge = floweryUses;
        this.ownedSuits = ownedSuits;
        this.currentSuit = currentSuit;
    }

    public int getOwnedSuits() {
        return this.ownedSuits;
    }

    public void setOwnedSuits(int ownedSuits) {
        this.ownedSuits = ownedSuits;
    }

    /** True when the player owns the given suit. */
    public boolean ownsSuit(SuitType suit) {
        // Tests the suit's bit: ordinal 2 checks mask 4, so the default mask of 1 owns only
        // ordinal 0.
        return (this.ownedSuits & (1 << suit.ordinal())) != 0;
    }

    /** Grants ownership of a suit without changing which one is worn. */
    public void ownSuit(SuitType suit) {
        this.ownedSuits |= 1 << suit.ordinal();
    }

    public SuitType getCurrentSuit() {
        // The worn suit is kept as an ordinal int so that the codec stores it as a plain integer.
        return SuitType.byOrdinal(this.currentSuit);
    }

    public void setCurrentSuit(SuitType suit) {
        this.currentSuit = suit.ordinal();
    }

    public PowerType getPower() {
        return this.power;
    }

    public void setPower(PowerType power) {
        // This setter never stores null, so callers may pass null to clear the hero.
        this.power = power == null ? PowerType.NONE : power;
    }

    public int getMastery() {
        return this.mastery;
    }

    public void setMastery(int mastery) {
        // Negative values clamp to zero, so -2 becomes 0; there is no upper bound here.
        this.mastery = Math.max(0, mastery);
    }

    public int getFloweryUses() {
        return this.floweryUses;
    }

    public void setFloweryUses(int uses) {
        this.floweryUses = Math.max(0, uses);
    }

    public boolean isGlassed() {
        return this.glassTicks > 0;
    }

    public boolean isFloweryUltActive() {
        return this.floweryUltTicks > 0;
    }

    /**
     * Leaves the persisted fields unchanged. It also leaves floweryCharge, grantedFlight, lastX,
     * lastY, lastZ, lastCollisionHit and lastAuraTick as they were.
     */
    public void resetTransient() {
        this.abilityDown = false;
        this.laserDown = false;
        this.laserHeat = 0;
        this.laserCooldown = 0;
        this.glassTicks = 0;
        this.projectionMiss = 0;
        this.naoyaSpeed = 0.0F;
        this.naoyaLevel = 0;
        this.floweryCooldown = 0;
        this.floweryDashTicks = 0;
        this.floweryUltTicks = 0;
        this.floweryLastPress = 0L;
        this.speedActive = false;
        this.boosting = false;
        this.measuredSpeed = 0.0D;
        this.hasLastPos = false;
        this.nanoArcsTicks = 0;
        this.repulsorCooldown = 0;
        this.suitBroken = false;
        this.ryuCharge = 0;
        this.ryuCharging = false;
        this.ryuHeat = 0.0F;
        this.ryuOverloadTicks = 0;
        this.ryuBursts = 0;
        this.ryuUltTicks = 0;
        this.ryuUltBurstTicks = 0;
        this.ryuBurstWaveTicks = 0;
        this.ryuDashTicks = 0;
        this.ryuDashCooldown = 0;
        this.ryuPressTicks = 0;
        this.ryuHandledPress = false;
        this.ryuRemovePower = false;
    }
}
