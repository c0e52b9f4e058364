/*
 * Wraps effect application and removal for living entities; hidden passes all three trailing
 * boolean flags as false, so callers give only duration and amplifier.
 */
package com.talrarix.randomheroes.power;

import net.minecraft.class_1291;
import net.minecraft.class_1293;
import net.minecraft.class_1309;
import net.minecraft.class_6880;

public final class EffectUtil {
    private EffectUtil() {
    }

    public static void hidden(class_1309 entity, class_6880<class_1291> effect, int duration, int amplifier) {
        entity.method_6092(new class_1293(effect, duration, amplifier, false, false, false));
    }

    public static void remove(class_1309 entity, class_6880<class_1291> effect) {
        entity.method_6016(effect);
    }
}
