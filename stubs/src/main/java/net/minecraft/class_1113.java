// Stand-in for Minecraft's SoundInstance: an id and a volume.
package net.minecraft;

public interface class_1113 {
    class_2960 getId();

    float getVolume();

    enum class_1114 {
        field_5478, LINEAR
    }
}
