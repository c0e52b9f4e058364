/*
 * Registers the mod's sound events during class loading. Each sound is keyed by a mod-namespaced
 * id that matches its entry in sounds.json. One overload builds a sound with no fixed range, and
 * the other builds one with a given fixed range.
 */
package com.talrarix.randomheroes;

import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_3414;
import net.minecraft.class_7923;

/** Custom sound effects, resolved client-side via assets/randomheroes/sounds.json. */
public final class ModSounds {
    /**
     * These use the one-argument overload, so no fixed range is set.
     */
    public static final class_3414 NAOYA_GLASS = register("naoya.glass");
    public static final class_3414 NAOYA_GLASS_BREAK = register("naoya.glass_break");
    /** Sound with a fixed range of 32 blocks. */
    public static final class_3414 RYU_SWEET = register("ryu.sweet", 32.0f);
    /** Music track for Ryu's ultimate. */
    public static final class_3414 RYU_ULT = register("music.ryu_ult");

    private ModSounds() {
    }

    /**
     * The same id serves both as the registry name and as the sound event's own id. This keeps the
     * two in step with sounds.json.
     */
    private static class_3414 register(String path) {
        class_2960 id = RandomHeroes.id(path);
        return class_2378.method_10230(class_7923.field_41172, id, class_3414.method_47908(id));
    }

    /**
     * Used only by RYU_SWEET. The range argument goes straight into the fixed-range factory.
     */
    private static class_3414 register(String path, float range) {
        class_2960 id = RandomHeroes.id(path);
        return class_2378.method_10230(class_7923.field_41172, id, class_3414.method_47909(id, range));
    }

    /**
     * Empty. Calling it loads the class and runs the registrations.
     */
    public static void init() {
    }
}
