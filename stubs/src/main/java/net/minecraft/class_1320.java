// Stand-in for Minecraft's EntityAttribute: an id and a default value.
package net.minecraft;

public record class_1320(String id, double defaultValue) implements class_6880<class_1320> {
    @Override
    public class_1320 value() {
        return this;
    }
}
