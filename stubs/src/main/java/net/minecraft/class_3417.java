// Stand-in for Minecraft's SoundEvents: distinct vanilla sound events (some as registry entries).
package net.minecraft;

public final class class_3417 {
    public static final class_6880<class_3414> field_14581 = of("14581");
    public static final class_3414 field_14583 = of("14583");
    public static final class_3414 field_14703 = of("14703");
    public static final class_3414 field_14706 = of("14706");
    public static final class_3414 field_14709 = of("14709");
    public static final class_6880<class_3414> field_14862 = of("14862");
    public static final class_3414 field_14891 = of("14891");
    public static final class_3414 field_14931 = of("14931");
    public static final class_3414 field_14970 = of("14970");
    public static final class_3414 field_15016 = of("15016");
    public static final class_3414 field_15081 = of("15081");
    public static final class_3414 field_15102 = of("15102");
    public static final class_6880<class_3414> field_15152 = of("15152");
    public static final class_3414 field_17481 = of("17481");
    public static final class_3414 field_19344 = of("19344");
    public static final class_6880<class_3414> field_20613 = of("20613");
    public static final class_3414 field_21076 = of("21076");
    public static final class_3414 field_21879 = of("21879");
    public static final class_3414 field_26979 = of("26979");
    public static final class_3414 field_26980 = of("26980");

    private class_3417() {
    }

    /**
     * Unlike Minecraft's SoundEvents, these are never registered in class_7923.field_41172.
     */
    private static class_3414 of(String n) {
        return class_3414.method_47908(class_2960.method_60655("minecraft", "vanilla." + n));
    }
}
