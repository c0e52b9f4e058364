// Stand-in for Minecraft's PlayerInventory: 36 slots, 0-8 the hotbar.
package net.minecraft;

import java.util.Arrays;
import java.util.function.Predicate;

public class class_1661 implements class_1263 {
    public final class_1799[] main = new class_1799[36];
    public int selected;

    public class_1661() {
        Arrays.fill(main, class_1799.EMPTY);
    }

    @Override
    public int method_5439() {
        return main.length;
    }

    @Override
    public class_1799 method_5438(int slot) {
        return main[slot];
    }

    /** Tops up stacks of the same item, then fills an empty slot; false when some is left over. */
    public boolean method_7394(class_1799 stack) {
        for (class_1799 slot : main) {
            // Stacks match by item only, ignoring components that Minecraft also compares.
            if (!stack.method_7960() && !slot.method_7960() && slot.method_7909() == stack.method_7909()) {
                int moved = Math.min(stack.method_7947(), slot.getMaxCount() - slot.method_7947());
                slot.setCount(slot.method_7947() + moved);
                stack.method_7934(moved);
            }
        }
        for (int i = 0; i < main.length && !stack.method_7960(); i++) {
            if (main[i].method_7960()) {
                int moved = Math.min(stack.method_7947(), stack.getMaxCount());
                main[i] = new class_1799(stack.method_7909(), moved);
                stack.method_7934(moved);
            }
        }
        return stack.method_7960();
    }

    public boolean method_55753(Predicate<class_1799> predicate) {
        return Arrays.stream(main).anyMatch(predicate);
    }
}
