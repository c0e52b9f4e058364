/*
 * Lets a class_3222 holder fire IronManAbility repulsors continuously. method_7836 either triggers
 * the arcs ability when the player is sneaking, or fires once and starts holding the item. While
 * the item is held, method_7852 fires again every FIRE_PERIOD ticks of remaining use. Every firing
 * reads the player's PowerState from ModAttachments at that moment.
 */
package com.talrarix.randomheroes.item;

import com.talrarix.randomheroes.power.IronManAbility;
import com.talrarix.randomheroes.power.ModAttachments;
import com.talrarix.randomheroes.power.PowerState;

import java.util.function.Consumer;

import net.minecraft.class_10712;
import net.minecraft.class_124;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_1839;
import net.minecraft.class_1937;
import net.minecraft.class_2561;
import net.minecraft.class_3222;

public class RepulsorItem extends class_1792 {
    /**
     * Divides 72000 evenly, so the ticks that fire are exactly the multiples of 5 in the held-use
     * countdown.
     */
    private static final int FIRE_PERIOD = 5;

    public RepulsorItem(class_1792.class_1793 settings) {
        super(settings);
    }

    @Override
    public class_1269 method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        if (!(user instanceof class_3222 player)) {
            return class_1269.field_5812;
        }
        PowerState state = ModAttachments.get(player);

        if (player.method_5715()) {
            // Sneaking: Repulsor Arcs.
            IronManAbility.activateArcs(player, state);
            return class_1269.field_5812;
        }

        // Fire repulsors; hold to keep firing.
        IronManAbility.fireRepulsors(player, state);
        // Starting use here is what makes method_7852 run on later ticks; the sneaking branch
        // returns before this line, so the arcs path never enters the repeating fire.
        player.method_6019(hand);
        return class_1269.field_21466;
    }

    @Override
    public int method_7881(class_1799 stack, class_1309 user) {
        // The countdown handed to method_7852 as remainingUseTicks starts from this length.
        return 72000; // very long "held" duration
    }

    @Override
    public class_1839 method_7853(class_1799 stack) {
        return class_1839.field_8952;
    }

    @Override
    public void method_7852(class_1937 world, class_1309 user, class_1799 stack, int remainingUseTicks) {
        // Only a class_3222 holder fires; any other user ticks the item with no effect.
        if (!(user instanceof class_3222 player)) {
            return;
        }
        // Fire every FIRE_PERIOD ticks while held.
        if (remainingUseTicks % FIRE_PERIOD == 0) {
            // With a period of 5, remaining counts 71995 and 71990 fire, while 71994 through 71991
            // do not.
            IronManAbility.fireRepulsors(player, ModAttachments.get(player));
        }
    }

    @Override
    public void method_67187(class_1799 stack, class_1792.class_9635 context,
                             class_10712 displayComponent,
                             Consumer<class_2561> textConsumer, class_1836 type) {
        textConsumer.accept(
            class_2561.method_43471("tooltip.randomheroes.repulsor")
                .method_27692(class_124.field_1080));
        textConsumer.accept(
            class_2561.method_43471("tooltip.randomheroes.repulsor_arcs")
                .method_27692(class_124.field_1063));
        super.method_67187(stack, context, displayComponent, textConsumer, type);
    }
}
