// Stand-in for Minecraft's StatusEffects.
package net.minecraft;

public final class class_1294 {
    /**
     * These are unregistered records acting as their own entries, unlike Minecraft's registered
     * effects.
     */
    public static final class_6880<class_1291> field_5904 = new class_1291("speed");
    public static final class_6880<class_1291> field_5907 = new class_1291("resistance");
    public static final class_6880<class_1291> field_5909 = new class_1291("slowness");
    public static final class_6880<class_1291> field_5910 = new class_1291("strength");
    public static final class_6880<class_1291> field_5913 = new class_1291("jump_boost");
    public static final class_6880<class_1291> field_5914 = new class_1291("health_boost");

    private class_1294() {
    }
}
