// Stand-in for Minecraft's ProjectileEntity: an entity with an owner.
package net.minecraft;

public abstract class class_1676 extends class_1297 {
    protected class_1297 owner;

    protected class_1676(class_1299<?> type, class_1937 world) {
        super(type, world);
    }

    protected void method_7454(class_3966 hit) {
    }
}
