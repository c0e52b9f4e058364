// Stand-in for Minecraft's EquipmentSlot.
package net.minecraft;

public enum class_1304 {
    field_6173, field_6171, field_6166, field_6172, field_6174, field_6169;

    public static class_1304 byName(String name) {
        return switch (name) {
            case "head" -> field_6169;
            case "chest" -> field_6174;
            case "legs" -> field_6172;
            case "feet" -> field_6166;
            // Hand names throw here, though Minecraft's byName accepts them.
            default -> throw new IllegalArgumentException("Unknown slot: " + name);
        };
    }

    public String getName() {
        return switch (this) {
            case field_6169 -> "head";
            case field_6174 -> "chest";
            case field_6172 -> "legs";
            case field_6166 -> "feet";
            case field_6171 -> "offhand";
            default -> "mainhand";
        };
    }
}
