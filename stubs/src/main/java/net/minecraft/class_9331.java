// Stand-in for Minecraft's ComponentType: an item data component key.
package net.minecraft;

public record class_9331<T>(String id) {
}
