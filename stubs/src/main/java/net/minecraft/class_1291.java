// Stand-in for Minecraft's StatusEffect: an id only (effects do nothing in play here).
package net.minecraft;

public record class_1291(String id) implements class_6880<class_1291> {
    @Override
    public class_1291 value() {
        return this;
    }
}
