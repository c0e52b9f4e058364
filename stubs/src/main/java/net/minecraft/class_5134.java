// Stand-in for Minecraft's EntityAttributes.
package net.minecraft;

public final class class_5134 {
    public static final class_6880<class_1320> field_23716 = new class_1320("max_health", 20);
    public static final class_6880<class_1320> field_23718 = new class_1320("knockback_resistance", 0);
    public static final class_6880<class_1320> field_23719 = new class_1320("movement_speed", 0.1);
    public static final class_6880<class_1320> field_23721 = new class_1320("attack_damage", 1);
    public static final class_6880<class_1320> field_23724 = new class_1320("armor", 0);
    public static final class_6880<class_1320> field_23725 = new class_1320("armor_toughness", 0);
    public static final class_6880<class_1320> field_47760 = new class_1320("scale", 1);

    private class_5134() {
    }
}
