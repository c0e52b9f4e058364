// Stand-in for Minecraft's SoundEvent: an id, with an optional fixed range.
package net.minecraft;

public record class_3414(class_2960 id, float range) implements class_6880<class_3414> {
    public static class_3414 method_47908(class_2960 id) {
        // Fixed 16 here, whereas Minecraft scales the range with volume.
        return new class_3414(id, 16.0f);
    }

    public static class_3414 method_47909(class_2960 id, float range) {
        return new class_3414(id, range);
    }

    @Override
    public class_3414 value() {
        return this;
    }
}
