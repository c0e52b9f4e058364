// Stand-in for Minecraft's EntityType: a factory with the entity's dimensions, and its builder.
package net.minecraft;

public final class class_1299<T extends class_1297> {
    public static final class_1299<class_8113.class_8123> field_42457 = vanilla("text_display", class_8113.class_8123::new, 0, 0);
    public static final class_1299<class_8113.class_8115> field_42460 = vanilla("block_display", class_8113.class_8115::new, 0, 0);
    public static final class_1299<class_1308> ZOMBIE = vanilla("zombie", class_1308::new, 0.6f, 1.95f);
    public static final class_1299<class_1542> ITEM = vanilla("item", class_1542::new, 0.25f, 0.25f);
    /**
     * A null factory makes create throw here, while Minecraft's player type returns null.
     */
    public static final class_1299<class_1657> PLAYER = vanilla("player", null, 0.6f, 1.8f);

    private final class_4049<T> factory;
    public final float width;
    public final float height;
    public final float eyeHeight;

    private class_1299(class_4049<T> factory, float width, float height) {
        this.factory = factory;
        this.width = width;
        this.height = height;
        // Any type that is 1.8 high gets 1.62 here, so builder-default types differ from
        // Minecraft's 0.85 × height (1.53).
        this.eyeHeight = height == 1.8f ? 1.62f : height * 0.85f;
    }

    private static <T extends class_1297> class_1299<T> vanilla(String path, class_4049<T> factory, float width, float height) {
        return class_2378.method_10230(class_7923.field_41177, class_2960.method_60655("minecraft", path),
                new class_1299<>(factory, width, height));
    }

    public T create(class_1937 world) {
        return factory.create(this, world);
    }

    @Override
    public String toString() {
        return String.valueOf(class_7923.field_41177.getId(this));
    }

    public interface class_4049<T extends class_1297> {
        T create(class_1299<T> type, class_1937 world);
    }

    public static final class class_1300<T extends class_1297> {
        private final class_4049<T> factory;
        private float width = 0.6f;
        private float height = 1.8f;

        private class_1300(class_4049<T> factory) {
            this.factory = factory;
        }

        public static <T extends class_1297> class_1300<T> method_5903(class_4049<T> factory, class_1311 group) {
            return new class_1300<>(factory);
        }

        public class_1300<T> method_17687(float width, float height) {
            this.width = width;
            this.height = height;
            return this;
        }

        /**
         * The range is dropped, while Minecraft keeps it.
         */
        public class_1300<T> method_27299(int range) {
            return this;
        }

        public class_1299<T> method_5905(class_5321<class_1299<?>> key) {
            return new class_1299<>(factory, width, height);
        }
    }
}
