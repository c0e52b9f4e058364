// Stand-in for Minecraft's MobEntity (spawned here as a zombie): keeps whether its AI is off.
package net.minecraft;

public class class_1308 extends class_1309 {
    public boolean aiDisabled;

    public class_1308(class_1299<? extends class_1308> type, class_1937 world) {
        super(type, world);
    }

    public void method_5977(boolean disabled) {
        aiDisabled = disabled;
    }
}
