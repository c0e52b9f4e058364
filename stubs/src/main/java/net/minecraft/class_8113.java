// Stand-in for Minecraft's DisplayEntity with its block and text displays: they keep what is set on them.
package net.minecraft;

public abstract class class_8113 extends class_1297 {
    public class_8114 billboard = class_8114.field_42406;
    public float viewRange = 1;
    /**
     * Starts null here, while Minecraft's display entity starts with an identity transformation.
     */
    public class_4590 transformation;

    protected class_8113(class_1299<?> type, class_1937 world) {
        super(type, world);
    }

    public void method_48847(class_8114 billboard) {
        this.billboard = billboard;
    }

    public void method_48849(class_4590 transformation) {
        this.transformation = transformation;
    }

    public void method_48861(float viewRange) {
        this.viewRange = viewRange;
    }

    /**
     * Two modes only; Minecraft's BillboardMode has four.
     */
    public enum class_8114 {
        field_42406, field_42409
    }

    public static class class_8115 extends class_8113 {
        public class_2680 blockState;

        public class_8115(class_1299<?> type, class_1937 world) {
            super(type, world);
        }

        public void method_48883(class_2680 state) {
            blockState = state;
        }
    }

    public static class class_8123 extends class_8113 {
        public class_2561 text;
        public int background;

        public class_8123(class_1299<?> type, class_1937 world) {
            super(type, world);
        }

        public void method_48910(int background) {
            this.background = background;
        }

        public void method_48911(class_2561 text) {
            this.text = text;
        }
    }
}
