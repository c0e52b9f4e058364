/*
 * Lists the hero powers a player can hold, each with a lowercase id used for saving and for
 * translation keys, plus an RGB color. NONE marks a player without a hero, and both CODEC and
 * byOrdinal fall back to it for unknown input instead of failing.
 */
package com.talrarix.randomheroes.power;

import com.mojang.serialization.Codec;

import net.minecraft.class_2561;

/**
 * Identifies which hero power (if any) a player currently holds.
 */
public enum PowerType {
    NONE("none", 0xFFFFFF),
    HOMELANDER("homelander", 0xFF4040),
    A_TRAIN("a_train", 0x3FA9FF),
    NAOYA("naoya", 0xFFA53F),
    FLOWERY("flowery", 0xFFE45C),
    IRON_MAN("iron_man", 0x66D9FF),
    RYU("ryu", 0x2E7BFF);

    /**
     * Encodes as the id string; an unrecognised string decodes to NONE through byId.
     */
    public static final Codec<PowerType> CODEC = Codec.STRING.xmap(PowerType::byId, PowerType::getId);

    private final String id;
    private final int color;

    PowerType(String id, int color) {
        this.id = id;
        this.color = color;
    }

    public String getId() {
        return this.id;
    }

    public int getColor() {
        return this.color;
    }

    public String getTranslationKey() {
        // For example, IRON_MAN yields power.randomheroes.iron_man.
        return "power.randomheroes." + this.id;
    }

    public class_2561 getDisplayName() {
        return class_2561.method_43471(this.getTranslationKey());
    }

    public boolean isHero() {
        return this != NONE;
    }

    public static PowerType byId(String id) {
        for (PowerType type : values()) {
            if (type.id.equals(id)) {
                return type;
            }
        }
        return NONE;
    }

    public static PowerType byOrdinal(int ordinal) {
        PowerType[] values = values();
        // Out-of-range values such as -1 or 7 return NONE.
        return ordinal >= 0 && ordinal < values.length ? values[ordinal] : NONE;
    }
}
