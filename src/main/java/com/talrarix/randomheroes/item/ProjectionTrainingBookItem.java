/*
 * Teaches the NAOYA power through a consumable book, then raises the player's stored mastery by
 * one on each further use. method_7836 reads the player's PowerState from ModAttachments. A player
 * without NAOYA gets it at level 1 through PowerManager, a NAOYA holder below MAX_MASTERY has
 * mastery incremented directly on the state, and one at the cap is refused. Both success paths
 * share the two sounds and consume one book, while the refusal returns early and keeps it.
 */
package com.talrarix.randomheroes.item;

import com.talrarix.randomheroes.power.ModAttachments;
import com.talrarix.randomheroes.power.PowerManager;
import com.talrarix.randomheroes.power.PowerState;
import com.talrarix.randomheroes.power.PowerType;

import java.util.function.Consumer;

import net.minecraft.class_10712;
import net.minecraft.class_124;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_1937;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;

public class ProjectionTrainingBookItem extends class_1792 {
    /**
     * The cap is compared with >=, so a mastery already above 3 is refused exactly like 3.
     */
    public static final int MAX_MASTERY = 3;

    public ProjectionTrainingBookItem(class_1792.class_1793 settings) {
        super(settings);
    }

    @Override
    public class_1269 method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        class_1799 stack = user.method_5998(hand);
        if (!(user instanceof class_3222 player)) {
            return class_1269.field_5812;
        }

        PowerState state = ModAttachments.get(player);
        // Any power other than NAOYA, whatever it is, sends the player down the first-use branch.
        boolean first = state.getPower() != PowerType.NAOYA;

        if (first) {
            // First use: grant the NAOYA power via the manager.
            PowerManager.grantPower(player, PowerType.NAOYA, 1);
            player.method_7353(
                class_2561.method_43471("message.randomheroes.projection_learned").method_27692(class_124.field_1065),
                false);
        } else {
            // Subsequent uses: deepen mastery up to the cap.
            if (state.getMastery() >= MAX_MASTERY) {
                player.method_7353(
                    class_2561.method_43471("message.randomheroes.projection_maxed").method_27692(class_124.field_1061),
                    true);
                // Returning here, before the sounds and the decrement, leaves the book in the
                // stack.
                return class_1269.field_5814;
            }
            // Worked case: mastery 2 passes the cap check and becomes 3 here, the message below
            // reports 3 of 3, and the next use hits the refusal.
            state.setMastery(state.getMastery() + 1);
            player.method_7353(
                class_2561.method_43469("message.randomheroes.projection_mastery",
                    state.getMastery(), MAX_MASTERY).method_27692(class_124.field_1065),
                false);
        }

        world.method_43128(null, player.method_23317(), player.method_23320(), player.method_23321(),
            class_3417.field_17481, class_3419.field_15248, 1.0f, 1.2f);
        world.method_43128(null, player.method_23317(), player.method_23320(), player.method_23321(),
            class_3417.field_26980, class_3419.field_15248, 0.9f, 1.4f);

        stack.method_7934(1);
        return class_1269.field_5812;
    }

    @Override
    public void method_67187(class_1799 stack, class_1792.class_9635 context,
                             class_10712 displayComponent,
                             Consumer<class_2561> textConsumer, class_1836 type) {
        textConsumer.accept(
            class_2561.method_43471("tooltip.randomheroes.projection_training_book")
                .method_27692(class_124.field_1080));
        textConsumer.accept(
            class_2561.method_43471("tooltip.randomheroes.projection_training_book_mastery")
                .method_27692(class_124.field_1063));
        super.method_67187(stack, context, displayComponent, textConsumer, type);
    }
}
