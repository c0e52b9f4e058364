// Stand-in for Minecraft's PlayerEntityRenderer: the setupTransforms signature the mixin targets.
package net.minecraft;

public class class_1007 {
    protected void method_4212(class_10055 state, class_4587 matrices, float tickProgress, float baseScale) {
    }
}
