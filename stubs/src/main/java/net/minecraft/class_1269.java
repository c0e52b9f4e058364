// Stand-in for Minecraft's ActionResult and its kinds: pass, success, fail.
package net.minecraft;

public abstract class class_1269 {
    public static final class_9859 field_5811 = new class_9859();
    public static final class_9860 field_5812 = new class_9860("SUCCESS");
    public static final class_9860 field_21466 = new class_9860("CONSUME");
    public static final class_9857 field_5814 = new class_9857();

    public static final class class_9859 extends class_1269 {
        @Override
        public String toString() {
            return "PASS";
        }
    }

    public static final class class_9860 extends class_1269 {
        private final String name;

        class_9860(String name) {
            this.name = name;
        }

        @Override
        public String toString() {
            return name;
        }
    }

    public static final class class_9857 extends class_1269 {
        @Override
        public String toString() {
            return "FAIL";
        }
    }
}
