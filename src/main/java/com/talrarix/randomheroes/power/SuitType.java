package com.talrarix.randomheroes.power;

import com.talrarix.randomheroes.ModItems;

import net.minecraft.class_1792;
import net.minecraft.class_2561;

/**
 * The Arc Reactor suit variants and their stats.
 *
 * <ul>
 *   <li>{@link #SIMPLE} — the base suit.</li>
 *   <li>{@link #NANO} — faster and better armored than the base suit, with a
 *       little extra health and damage.</li>
 *   <li>{@link #HULKBUSTER} — much tougher and stronger, at the cost of a
 *       movement penalty.</li>
 * </ul>
 */
public enum SuitType {
    /**
     * Arguments are id, netherite cost, diamond cost.
     */
    SIMPLE("simple", 0, 0),
    NANO("nano", 3, 0),
    /**
     * Hulkbuster costs diamonds only, Nano netherite only.
     */
    HULKBUSTER("hulkbuster", 0, 15);

    private final String id;
    /** Netherite cost of the suit. */
    private final int netheriteCost;
    /** Diamond cost of the suit. */
    private final int diamondCost;

    SuitType(String id, int netheriteCost, int diamondCost) {
        this.id = id;
        this.netheriteCost = netheriteCost;
        this.diamondCost = diamondCost;
    }

    public String getId() {
        return id;
    }

    public int getNetheriteCost() {
        return netheriteCost;
    }

    public int getDiamondCost() {
        return diamondCost;
    }

    /** True when the suit costs nothing. */
    public boolean isFree() {
        // Only SIMPLE is free with the current costs.
        return netheriteCost == 0 && diamondCost == 0;
    }

    public String getTranslationKey() {
        // The id is part of the translation key, so renaming an id needs matching language
        // entries.
        return "suit.randomheroes." + id;
    }

    public class_2561 getDisplayName() {
        return class_2561.method_43471(getTranslationKey());
    }

    public String getDescriptionKey() {
        return "suit.randomheroes." + id + ".desc";
    }

    /** The Arc Reactor item matching this suit. */
    public class_1792 getReactorItem() {
        return switch (this) {
            case NANO -> ModItems.ARC_REACTOR_NANO;
            case HULKBUSTER -> ModItems.ARC_REACTOR_HULKBUSTER;
            // SIMPLE and any future variant not listed here get the plain reactor.
            default -> ModItems.ARC_REACTOR;
        };
    }

    /** Armor points granted by the suit. */
    public double getArmor() {
        return switch (this) {
            case HULKBUSTER -> 14;
            case NANO -> 8;
            default -> 4;
        };
    }

    /** Extra max health granted by the suit. */
    public double getBonusHealth() {
        return switch (this) {
            case HULKBUSTER -> 20;
            case NANO -> 4;
            default -> 0;
        };
    }

    /** Bonus attack damage. */
    public double getBonusDamage() {
        return switch (this) {
            case HULKBUSTER -> 8;
            case NANO -> 2;
            default -> 0;
        };
    }

    /** Movement-speed multiplier delta. */
    public double getSpeedMultiplier() {
        // A delta, not a factor: +0.12 is 12% faster, -0.25 is 25% slower, and SIMPLE leaves speed
        // unchanged.
        return switch (this) {
            case NANO -> 0.12;
            case HULKBUSTER -> -0.25;
            default -> 0.0;
        };
    }

    /** Visual scale — the Hulkbuster towers over its wearer. */
    public double getScale() {
        return this == HULKBUSTER ? 1.4 : 1.0;
    }

    /** Flight speed — nano flies fastest, hulkbuster slowest. */
    public double getFlightSpeed() {
        return switch (this) {
            case NANO -> 2.4;
            case HULKBUSTER -> 1.5;
            default -> 1.8;
        };
    }

    /** Fly speed — nano is quickest, hulkbuster slowest. */
    public float getFlySpeed() {
        return switch (this) {
            case NANO -> 0.09f;
            case HULKBUSTER -> 0.04f;
            default -> 0.06f;
        };
    }

    /** Repulsor damage per hit. */
    public float getRepulsorDamage() {
        return switch (this) {
            case HULKBUSTER -> 7f;
            case NANO -> 5f;
            default -> 4f;
        };
    }

    /** Repulsor beams per shot: 3 with arcs active, otherwise 1. */
    public int getRepulsorCount(boolean arcsActive) {
        // The suit type does not affect the beam count.
        return arcsActive ? 3 : 1;
    }

    public boolean isHulkbuster() {
        return this == HULKBUSTER;
    }

    /** Maps an ordinal back to a suit, falling back to SIMPLE when out of range. */
    public static SuitType byOrdinal(int ordinal) {
        SuitType[] values = values();
        // Negative or too-large ordinals fall back to SIMPLE, so reordering the constants changes
        // which suit a stored ordinal maps to.
        return ordinal >= 0 && ordinal < values.length ? values[ordinal] : SIMPLE;
    }
}
