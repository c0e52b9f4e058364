/*
 * Drives the Iron Man power, granted by wearing an arc reactor, through key presses, the suit
 * menu, the repulsor and status or draw output. It checks the simple, nano and hulkbuster suits'
 * attribute modifiers, worn pieces and flight step, and menu purchases paid in netherite or
 * diamonds. It also covers repulsor shots, ARCs timing, melee sweeps, the Hulkbuster shattering
 * back to the simple suit, and the cases that refuse or skip.
 */
package com.talrarix.randomheroes.power;

import static org.junit.jupiter.api.Assertions.*;

import com.talrarix.randomheroes.Play;
import java.util.List;
import net.minecraft.class_5134;
import org.junit.jupiter.api.Test;

class IronManTest {
    /**
     * The simple suit's three modifiers; other tests compare with this list, or with its entries,
     * to show that a suit change restored it.
     */
    static final List<String> SIMPLE = List.of("modifier armor randomheroes:ironman_armor 4.0 add",
            "modifier armor_toughness randomheroes:ironman_toughness 2.0 add",
            "modifier knockback_resistance randomheroes:ironman_knockback 0.4 add");

    static Play suited() {
        Play p = new Play();
        // One right-click with the arc reactor equips it; the power itself arrives on the next
        // tick.
        p.run("give randomheroes:arc_reactor", "key rmb down", "key rmb up");
        return p;
    }

    static List<String> menu(Play p, String... inputs) {
        // Opens the suit menu with a tap of r before running the given inputs.
        p.run("key r down", "tick", "key r up");
        return p.run(inputs);
    }

    static List<String> texts(Play p) {
        // Strips each draw line's "[draw] text x y #color " prefix so only the shown text is
        // compared.
        return menu(p, "draw").stream().map(l -> l.replaceFirst("\\[draw] text \\d+ \\d+ #\\w+ ", "")).toList();
    }

    static List<String> status(Play p, String what) {
        // Keeps status lines whose body matches the pattern, drops the nine-character "[status] "
        // prefix and the first "#digits " token.
        return p.run("status").stream().filter(l -> l.matches("\\[status] " + what + ".*"))
                .map(l -> l.substring(9).replaceFirst("#\\d+ ", "")).toList();
    }

    static long shots(List<String> out) {
        // A shot is counted by this one sound id line.
        return out.stream().filter(l -> l.startsWith("[sound] minecraft:vanilla.14970 ")).count();
    }

    static void fly(Play p, double z) {
        // One forward tick in flight; the absolute z then gives the step, since the player starts
        // at z 0.
        p.run("fly", "key w down", "tick", "key w up");
        assertEquals(z, p.player().method_23321(), 1e-6);
    }

    @Test
    void reactorGrantsSimpleSuitAndFlight() {
        Play p = suited();
        assertTrue(p.run("tick").contains("[chat] You gained the power of Iron Man!"));
        assertEquals(List.of("health 20.0/20.0 mode survival allowFlying true flying false flySpeed 0.06 fall 0.0 fire 0"),
                status(p, "health"));
        assertEquals(List.of(SIMPLE.get(0), SIMPLE.get(1), SIMPLE.get(2), "wearing chest randomheroes:arc_reactor x1"),
                status(p, "(modifier|wearing)"));
        fly(p, 1.8);
        // top under eye height: only a beam from the chest hits it
        p.run("spawn 0 63.3 5", "key v down", "tick", "key v up");
        // The zombie's top lies below the player's eye height, and the hit leaves it at 19.2
        // health with 40 fire ticks.
        assertEquals(List.of("entity minecraft:zombie at 0.00 63.30 5.00 health 19.2 fire 40"), status(p, "entity"));
        // Taking off the reactor ends the power, removes every modifier and clears the abilities
        // flag checked below.
        assertTrue(p.run("unequip chest", "tick").contains("[actionbar] Your power is gone."));
        assertEquals(List.of(), status(p, "modifier"));
        assertFalse(p.player().method_31549().field_7478);
    }

