// Stand-in for Minecraft's DamageTypes.
package net.minecraft;

/**
 * Only five keys exist here; Minecraft's DamageTypes defines many more.
 */
public final class class_8111 {
    private static final class_5321<class_2378<Object>> REGISTRY = class_5321.ofRegistry("damage_type");
    public static final class_5321<Object> field_42347 = key("out_of_world");
    public static final class_5321<Object> field_44869 = key("generic_kill");
    public static final class_5321<Object> GENERIC = key("generic");
    public static final class_5321<Object> PLAYER_ATTACK = key("player_attack");
    public static final class_5321<Object> ARROW = key("arrow");

    private class_8111() {
    }

    private static class_5321<Object> key(String path) {
        return class_5321.method_29179(REGISTRY, class_2960.method_60655("minecraft", path));
    }
}
