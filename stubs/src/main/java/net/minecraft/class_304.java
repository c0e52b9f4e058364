// Stand-in for Minecraft's KeyBinding: held state and a count of presses for wasPressed.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_304 {
    public static final List<class_304> ALL = new ArrayList<>();
    public final String id;
    public final int code;
    private boolean pressed;
    private int timesPressed;

    public class_304(String id, class_3675.class_307 type, int code, class_11900 category) {
        this.id = id;
        this.code = code;
    }

    public boolean method_1434() {
        return pressed;
    }

    public boolean method_1436() {
        if (timesPressed == 0) return false;
        timesPressed--;
        return true;
    }

    public void setPressed(boolean pressed) {
        // Minecraft counts presses in onKeyPressed, but here each change from released to pressed
        // adds one.
        if (pressed && !this.pressed) timesPressed++;
        this.pressed = pressed;
    }

    public void reset() {
        pressed = false;
        timesPressed = 0;
    }

    public record class_11900(String id) {
        public static final class_11900 field_62556 = new class_11900("gameplay");
    }
}
