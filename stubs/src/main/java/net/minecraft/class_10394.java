// Stand-in for Minecraft's EquipmentAsset (a marker type for equipment model keys).
package net.minecraft;

public interface class_10394 {
}
