/*
 * Plays the Flowery ult song as a sound whose volume only FloweryUltClient changes.
 * FloweryUltClient creates one per ult, calls setVolume every tick to fade it in and out, and
 * removes it through the sound manager once the fade-out ends.
 */
package com.talrarix.randomheroes.client;

import net.minecraft.class_1102;
import net.minecraft.class_1113;
import net.minecraft.class_1117;
import net.minecraft.class_2960;
import net.minecraft.class_3419;
import net.minecraft.class_3532;
import net.minecraft.class_5819;

/** A relative, non-attenuating, non-looping sound whose volume is driven manually for the
 *  song's fade. */
public class FloweryUltSound extends class_1102 implements class_1117 {

    public FloweryUltSound(class_2960 soundId) {
        super(soundId, class_3419.field_15253, class_5819.method_43047());
        this.field_5446 = false;
        this.field_5451 = 0;
        this.field_18936 = true;
        this.field_5440 = class_1113.class_1114.field_5478;
    }

    /**
     * Clamps into 0 to 1, so an out-of-range value such as 1.02 plays at 1.0.
     */
    public void setVolume(float value) {
        this.field_5442 = class_3532.method_15363(value, 0.0F, 1.0F);
    }

    @Override
    public void method_16896() { }

    @Override
    public boolean method_4793() {
        return false; // stopped explicitly by FloweryUltClient
    }
}
