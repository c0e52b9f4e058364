// Stand-in for Minecraft's ServerPlayerEntity: messages are printed; death respawns it.
package net.minecraft;

import java.util.function.Consumer;
import net.minecraft.client.main.Main;
import net.minecraft.server.MinecraftServer;

public class class_3222 extends class_1657 {
    public final MinecraftServer server;
    public final String name;
    public final class_3244 networkHandler = new class_3244(this);
    /** Where payloads sent to this player's client go. */
    public Consumer<class_8710> client;
    public int permissionLevel = 4;

    public class_3222(MinecraftServer server, String name) {
        super(server.world);
        this.server = server;
        this.name = name;
    }

    public class_3218 method_51469() {
        return (class_3218) method_73183();
    }

    @Override
    public void method_7353(class_2561 message, boolean overlay) {
        Main.out((overlay ? "[actionbar] " : "[chat] ") + message.getString());
    }

    @Override
    protected void onDeath() {
        super.onDeath();
        Main.out("[chat] " + name + " died");
        // Minecraft waits for the client to ask to respawn, but this stub respawns the player at
        // once.
        server.respawn(this);
    }
}
