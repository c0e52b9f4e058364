/*
 * Sound instance whose volume changes only through setVolume, which RyuUltClient calls every tick;
 * its per-tick hook is empty.
 */
package com.talrarix.randomheroes.client;

import net.minecraft.class_1102;
import net.minecraft.class_1113;
import net.minecraft.class_1117;
import net.minecraft.class_2960;
import net.minecraft.class_3419;
import net.minecraft.class_3532;
import net.minecraft.class_5819;

public class RyuUltSound extends class_1102 implements class_1117 {
    public RyuUltSound(class_2960 soundId) {
        super(soundId, class_3419.field_15253, class_5819.method_43047());
        field_5446 = false;
        field_5451 = 0;
        field_18936 = true;
        field_5440 = class_1113.class_1114.field_5478;
    }

    public void setVolume(float value) {
        // Values outside [0,1] are clamped, so 1.3 is stored as 1.0.
        field_5442 = class_3532.method_15363(value, 0.0f, 1.0f);
    }

    @Override
    public void method_16896() {
    }

    @Override
    public boolean method_4793() {
        return false;
    }
}
