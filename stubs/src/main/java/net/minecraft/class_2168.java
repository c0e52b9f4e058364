// Stand-in for Minecraft's ServerCommandSource: a player or the server, with a permission level.
package net.minecraft;

import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.util.function.Supplier;
import net.minecraft.client.main.Main;
import net.minecraft.server.MinecraftServer;

public class class_2168 {
    public final MinecraftServer server;
    private final class_3222 player;
    private final int level;

    public class_2168(MinecraftServer server, class_3222 player, int level) {
        this.server = server;
        this.player = player;
        this.level = level;
    }

    public boolean hasPermissionLevel(int level) {
        return this.level >= level;
    }

    public class_3222 method_9207() throws CommandSyntaxException {
        if (player == null) throw new CommandSyntaxException("A player is required to run this command here");
        return player;
    }

    public void method_9213(class_2561 message) {
        Main.out("[error] " + message.getString());
    }

    public void method_9226(Supplier<class_2561> feedback, boolean broadcast) {
        // The broadcast flag is ignored, while Minecraft also sends such feedback to operators.
        Main.out("[feedback] " + feedback.get().getString());
    }
}
