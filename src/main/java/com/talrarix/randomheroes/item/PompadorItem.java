/*
 * Defines an item with no use behaviour of its own, only a tooltip: method_67187 appends the lines
 * keyed pompador and pompador_ability, the second in a different formatting, and then lets the
 * base class add its lines after them.
 */
package com.talrarix.randomheroes.item;

import java.util.function.Consumer;

import net.minecraft.class_10712;
import net.minecraft.class_124;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_2561;

public class PompadorItem extends class_1792 {
    public PompadorItem(class_1792.class_1793 settings) {
        super(settings);
    }

    @Override
    public void method_67187(class_1799 stack, class_1792.class_9635 context,
                             class_10712 displayComponent,
                             Consumer<class_2561> textConsumer, class_1836 type) {
        textConsumer.accept(
            class_2561.method_43471("tooltip.randomheroes.pompador")
                .method_27692(class_124.field_1080));
        textConsumer.accept(
            class_2561.method_43471("tooltip.randomheroes.pompador_ability")
                .method_27692(class_124.field_1063));
        super.method_67187(stack, context, displayComponent, textConsumer, type);
    }
}