    @Test
    void suitMenuBuysNano() {
        Play p = suited();
        p.run("tick");
        List<String> out = texts(p);
        assertTrue(out.containsAll(List.of("Iron Man Suits", "Simple Suit (worn)", "Buy Nano Suit (3 netherite)",
                "Buy Hulkbuster Suit (15 diamonds)", "The base suit.",
                "Faster and better armored, with a little extra health and damage.",
                "Much tougher and stronger, at the cost of a movement penalty.")), out::toString);
        // Without the materials, clicking the Nano entry only prints an action-bar message.
        assertEquals(List.of("[actionbar] Missing materials for Nano Suit."), p.run("click 2"));
        p.run("give minecraft:netherite_ingot 3");
        out = menu(p, "click 2", "tick");
        assertTrue(out.containsAll(List.of("[chat] Bought Nano Suit.", "[chat] Equipped Nano Suit.")), out::toString);
        // The Nano suit replaces the simple modifiers with a larger set, keeping the simple suit's
        // toughness and knockback entries.
        assertEquals(List.of("modifier max_health randomheroes:ironman_health 4.0 add",
                "modifier armor randomheroes:ironman_armor 8.0 add", SIMPLE.get(1), SIMPLE.get(2),
                "modifier attack_damage randomheroes:ironman_damage 2.0 add",
                "modifier movement_speed randomheroes:ironman_speed 0.12 multiply base"), status(p, "modifier"));
        // Buying Nano puts four suit pieces on, and the reactor and a repulsor end up in slots 0
        // and 1.
        assertEquals(List.of("wearing head randomheroes:iron_man_nano_helmet x1",
                "wearing chest randomheroes:iron_man_nano_chestplate x1",
                "wearing legs randomheroes:iron_man_nano_leggings x1",
                "wearing feet randomheroes:iron_man_nano_boots x1",
                "slot 0 (held) randomheroes:arc_reactor x1", "slot 1 randomheroes:repulsor x1"), status(p, "(wearing|slot)"));
        // A Nano flight tick moves 2.4, against 1.8 for the simple suit.
        fly(p, 2.4);
        // With the chest piece off, choosing the simple suit fails for lack of a reactor.
        assertTrue(menu(p, "unequip chest", "tick", "click 1").contains("[actionbar] You have no arc reactor."));
    }

    @Test
    void repulsorBlastsAndArcs() {
        Play p = suited();
        p.run("tick", "give randomheroes:repulsor", "spawn 0 64 8");
        assertEquals(1, shots(p.run("key rmb down", "key rmb up")));
        // Each shot spawns one repulsor entity moving 2.2 along z.
        assertEquals(List.of("entity randomheroes:repulsor at 0.00 65.37 0.60 vel 0.00 0.00 2.20"),
                status(p, "entity randomheroes"));
        p.run("tick 4", "look 180 0", "tick 2", "key rmb down", "key rmb up", "tick 14");
        // Only the first shot reached the zombie at z 8 and took 4 health; the second shot's
        // entity is still in flight.
        assertEquals(List.of("entity minecraft:zombie at 0.00 64.00 8.00 health 16.0"), status(p, "entity minecraft"));
        assertEquals(1, status(p, "entity randomheroes").size());
        p.run("tick");
        assertEquals(0, status(p, "entity randomheroes").size());

        p.run("give minecraft:netherite_ingot 3");
        menu(p, "click 2");
        p.run("look 0 0", "spawn 0 64 3", "key shift down", "tick");
        // Sneaking while firing with the Nano suit turns on ARCs instead of shooting.
        assertTrue(p.run("key rmb down", "key rmb up", "key shift up", "tick").contains("[chat] ARCs active!"));
        assertTrue(texts(p).contains("ARCs 14s"));
        assertEquals(1, shots(p.run("key rmb down", "key rmb up")));
        // Under ARCs one shot is counted but three repulsor entities fly.
        assertEquals(3, status(p, "entity randomheroes").size());
        p.run("tick");
        // The zombie at z 3 drops to 5 health, while the one at z 8 stays at 16.
        assertEquals(List.of("entity minecraft:zombie at 0.00 64.00 8.00 health 16.0",
                "entity minecraft:zombie at 0.00 64.00 3.00 health 5.0"), status(p, "entity minecraft"));
        assertFalse(p.run("tick 296").contains("[actionbar] ARCs is over."));
        // ARCs ends 299 ticks after the tick that printed ARCs active, and not a tick sooner.
        assertTrue(p.run("tick").contains("[actionbar] ARCs is over."));
    }

