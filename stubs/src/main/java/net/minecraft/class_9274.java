// Stand-in for Minecraft's AttributeModifierSlot.
package net.minecraft;

public record class_9274(String name) {
    public static final class_9274 field_49222 = new class_9274("armor");

    /**
     * Builds a new value on each call, where Minecraft's enum gives back a constant.
     */
    public static class_9274 method_59524(class_1304 slot) {
        return new class_9274(slot.getName());
    }
}
