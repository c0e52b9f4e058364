/*
 * Defines keys that name the equippable model assets used by the armor and head items. Creating a
 * key registers nothing; each key only points at a JSON asset with the same name.
 */
package com.talrarix.randomheroes;

import net.minecraft.class_10191;
import net.minecraft.class_10394;
import net.minecraft.class_5321;

/** Equippable model assets for the suits. */
public final class ModEquipment {
    // Entries in assets/randomheroes/equipment/<name>.json
    public static final class_5321<class_10394> ARC_REACTOR_ASSET =
            class_5321.method_29179(class_10191.field_55214, RandomHeroes.id("arc_reactor"));
    /**
     * The nano and hulkbuster assets take the reactor prefix in their ids. Their JSON file names
     * must match exactly.
     */
    public static final class_5321<class_10394> NANO_ASSET =
            class_5321.method_29179(class_10191.field_55214, RandomHeroes.id("arc_reactor_nano"));
    public static final class_5321<class_10394> HULKBUSTER_ASSET =
            class_5321.method_29179(class_10191.field_55214, RandomHeroes.id("arc_reactor_hulkbuster"));
    public static final class_5321<class_10394> POMPADOR_ASSET =
            class_5321.method_29179(class_10191.field_55214, RandomHeroes.id("pompador"));

    private ModEquipment() {
    }

    /**
     * Empty because these keys need no registration step. Calling it only loads the class.
     */
    public static void init() {
    }
}
