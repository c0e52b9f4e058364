// Stand-in for Minecraft's Blocks.
package net.minecraft;

public final class class_2246 {
    public static final class_2248 field_10033 = new class_2248("minecraft:glass");
    public static final class_2248 field_10271 = new class_2248("minecraft:light_blue_stained_glass");

    private class_2246() {
    }
}
