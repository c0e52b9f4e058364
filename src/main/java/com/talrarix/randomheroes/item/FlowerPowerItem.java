/*
 * Grants the FLOWERY power at level 1 when a class_3222 user uses the item, then plays two sounds
 * at the player's position, sends a translated message and takes one item from the held stack.
 * Other user types get the same return value with no effect and keep the item. The tooltip method
 * adds two translated lines ahead of the base class's own.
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

public class FlowerPowerItem extends class_1792 {
    public FlowerPowerItem(class_1792.class_1793 settings) {
        super(settings);
    }

    @Override
    public class_1269 method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        class_1799 stack = user.method_5998(hand);
        if (user instanceof class_3222 player) {
            // There is no random roll here, so every use by a class_3222 player grants the same
            // power at the same level.
            PowerManager.grantPower(player, PowerType.FLOWERY, 1);

            world.method_43128(null, player.method_23317(), player.method_23320(), player.method_23321(),
                class_3417.field_21879, class_3419.field_15248, 1.0f, 0.7f);
            world.method_43128(null, player.method_23317(), player.method_23320(), player.method_23321(),
                class_3417.field_14709, class_3419.field_15248, 0.8f, 1.8f);

            player.method_7353(
                class_2561.method_43471("message.randomheroes.flower_power")
                    .method_27692(class_124.field_1054), false);
            stack.method_7934(1);
        }
        return class_1269.field_5812;
    }

    @Override
    public void method_67187(class_1799 stack, class_1792.class_9635 context,
                             class_10712 displayComponent,
                             Consumer<class_2561> textConsumer, class_1836 type) {
        // The two keys get different formatting constants, so the second line is styled apart from
        // the first.
        textConsumer.accept(
            class_2561.method_43471("tooltip.randomheroes.flower_power")
                .method_27692(class_124.field_1080));
        textConsumer.accept(
            class_2561.method_43471("tooltip.randomheroes.flower_power_ult")
                .method_27692(class_124.field_1063));
        super.method_67187(stack, context, displayComponent, textConsumer, type);
    }
}
