// Stand-in for Minecraft's ItemGroup and its entries.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public final class class_1761 {
    private class_1761() {
    }

    public static class class_7704 {
        public final List<class_1799> stacks = new ArrayList<>();

        public void method_45420(class_1799 stack) {
            // Duplicates are kept here, while Minecraft's entries throw on them.
            stacks.add(stack);
        }

        public void method_45421(class_1935 item) {
            stacks.add(new class_1799(item));
        }
    }
}
