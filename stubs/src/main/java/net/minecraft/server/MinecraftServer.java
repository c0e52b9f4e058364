// Stand-in for Minecraft's integrated server: one world, players, commands, ticks, join/leave saving, respawn, stop.
package net.minecraft.server;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.serialization.Codec;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import net.fabricmc.fabric.api.attachment.v1.AttachmentRegistry;
import net.fabricmc.fabric.api.attachment.v1.AttachmentType;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.minecraft.class_1304;
import net.minecraft.class_1661;
import net.minecraft.class_1799;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3324;
import net.minecraft.class_7157;

public class MinecraftServer {
    public final class_3218 world = new class_3218(this);
    public final CommandDispatcher<class_2168> dispatcher = new CommandDispatcher<>();
    private final class_3324 playerManager = new class_3324();
    public static final List<class_1304> WORN = List.of(class_1304.field_6169, class_1304.field_6174, class_1304.field_6172, class_1304.field_6166);
    /**
     * Attachments and carried items are kept only in memory while this object lives, where
     * Minecraft writes player data to disk.
     */
    private final Map<UUID, Map<class_2960, Object>> saved = new HashMap<>();
    private final Map<UUID, Carried> carried = new HashMap<>();

    /** What a player held and wore when they left. */
    private record Carried(class_1799[] main, int selected, List<class_1799> worn) {}

    public MinecraftServer() {
        CommandRegistrationCallback.EVENT.invoker().register(dispatcher, new class_7157(), class_2170.class_5364.INTEGRATED);
    }

    public class_3324 method_3760() {
        return playerManager;
    }

    public boolean method_3816() {
        return false;
    }

    /**
     * Runs the task at once on the calling thread, while Minecraft's server queues tasks that come
     * from other threads for its own thread.
     */
    public void execute(Runnable task) {
        task.run();
    }

    /**
     * Only END_SERVER_TICK fires here; Fabric also fires START_SERVER_TICK on Minecraft's server.
     */
    public void tick() {
        world.tick();
        ServerTickEvents.END_SERVER_TICK.invoker().onEndTick(this);
    }

    public void command(class_2168 source, String line) {
        try {
            dispatcher.execute(line, source);
        } catch (CommandSyntaxException e) {
            source.method_9213(class_2561.method_43470(e.getMessage()));
        }
    }

    /** Adds the player to the world, decodes its saved attachments and gives back what it carried. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void join(class_3222 player) {
        Map<class_2960, Object> data = saved.remove(player.method_5667());
        for (AttachmentType type : AttachmentRegistry.ALL) {
            if (data != null && data.containsKey(type.identifier())) {
                player.attachments.put(type, type.persistenceCodec().decode(data.get(type.identifier())));
            }
        }
        Carried c = carried.remove(player.method_5667());
        if (c != null) {
            System.arraycopy(c.main(), 0, player.method_31548().main, 0, c.main().length);
            player.method_31548().selected = c.selected();
            for (int i = 0; i < WORN.size(); i++) player.method_5673(WORN.get(i), c.worn().get(i));
        }
        playerManager.method_14571().add(player);
        world.method_8649(player);
    }

    /** Fires the disconnect event, keeps by UUID each persistent attachment (encoded), the inventory and worn items, and removes the player. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void leave(class_3222 player) {
        ServerPlayConnectionEvents.DISCONNECT.invoker().onPlayDisconnect(player.networkHandler, this);
        Map<class_2960, Object> data = new HashMap<>();
        for (Map.Entry<AttachmentType<?>, Object> e : player.attachments.entrySet()) {
            Codec codec = e.getKey().persistenceCodec();
            if (codec != null) data.put(e.getKey().identifier(), codec.encode(e.getValue()));
        }
        saved.put(player.method_5667(), data);
        class_1661 inventory = player.method_31548();
        carried.put(player.method_5667(), new Carried(inventory.main.clone(), inventory.selected, WORN.stream().map(player::method_6118).toList()));
        playerManager.method_14571().remove(player);
        player.method_31472();
    }

    /** A dead player comes back as a new player with the same id; copyOnDeath attachments carry over. */
    public class_3222 respawn(class_3222 dead) {
        class_3222 player = new class_3222(this, dead.name);
        player.setIdentity(dead.method_5628(), dead.method_5667());
        player.client = dead.client;
        player.creative = dead.creative;
        player.permissionLevel = dead.permissionLevel;
        // Always respawns at 0, 64, 0 rather than at a spawn point as Minecraft does.
        player.method_5814(0, 64, 0);
        dead.attachments.forEach((type, value) -> {
            if (type.copyOnDeath()) player.attachments.put(type, value);
        });
        playerManager.method_14571().set(playerManager.method_14571().indexOf(dead), player);
        world.method_8649(player);
        return player;
    }

    public class_3222 player(UUID uuid) {
        return playerManager.method_14571().stream().filter(p -> p.method_5667().equals(uuid)).findFirst().orElse(null);
    }

    /** Fires SERVER_STOPPING, then disconnects every player. */
    public void stop() {
        ServerLifecycleEvents.SERVER_STOPPING.invoker().onServerStopping(this);
        for (class_3222 player : List.copyOf(playerManager.method_14571())) leave(player);
    }
}
