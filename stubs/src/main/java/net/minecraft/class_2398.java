// Stand-in for Minecraft's ParticleTypes: distinct simple particle effects.
package net.minecraft;

public final class class_2398 {
    /**
     * These are plain records with no registry entry, unlike Minecraft's registered particle
     * types.
     */
    public static final class_2394 field_11205 = new Simple("11205");
    public static final class_2394 field_11207 = new Simple("11207");
    public static final class_2394 field_11221 = new Simple("11221");
    public static final class_2394 field_11227 = new Simple("11227");
    public static final class_2394 field_11236 = new Simple("11236");
    public static final class_2394 field_11240 = new Simple("11240");
    public static final class_2394 field_11248 = new Simple("11248");
    public static final class_2394 field_11251 = new Simple("11251");
    public static final class_2394 field_22246 = new Simple("22246");
    public static final class_2394 field_29644 = new Simple("29644");

    private class_2398() {
    }

    private record Simple(String id) implements class_2394 {
    }
}
