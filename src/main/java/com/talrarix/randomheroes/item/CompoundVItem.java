/*
 * Turns one use of the held item by a class_3222 user into a randomly chosen power. method_7836
 * draws a boolean from the player's random source and passes HOMELANDER or A_TRAIN at level 1 to
 * PowerManager.grantPower. It then layers two sounds at the player's position, sends a translated
 * message naming the power, and takes one item from the held stack. method_67187 adds two
 * translated tooltip lines ahead of the base class's own.
 */
package com.talrarix.randomheroes.item;

import com.talrarix.randomheroes.power.PowerManager;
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

/**
 * "Compound V" — a chance-based route to power. Usable by any player; an even
 * chance grants HOMELANDER, otherwise A_TRAIN.
 */
public class CompoundVItem extends class_1792 {
    public CompoundVItem(class_1792.class_1793 settings) {
        super(settings);
    }

    @Override
    public class_1269 method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        class_1799 stack = user.method_5998(hand);
        // Users of any other type get the same return value below but receive no power and keep
        // the item, since every effect and the decrement sit inside this branch.
        if (user instanceof class_3222 player) {
            boolean success = player.method_59922().method_43056();
            PowerType granted = success ? PowerType.HOMELANDER : PowerType.A_TRAIN;
            PowerManager.grantPower(player, granted, 1);

            world.method_60511(null, player.method_23317(), player.method_23320(), player.method_23321(),
                class_3417.field_20613, class_3419.field_15248, 1.0f, 0.8f);
            world.method_43128(null, player.method_23317(), player.method_23320(), player.method_23321(),
                class_3417.field_14709, class_3419.field_15248, 0.6f, 1.6f);

            player.method_7353(
                class_2561.method_43469("message.randomheroes.compound_v", granted.getDisplayName())
                    .method_27692(class_124.field_1060), false);
            // The decrement comes last, after the power is granted and the feedback sent, and
            // removes exactly one item from the stack in the hand that was used.
            stack.method_7934(1);
        }
        return class_1269.field_5812;
    }

    @Override
    public void method_67187(class_1799 stack, class_1792.class_9635 context,
                             class_10712 displayComponent,
                             Consumer<class_2561> textConsumer, class_1836 type) {
        // Both translated lines are handed to the consumer before the super call, so they sit
        // above whatever the base class appends.
        textConsumer.accept(
            class_2561.method_43471("tooltip.randomheroes.compound_v")
                .method_27692(class_124.field_1080));
        textConsumer.accept(
            class_2561.method_43471("tooltip.randomheroes.compound_v_chance")
                .method_27692(class_124.field_1063));
        super.method_67187(stack, context, displayComponent, textConsumer, type);
    }
}
