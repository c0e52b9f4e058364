package com.talrarix.randomheroes.item;

import com.talrarix.randomheroes.ModItems;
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

/**
 * Power Containers are consumable items that store exactly one hero power.
 *
 * <ul>
 *   <li>Filled + use: extracts the stored power into the player (consumed).</li>
 *   <li>Empty + use: if the player already holds a power, converts that power into
 *       a filled container (consumed).
 *       If the player does not yet have a power, a message is shown instead.</li>
 * </ul>
 */
public class PowerContainerItem extends class_1792 {
    /**
     * A hero type marks a filled container; a non-hero type marks the empty one.
     */
    private final PowerType stored;

    public PowerContainerItem(class_1792.class_1793 settings, PowerType stored) {
        super(settings);
        this.stored = stored;
    }

    public PowerType getStored() {
        return stored;
    }

    @Override
    public class_1269 method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        class_1799 stack = user.method_5998(hand);
        // Only the server player changes power state; other sides just report success.
        if (!(user instanceof class_3222 player)) {
            return class_1269.field_5812;
        }

        if (stored.isHero()) {
            // Filled container → extract this specific power (ignores current state).
            PowerManager.grantPower(player, stored, 1);
            // The filled container becomes an empty POWER_CONTAINER, so one power moves out per
            // use.
            swap(player, hand, stack, new class_1799(ModItems.POWER_CONTAINER));

            world.method_43128(null, player.method_23317(), player.method_23320(), player.method_23321(),
                class_3417.field_14703, class_3419.field_15248, 0.8f, 1.5f);
            player.method_7353(
                class_2561.method_43469("message.randomheroes.container_release", stored.getDisplayName())
                    .method_27692(class_124.field_1075), false);
            return class_1269.field_5812;
        }

        // Empty container → only transfer a power the player actually holds.
        PowerState state = ModAttachments.get(player);
        // If the player holds no hero power, fail with an action-bar message and consume nothing.
        if (!state.getPower().isHero()) {
            player.method_7353(
                class_2561.method_43471("message.randomheroes.container_no_power")
                    .method_27692(class_124.field_1061), true);
            return class_1269.field_5814;
        }

        PowerType taken = state.getPower();
        // The filled stack is built before removePower, which would otherwise clear the type being
        // read.
        class_1799 filled = new class_1799(ModItems.containerFor(taken));
        // The power is removed before the swap so the player never keeps the power and the filled
        // container together.
        PowerManager.removePower(player);
        swap(player, hand, stack, filled);

        world.method_43128(null, player.method_23317(), player.method_23320(), player.method_23321(),
            class_3417.field_19344, class_3419.field_15248, 0.8f, 1.2f);
        player.method_7353(
            class_2561.method_43469("message.randomheroes.container_take", taken.getDisplayName())
                .method_27692(class_124.field_1065), false);
        return class_1269.field_5812;
    }

    /**
     * Replaces {@code oldStack} held in {@code hand} with {@code newStack}.
     * In creative mode the held stack is replaced directly; otherwise one item is
     * consumed and the new one is delivered (inventory or dropped at feet).
     */
    private static void swap(class_3222 player, class_1268 hand, class_1799 oldStack, class_1799 newStack) {
        // In creative mode the held stack is overwritten rather than decremented, so the empty
        // container is replaced, not duplicated.
        if (player.method_68878()) {
            player.method_6122(hand, newStack);
        } else {
            // One item is taken first so a stack of one frees its slot for the new item.
            oldStack.method_7934(1);
            // When the inventory is full, the new stack is dropped at the player instead of being
            // lost.
            if (!player.method_31548().method_7394(newStack)) {
                player.method_7328(newStack, false);
            }
        }
    }

    @Override
    public void method_67187(class_1799 stack, class_1792.class_9635 context,
                             class_10712 displayComponent,
                             Consumer<class_2561> textConsumer, class_1836 type) {
        // The tooltip names the stored power only when one is held.
        if (stored.isHero()) {
            textConsumer.accept(
                class_2561.method_43469("tooltip.randomheroes.container_filled", stored.getDisplayName())
                    .method_27692(class_124.field_1080));
        } else {
            textConsumer.accept(
                class_2561.method_43471("tooltip.randomheroes.container_empty")
                    .method_27692(class_124.field_1080));
        }
        super.method_67187(stack, context, displayComponent, textConsumer, type);
    }
}
