// Stand-in for Minecraft's MinecraftClient (one instance): player, options, screen, sounds, integrated server.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_310 {
    private static final class_310 INSTANCE = new class_310();
    public final class_315 field_1690 = new class_315();
    public final class_327 field_1772 = new class_327();
    private final class_1144 soundManager = new class_1144();
    public class_746 field_1724;
    public class_437 currentScreen;
    public MinecraftServer server;

    public static class_310 method_1551() {
        return INSTANCE;
    }

    public class_1144 method_1483() {
        return soundManager;
    }

    public void execute(Runnable task) {
        task.run();
    }

    public void method_1507(class_437 screen) {
        currentScreen = screen;
        // This stub always uses 427 x 240, while Minecraft uses the window's scaled size.
        if (screen != null) screen.init(this, 427, 240);
    }
}
