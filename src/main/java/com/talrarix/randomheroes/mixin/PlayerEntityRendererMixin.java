/*
 * Client-side render hook on class_1007 that runs after method_4212's own body. For players that
 * ClientAuraState reports as boosting, it adds one extra rotation to the pose stack; other players
 * are left unchanged.
 */
package com.talrarix.randomheroes.mixin;

import com.talrarix.randomheroes.client.ClientAuraState;

import net.minecraft.class_10055;
import net.minecraft.class_1007;
import net.minecraft.class_4587;
import net.minecraft.class_7833;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_1007.class)
public class PlayerEntityRendererMixin {
    /** When boosting, rotate the avatar so it streams horizontally. */
    @Inject(method = "method_4212", at = @At("TAIL"))
    private void randomheroes$horizontalFlight(class_10055 state, class_4587 matrices, float tickProgress, float baseScale, CallbackInfo ci) {
        if (ClientAuraState.isBoosting(state.field_53528)) {
            // The angle is -90 minus the state's field_53448, so a value of 30 rotates by -120
            // degrees; it is applied last, on top of every transform method_4212 already pushed.
            matrices.method_22907(class_7833.field_40714.rotationDegrees(-90f - state.field_53448));
        }
    }
}
