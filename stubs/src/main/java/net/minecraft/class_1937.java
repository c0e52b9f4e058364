// Stand-in for Minecraft's World: entities, game time, sounds (printed) and damage sources.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;
import net.minecraft.client.main.Main;
import net.minecraft.server.MinecraftServer;

public class class_1937 {
    public final List<class_1297> entities = new ArrayList<>();
    private final MinecraftServer server;
    private final class_8109 damageSources = new class_8109();
    protected long time;

    public class_1937(MinecraftServer server) {
        this.server = server;
    }

    public MinecraftServer method_8503() {
        return server;
    }

    public long method_75260() {
        return time;
    }

    public class_8109 method_48963() {
        return damageSources;
    }

    public boolean method_8649(class_1297 entity) {
        entity.setWorld(this);
        // Every entity is accepted and appended, even removed or duplicate-UUID ones, which
        // Minecraft's server world refuses.
        entities.add(entity);
        return true;
    }

    public <T extends class_1297> List<T> method_8390(Class<T> type, class_238 box, Predicate<? super T> filter) {
        List<T> found = new ArrayList<>();
        for (class_1297 e : entities) {
            if (type.isInstance(e) && !e.method_31481() && e.method_5829().intersects(box) && filter.test(type.cast(e))) {
                found.add(type.cast(e));
            }
        }
        return found;
    }

    public void method_43128(class_1657 except, double x, double y, double z, class_3414 sound, class_3419 category, float volume, float pitch) {
        // Sounds are printed, not played, and except, category, volume and pitch are ignored.
        Main.out(String.format("[sound] %s at %.1f %.1f %.1f", sound.id(), x, y, z));
    }

    public void method_60511(class_1657 except, double x, double y, double z, class_6880<class_3414> sound, class_3419 category, float volume, float pitch) {
        method_43128(except, x, y, z, sound.value(), category, volume, pitch);
    }
}
