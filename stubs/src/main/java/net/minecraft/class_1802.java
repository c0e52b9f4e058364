// Stand-in for Minecraft's Items: air and the vanilla items the mod names.
package net.minecraft;

public final class class_1802 {
    /**
     * Only these three items exist here, unlike Minecraft's full list.
     */
    public static final class_1792 AIR = register("air");
    public static final class_1792 field_8477 = register("diamond");
    public static final class_1792 field_22020 = register("netherite_ingot");

    private class_1802() {
    }

    private static class_1792 register(String path) {
        class_5321<class_1792> key = class_5321.method_29179(class_7924.field_41197, class_2960.method_60655("minecraft", path));
        return class_2378.method_39197(class_7923.field_41178, key, new class_1792(new class_1792.class_1793().method_63686(key)));
    }
}
