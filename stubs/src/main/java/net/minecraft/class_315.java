// Stand-in for Minecraft's GameOptions: the HUD flag and the movement and use keys.
package net.minecraft;

public class class_315 {
    public static final int USE_BUTTON = -1;
    public boolean field_1842;
    public final class_304 field_1894 = key("key.forward", 87);
    public final class_304 jumpKey = key("key.jump", 32);
    public final class_304 sneakKey = key("key.sneak", 340);
    public final class_304 field_1904 = key("key.use", USE_BUTTON);

    private static class_304 key(String id, int code) {
        class_304 key = new class_304(id, class_3675.class_307.field_1668, code, class_304.class_11900.field_62556);
        class_304.ALL.add(key);
        return key;
    }
}
