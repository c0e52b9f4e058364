// Stand-in for Minecraft's ServerWorld: ticks time and entities; particles are counted.
package net.minecraft;

import java.util.List;
import net.minecraft.server.MinecraftServer;

public class class_3218 extends class_1937 {
    public int particles;

    public class_3218(MinecraftServer server) {
        super(server);
    }

    public int method_65096(class_2394 particle, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {
        // This stub returns count, while Minecraft returns how many players the particles were
        // sent to.
        particles += count;
        return count;
    }

    public void tick() {
        time++;
        for (class_1297 entity : List.copyOf(entities)) {
            if (!entity.method_31481()) entity.method_5773();
        }
        entities.removeIf(class_1297::method_31481);
    }
}