    @Test
    void hulkbusterSwingsAndBreaks() {
        Play p = suited();
        p.run("tick", "give minecraft:diamond 15");
        menu(p, "click 3", "tick");
        // The Hulkbuster raises this attribute to 1.4.
        assertEquals(1.4, p.player().method_5996(class_5134.field_47760).getValue(), 1e-9);
        // One attack hits the zombie straight ahead for 9, sweeps the two nearby ones for 8 with
        // knockback and misses the one at z 6.
        p.run("spawn 0 64 2", "spawn 0 64 4", "spawn 3 64 2", "spawn 0 64 6", "attack");
        assertEquals(List.of("entity minecraft:zombie at 0.00 64.00 2.00 health 11.0",
                "entity minecraft:zombie at 0.00 64.00 4.00 health 12.0 vel 0.00 0.50 1.10",
                "entity minecraft:zombie at 3.00 64.00 2.00 health 12.0 vel 0.92 0.50 0.61",
                "entity minecraft:zombie at 0.00 64.00 6.00 health 20.0"), status(p, "entity"));
        p.run("select 1", "key rmb down", "key rmb up", "tick");
        // Using the slot 1 item hits the nearest zombie again, down to 4.
        assertEquals("entity minecraft:zombie at 0.00 64.00 2.00 health 4.0", status(p, "entity").get(0));
        fly(p, 1.5);

        // 100 damage shatters the Hulkbuster instead of killing, leaving 8/20 health, the simple
        // modifiers with no effects, and only the reactor worn.
        assertTrue(p.run("hurt 100", "tick").contains("[chat] Your Hulkbuster shattered! Back to the Simple Suit."));
        assertEquals(List.of("health 8.0/20.0 mode survival allowFlying true flying true flySpeed 0.06 fall 0.0 fire 0"),
                status(p, "health"));
        assertEquals(SIMPLE, status(p, "(modifier|effect)"));
        assertEquals(List.of("wearing chest randomheroes:arc_reactor x1"), status(p, "wearing chest"));
        assertTrue(texts(p).contains("Buy Hulkbuster Suit (15 diamonds)"));
    }

    @Test
    void suitRules() {
        Play p = suited();
        p.run("tick", "give randomheroes:repulsor", "give minecraft:diamond 14");
        List<String> out = p.run("key shift down", "tick", "key rmb down", "key rmb up", "key shift up", "tick");
        // ARCs is refused outside the Nano suit and its timer stays 0.
        assertTrue(out.contains("[actionbar] ARCs needs the Nano Suit."), out::toString);
        assertEquals(0, p.state().nanoArcsTicks);

        // held repulsor: every 5 ticks, but the 6-tick cooldown skips every other one
        assertEquals(1, shots(p.run("key rmb down")));
        assertEquals(0, shots(p.run("tick 9")));
        // Release, re-select and a new hold must still wait out the cooldown before the next shot.
        assertEquals(1, shots(p.run("tick", "key rmb up", "tick 6", "select 2", "key rmb down", "tick 3")));
        // empty hand: a shot asked every 4 ticks, sent when the cooldown allows
        assertEquals(1, shots(p.run("tick")));
        assertEquals(0, shots(p.run("tick 7")));
        assertEquals(1, shots(p.run("tick", "key rmb up", "select 0")));

        assertEquals(List.of("[actionbar] Missing materials for Hulkbuster Suit."), menu(p, "click 3"));
        // A failed purchase costs nothing: all 14 diamonds stay.
        assertEquals(List.of("slot 0 (held) randomheroes:repulsor x1", "slot 1 minecraft:diamond x14"), status(p, "slot"));
        p.run("give minecraft:diamond 15");
        menu(p, "click 3", "tick");
        menu(p, "click 1", "tick");
        // Choosing the simple suit from the menu restores its modifiers and removes the
        // Hulkbuster's effects.
        assertEquals(SIMPLE, status(p, "(modifier|effect)"));

        String broke = "[chat] Your Hulkbuster shattered! Back to the Simple Suit.";
        menu(p, "click 3", "tick");
        // Each shatter returns the player to the simple suit, so the suit can be bought and broken
        // again.
        assertTrue(p.run("hurt 100", "tick", "give minecraft:diamond").contains(broke));
        menu(p, "click 3", "tick");
        assertTrue(p.run("hurt 100", "tick", "give randomheroes:arc_reactor_hulkbuster").contains(broke));
        // a worn Hulkbuster reactor is no choice: the broken suit does not break again
        p.run("select 1", "key rmb down", "key rmb up", "tick");
        // Using the Hulkbuster reactor raises maximum health to 40.
        assertTrue(status(p, "health").get(0).startsWith("health 8.0/40.0"));
        out = p.run("hurt 100");
        // With the Hulkbuster reactor worn, 100 damage kills the player and no shatter message is
        // printed.
        assertTrue(out.contains("[chat] Player died") && !out.contains(broke), out::toString);
    }
}
