// Stand-in for Minecraft's client start: the console game (one world, a client and the player "Player"); its inputs are a Java API too.
package net.minecraft.client.main;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.UUID;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.fabricmc.fabric.api.event.player.AttackEntityCallback;
import net.fabricmc.fabric.api.itemgroup.v1.ItemGroupEvents;
import net.fabricmc.loader.Loader;
import net.minecraft.class_10712;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1304;
import net.minecraft.class_1308;
import net.minecraft.class_1309;
import net.minecraft.class_1542;
import net.minecraft.class_1656;
import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1761;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_1937;
import net.minecraft.class_2168;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_315;
import net.minecraft.class_332;
import net.minecraft.class_3222;
import net.minecraft.class_4185;
import net.minecraft.class_5134;
import net.minecraft.class_634;
import net.minecraft.class_746;
import net.minecraft.class_7706;
import net.minecraft.class_7923;
import net.minecraft.class_8113;
import net.minecraft.class_8710;
import net.minecraft.class_9779;
import net.minecraft.server.MinecraftServer;

/**
 * Unlike Minecraft's Main, which parses launch arguments and starts the game window, this runs a
 * text game that reads one input per line and prints what each input caused.
 */
public final class Main {
    private static final List<String> LOG = new ArrayList<>();
    private static boolean echo;
    private static Main current;
    public final MinecraftServer server = new MinecraftServer();
    public final class_310 client = class_310.method_1551();
    private final class_1937 clientWorld = new class_1937(null);
    private final UUID uuid = UUID.randomUUID();
    private class_3222 synced;
    private boolean stopped;

    private Main() {
        client.server = server;
        client.method_1507(null);
        client.field_1690.field_1842 = false;
        class_304.ALL.forEach(class_304::reset);
        join();
        // The client ticks once while the world loads, before the player can act.
        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(client);
    }

