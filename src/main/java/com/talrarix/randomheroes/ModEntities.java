/*
 * Declares two projectile-style entity types and registers them in the game's entity registry
 * while the class is being loaded. The registrations happen in static field initializers, so they
 * run once, the first time anything touches this class. RandomHeroes calls init during mod
 * start-up so that this happens early.
 */
package com.talrarix.randomheroes;

import com.talrarix.randomheroes.entity.RepulsorEntity;
import com.talrarix.randomheroes.entity.RyuEnergyEntity;

import net.minecraft.class_1299;
import net.minecraft.class_1311;
import net.minecraft.class_2378;
import net.minecraft.class_5321;
import net.minecraft.class_7923;
import net.minecraft.class_7924;

/**
 * Entity registry for the mod.
 */
public final class ModEntities {
    /**
     * The id string "repulsor" appears twice: once for the registry name and once for the key
     * handed to the builder. The two must stay identical, so rename both together.
     */
    public static final class_1299<RepulsorEntity> REPULSOR = class_2378.method_10230(
            class_7923.field_41177,
            RandomHeroes.id("repulsor"),
            class_1299.class_1300.<RepulsorEntity>method_5903(RepulsorEntity::new, class_1311.field_17715)
                    .method_17687(0.25f, 0.25f)
                    .method_27299(8)
                    .method_5905(class_5321.method_29179(class_7924.field_41266, RandomHeroes.id("repulsor"))));

    /**
     * Built the same way as REPULSOR, with a larger 0.6 size. Here too, the registry id and the
     * builder key must share the "ryu_energy" string.
     */
    public static final class_1299<RyuEnergyEntity> RYU_ENERGY = class_2378.method_10230(
            class_7923.field_41177,
            RandomHeroes.id("ryu_energy"),
            class_1299.class_1300.<RyuEnergyEntity>method_5903(RyuEnergyEntity::new, class_1311.field_17715)
                    .method_17687(0.6f, 0.6f)
                    .method_27299(8)
                    .method_5905(class_5321.method_29179(class_7924.field_41266, RandomHeroes.id("ryu_energy"))));

    private ModEntities() {
    }

    /**
     * The body is empty on purpose. Calling it loads the class, and loading runs the static
     * registrations above.
     */
    public static void init() {
        // Triggers static init
    }
}