    public static void main(String[] args) throws Exception {
        echo = true;
        Main game = start();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; !game.stopped && (line = in.readLine()) != null; ) {
            System.out.println("> " + line);
            game.run(line);
        }
        if (!game.stopped) game.run("quit");
    }

    /** Loads the mod (once) and opens a new game, stopping the one before. */
    public static Main start() {
        Loader.initialize();
        if (current != null && !current.stopped) current.run("quit");
        LOG.clear();
        return current = new Main();
    }

    public static void out(String line) {
        LOG.add(line);
        if (echo) System.out.println(line);
    }

    /** Runs one input of the player and returns the lines it printed. */
    public List<String> run(String line) {
        int mark = LOG.size();
        input(line);
        if (!stopped) toClient();
        return List.copyOf(LOG.subList(mark, LOG.size()));
    }

    public class_3222 player() {
        return server.player(uuid);
    }

    public class_746 clientPlayer() {
        return client.field_1724;
    }

    private void join() {
        class_3222 player = new class_3222(server, "Player");
        player.setIdentity(player.method_5628(), uuid);
        player.method_5814(0, 64, 0);
        player.client = ClientPlayNetworking::receive;
        server.join(player);
        class_746 local = new class_746(clientWorld);
        local.setIdentity(player.method_5628(), uuid);
        client.field_1724 = local;
        toClient();
    }

    /** A second player near the first, with no screen: payloads sent to it are kept in {@code received}. */
    public class_3222 joinOther(String name, double x, double y, double z, List<class_8710> received) {
        class_3222 other = new class_3222(server, name);
        other.method_5814(x, y, z);
        other.client = received::add;
        server.join(other);
        return other;
    }

    public void tick() {
        class_746 local = client.field_1724;
        local.setSneaking(client.field_1690.sneakKey.method_1434());
        client.method_1483().tick();
        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(client);
        class_3222 player = player();
        player.method_5814(local.method_23317(), local.method_23318(), local.method_23321());
        player.method_36456(local.method_36454());
        player.setPitch(local.getPitch());
        player.setSneaking(local.method_5715());
        player.method_5728(local.isSprinting());
        server.tick();
        toClient();
    }

    /**
     * Copies server state straight onto the client player after each input and tick, where
     * Minecraft sends it to the client in packets.
     */
    private void toClient() {
        class_3222 player = player();
        class_746 local = client.field_1724;
        if (player != synced) {
            // A new server player (join or respawn) puts the client player where it stands.
            local.method_5814(player.method_23317(), player.method_23318(), player.method_23321());
            synced = player;
        }
        if (player.field_64356) {
            local.method_18799(player.method_18798());
            player.field_64356 = false;
        }
        class_1656 from = player.method_31549(), to = local.method_31549();
        to.field_7478 = from.field_7478;
        to.field_7479 = from.field_7479;
        to.method_7248(from.method_7252());
        class_1661 inventory = player.method_31548();
        for (int i = 0; i < inventory.main.length; i++) local.method_31548().main[i] = inventory.main[i].copy();
        local.method_31548().selected = inventory.selected;
        for (class_1304 slot : MinecraftServer.WORN) {
            local.method_5673(slot, player.method_6118(slot).copy());
        }
        local.method_6033(player.method_6032());
    }

    private void input(String line) {
        String[] a = line.trim().split(" +");
        class_3222 player = player();
        class_746 local = client.field_1724;
        switch (a[0]) {
            case "" -> {
            }
            case "tick" -> {
                for (int i = a.length > 1 ? Integer.parseInt(a[1]) : 1; i > 0; i--) tick();
            }
            case "key" -> key(a[1], a[2].equals("down"));
            case "look" -> {
                local.method_36456(Float.parseFloat(a[1]));
                local.setPitch(Float.parseFloat(a[2]));
            }
            case "give" -> {
                class_1792 item = class_7923.field_41178.get(class_2960.parse(a[1]));
                if (item == null) {
                    out("[error] Unknown item: " + a[1]);
                    return;
                }
                class_1799 stack = new class_1799(item, a.length > 2 ? Integer.parseInt(a[2]) : 1);
                out("[give] " + stack);
                if (!player.method_31548().method_7394(stack)) player.method_7328(stack, false);
            }
            case "select" -> player.method_31548().selected = Integer.parseInt(a[1]);
            case "unequip" -> {
                class_1304 slot = class_1304.byName(a[1]);
                class_1799 stack = player.method_6118(slot);
                player.method_5673(slot, class_1799.EMPTY);
                if (!player.method_31548().method_7394(stack)) player.method_7328(stack, false);
            }
            case "fly" -> {
                class_1656 abilities = local.method_31549();
                if (abilities.field_7478) abilities.field_7479 = !abilities.field_7479;
                player.method_31549().field_7479 = abilities.field_7479;
                out("[fly] " + (abilities.field_7479 ? "flying" : "not flying"));
            }
            case "gamemode" -> {
                player.creative = a[1].equals("creative");
                player.method_31549().field_7478 = player.creative;
                if (!player.creative) player.method_31549().field_7479 = false;
                out("[gamemode] " + a[1]);
            }
            case "spawn" -> {
                class_1308 zombie = class_1299.ZOMBIE.create(server.world);
                zombie.method_5814(Double.parseDouble(a[1]), Double.parseDouble(a[2]), Double.parseDouble(a[3]));
                server.world.method_8649(zombie);
                out("[spawn] zombie #" + zombie.method_5628() + " at " + zombie.method_73189());
            }
            case "attack" -> {
                class_1309 target = server.world.method_8390(class_1309.class, player.method_5829().method_1014(4), e -> e != player && e.method_5805())
                        .stream().min(Comparator.comparingDouble(e -> e.method_5858(player))).orElse(null);
                if (target == null) {
                    out("[attack] nothing in reach");
                    return;
                }
                if (AttackEntityCallback.EVENT.invoker().interact(player, server.world, class_1268.field_5808, target, null) == class_1269.field_5811) {
                    target.method_64397(server.world, server.world.method_48963().method_48802(player),
                            (float) player.method_5996(class_5134.field_23721).getValue());
                }
                out("[attack] #" + target.method_5628() + " health " + target.method_6032());
            }
            case "hurt" -> player.method_64397(server.world, server.world.method_48963().generic(), Float.parseFloat(a[1]));
            case "click" -> {
                List<class_4185> buttons = client.currentScreen == null ? List.of()
                        : client.currentScreen.children.stream().filter(c -> c instanceof class_4185).map(c -> (class_4185) c).toList();
                int n = Integer.parseInt(a[1]);
                if (n < 1 || n > buttons.size()) out("[error] No button " + n);
                else buttons.get(n - 1).press();
            }
            case "close" -> {
                if (client.currentScreen != null) client.currentScreen.method_25419();
            }
            case "draw" -> {
                class_332 context = new class_332();
                HudRenderCallback.EVENT.invoker().onHudRender(context, class_9779.ZERO);
                if (client.currentScreen != null) client.currentScreen.method_25394(context, 0, 0, 0);
                context.drawn.forEach(d -> out("[draw] " + d));
            }
            case "tooltip" -> {
                class_1799 stack = player.method_6047();
                if (stack.method_7960()) {
                    out("[tooltip] empty hand");
                    return;
                }
                out("[tooltip] " + name(stack.method_7909()));
                stack.method_7909().method_67187(stack, class_1792.class_9635.DEFAULT, class_10712.DEFAULT,
                        text -> out("[tooltip] " + text.getString()), class_1836.BASIC);
            }
            case "tab" -> {
                class_1761.class_7704 entries = new class_1761.class_7704();
                if (a.length > 1 && a[1].equals("combat")) ItemGroupEvents.modifyEntriesEvent(class_7706.field_40202).invoker().modifyEntries(entries);
                entries.stacks.forEach(s -> out("[tab] " + s.method_7909() + " (" + name(s.method_7909()) + ")"));
            }
            case "suggest" -> {
                String partial = line.substring(line.indexOf("suggest") + 8).replaceFirst("^/", "");
                server.dispatcher.complete(partial, new class_2168(server, player, player.permissionLevel)).forEach(s -> out("[suggest] " + s));
            }
            case "rejoin" -> {
                leave();
                join();
                out("[rejoin] Player joined the game");
            }
            case "status" -> status(player);
            case "quit" -> {
                disconnectClient();
                server.stop();
                stopped = true;
            }
            default -> {
                if (line.startsWith("/")) {
                    server.command(new class_2168(server, player, player.permissionLevel), line.trim().substring(1));
                } else {
                    out("[error] Unknown input: " + line);
                }
            }
        }
    }

    private void leave() {
        disconnectClient();
        server.leave(player());
    }

    private void disconnectClient() {
        ClientPlayConnectionEvents.DISCONNECT.invoker().onPlayDisconnect(new class_634(), client);
        client.method_1507(null);
    }

    private void key(String name, boolean down) {
        int code = switch (name) {
            case "space" -> 32;
            case "shift" -> 340;
            case "rmb" -> class_315.USE_BUTTON;
            default -> Character.toUpperCase(name.charAt(0));
        };
        boolean wasUsing = client.field_1690.field_1904.method_1434();
        for (class_304 key : class_304.ALL) {
            if (key.code == code) key.setPressed(down);
        }
        if (code != class_315.USE_BUTTON) return;
        class_3222 player = player();
        if (!down) {
            player.stopUsingItem();
        } else if (!wasUsing && !player.method_6047().method_7960()) {
            class_1799 stack = player.method_6047();
            out("[use] " + stack.method_7909() + ": " + stack.method_7909().method_7836(server.world, player, class_1268.field_5808));
        }
    }

    private static String name(class_1792 item) {
        class_2960 id = class_7923.field_41178.getId(item);
        return class_2561.method_43471("item." + id.namespace() + "." + id.path()).getString();
    }

    private void status(class_3222 p) {
        class_1656 ab = p.method_31549();
        out(String.format("[status] pos %s vel %s yaw %.0f pitch %.0f", p.method_73189(), p.method_18798(), p.method_36454(), p.getPitch()));
        out(String.format("[status] health %.1f/%.1f mode %s allowFlying %s flying %s flySpeed %.2f fall %.1f fire %d", p.method_6032(), p.getMaxHealth(),
                p.creative ? "creative" : "survival", ab.field_7478, ab.field_7479, ab.method_7252(), p.field_6017, p.fireTicks));
        p.effects.values().forEach(e -> out("[status] effect " + ((net.minecraft.class_1291) e.effect).id() + " amplifier " + e.amplifier + " ticks " + e.duration));
        p.attributes.values().forEach(i -> i.modifiers.values().forEach(m ->
                out("[status] modifier " + i.attribute.id() + " " + m.id() + " " + m.value() + " " + (m.operation() == net.minecraft.class_1322.class_1323.field_6328 ? "add" : "multiply base"))));
        for (class_1304 slot : MinecraftServer.WORN) {
            if (!p.method_6118(slot).method_7960()) out("[status] wearing " + slot.getName() + " " + p.method_6118(slot));
        }
        class_1661 inventory = p.method_31548();
        for (int i = 0; i < inventory.main.length; i++) {
            if (!inventory.main[i].method_7960()) out("[status] slot " + i + (i == inventory.selected ? " (held) " : " ") + inventory.main[i]);
        }
        for (class_1297 e : server.world.entities) {
            if (e == p || e.method_31481() || e.method_5858(p) > 64 * 64) continue;
            StringBuilder s = new StringBuilder("[status] entity " + e.type + " #" + e.method_5628() + " at " + e.method_73189());
            if (e instanceof class_1309 living) {
                s.append(String.format(" health %.1f", living.method_6032()));
                living.effects.values().forEach(x -> s.append(" ").append(((net.minecraft.class_1291) x.effect).id()));
            }
            if (e.method_18798().method_1027() > 0) s.append(" vel ").append(e.method_18798());
            if (e.fireTicks > 0) s.append(" fire ").append(e.fireTicks);
            if (e instanceof class_1308 mob && mob.aiDisabled) s.append(" AI off");
            if (e instanceof class_8113.class_8115 block) s.append(" block ").append(block.blockState.block().id());
            if (e instanceof class_8113.class_8123 text && text.text != null) s.append(" text ").append(text.text.getString());
            if (e instanceof class_1542 item) s.append(" item ").append(item.stack);
            out(s.toString());
        }
        client.method_1483().playing.forEach(sound -> out(String.format("[status] music %s volume %.2f", sound.getId(), sound.getVolume())));
    }
}
