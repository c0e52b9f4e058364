/*
 * Drives a scripted game through Play.run command lines and checks the Naoya power by its output
 * lines, entity list and player state. Holding R starts a run that lays marker frames ahead of the
 * player, and passing them raises naoyaLevel and naoyaSpeed up to a cap set by mastery. Missing
 * three markers freezes the player in glass, and the glass shatters on the 60th tick after the
 * freeze. Mobs touched during a run take damage, build a gauge and end up glassed until they are
 * hit or time out. Releasing R, or the server stopping, removes the frames.
 */
package com.talrarix.randomheroes.power;

import static org.junit.jupiter.api.Assertions.*;

import com.talrarix.randomheroes.Play;
import java.util.List;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.minecraft.class_1308;
import net.minecraft.class_8113;
import org.junit.jupiter.api.Test;

class NaoyaTest {
    /**
     * Lists class_8113.class_8115 entities not flagged by method_31481 whose block id contains
     * "blue", as method_73189 strings (the triple that status prints after pos), in world-list
     * order.
     */
    static List<String> frames(Play p) {
        return p.game.server.world.entities.stream()
                .filter(e -> e instanceof class_8113.class_8115 d && !e.method_31481() && d.blockState.block().id().toString().contains("blue"))
                .map(e -> e.method_73189().toString()).toList();
    }

    /**
     * Keeps world-list order; the tests take get(0) as the mob from the first spawn command.
     */
    static List<class_1308> mobs(Play p) {
        return p.game.server.world.entities.stream().filter(e -> e instanceof class_1308).map(e -> (class_1308) e).toList();
    }

    /**
     * Matches part anywhere in a line, so a prefix such as "block minecraft:glass" counts whatever
     * follows it.
     */
    static long count(List<String> out, String part) {
        return out.stream().filter(l -> l.contains(part)).count();
    }

    @Test
    void runHitsFramesAndRaisesLevelAndSpeed() {
        Play p = new Play();
        // Pitch -30 still gives frames at y 64: the run lays them flat along the yaw, 5 blocks
        // apart, at z 6, 11 and 16.
        List<String> out = p.run("/hero give naoya 1", "look 0 -30", "tick", "key r down", "tick");
        assertTrue(out.contains("[actionbar] Projection run! Pass through the markers."));
        assertEquals(List.of("0.00 64.00 6.00", "0.00 64.00 11.00", "0.00 64.00 16.00"), frames(p));
        p.run("tick 3");
        assertEquals("0.00 64.00 3.51", p.player().method_73189().toString());
        p.run("tick");
        // The tick that passes the z 6 frame drops it, lists a new one last at z 10.68 and lifts
        // level 1 to 2. Speed goes from 1.17 to 1.49, a 0.32 step that also gives 1.81 at level 3
        // and 2.45 at level 5.
        assertEquals(List.of("0.00 64.00 11.00", "0.00 64.00 16.00", "0.00 64.00 10.68"), frames(p));
        assertEquals(2, p.state().naoyaLevel);
        assertEquals(1.49, p.state().naoyaSpeed, 1e-6);
        out = p.run("tick", "draw");
        assertEquals("0.00 64.00 6.17", p.player().method_73189().toString());
        // The HUD shows level over cap: the cap is 3 at mastery 1 and 5 at mastery 3.
        assertTrue(out.contains("[draw] text 8 32 #FFFFC46B Accel 2/3"));
        p.run("key r up", "tick");
        assertEquals(List.of(), frames(p));
    }

    @Test
    void missesGlassThePlayer() {
        Play p = new Play();
        // Turning to yaw 92 after two ticks of the run makes the next tick miss a marker.
        p.run("/hero give naoya 1", "tick", "key r down", "tick 2", "look 92 0");
        List<String> out = p.run("tick", "draw");
        assertEquals(1, count(out, "Missed a marker! 1/3"));
        assertTrue(out.contains("[draw] fill 409 140 415 180 #FF66D9FF"));
        // A single miss costs nothing more: the player keeps sprinting.
        assertTrue(p.player().isSprinting());
        // Facing backwards misses both remaining markers in one tick, so 2/3, 3/3 and the freeze
        // all arrive in one output.
        out = p.run("look 180 0", "tick");
        assertEquals(List.of("[actionbar] Missed a marker! 2/3", "[actionbar] Missed a marker! 3/3", "[chat] You are frozen in glass!"),
                out.stream().filter(l -> l.contains("!")).toList());
        assertEquals(List.of(), frames(p));
        String at = p.player().method_73189().toString();
        out = p.run("tick 59", "status", "draw");
        // substring(29) strips "[actionbar] Frozen in glass: " (12 plus 17 characters). The 59
        // frozen ticks show 3s, 2s, 2s, 1s, 1s.
        assertEquals(List.of("3s", "2s", "2s", "1s", "1s"),
                out.stream().filter(l -> l.startsWith("[actionbar] Frozen in glass: ")).map(l -> l.substring(29)).toList());
        // While frozen, position, yaw and pitch stay as they were at the freeze, and velocity is
        // zero.
        assertTrue(out.contains("[status] pos " + at + " vel 0.00 0.00 0.00 yaw 180 pitch 0"));
        assertTrue(out.contains("[status] effect slowness amplifier 6 ticks 10"));
        assertTrue(out.contains("[draw] text 168 96 #FF0B4A63 FROZEN IN GLASS"));
        assertFalse(p.player().isSprinting());
        // The next tick, the 60th after the freezing one, shatters the glass once and removes the
        // FROZEN text.
        out = p.run("tick", "draw");
        assertTrue(out.contains("[actionbar] The glass shatters. You can move again."));
        assertEquals(1, count(out, "[sound] randomheroes:naoya.glass_break"));
        assertEquals(0, count(out, "FROZEN"));
    }

    @Test
    void touchedMobsAreDamagedGaugedAndGlassed() {
        Play p = new Play();
        // Both mobs stand at z 3 in the run's path; status lists their labels and blocks.
        List<String> out = p.run("/hero give naoya 1", "spawn 0 64 3", "spawn 1 64 3", "tick", "key r down", "tick 6", "status");
        class_1308 a = mobs(p).get(0), b = mobs(p).get(1);
        // Damage is (speed - 0.4) * 3. At level 1, speed 1.17 gives 2.31, which leaves 17.69 of
        // 20.
        assertEquals(20 - (1.17 - 0.4) * 3, a.method_6032(), 1e-4);
        assertEquals("0.00 0.35 0.90", a.method_18798().toString());
        // Exactly one gauge label is shown, 2.5 blocks above mob a.
        assertEquals(1, count(out, "at 0.00 66.50 3.00 text ████░"));
        // A second run back over the mobs glasses both, stops them and hides the labels.
        p.run("key r up", "look 180 0", "tick", "key r down", "tick", "key r up");
        out = p.run("status");
        assertTrue(a.aiDisabled && b.aiDisabled);
        assertEquals("0.00 0.00 0.00", a.method_18798().toString());
        assertEquals(2, count(out, "block minecraft:glass"));
        assertEquals(0, count(out, "text "));
        float health = a.method_6032();
        // An attack deals 2, frees a at once and breaks only its glass block at 0 64 3.
        out = p.run("attack", "status");
        assertEquals(health - 2, a.method_6032(), 1e-4);
        assertFalse(a.aiDisabled);
        assertEquals(1, count(out, "[sound] randomheroes:naoya.glass_break at 0.0 64.0 3.0"));
        assertEquals(1, count(out, "block minecraft:glass"));
        // b's glass outlasts 158 more ticks and shatters on the next one.
        p.run("tick 158");
        assertTrue(b.aiDisabled);
        out = p.run("tick", "status");
        assertFalse(b.aiDisabled);
        assertEquals(1, count(out, "[sound] randomheroes:naoya.glass_break at 1.0 64.0 3.0"));
        assertEquals(0, count(out, "block minecraft:glass"));

        // From level 4 each contact tick glasses the mob again; it still wears one shell, gone at the shatter.
        p = new Play();
        out = p.run("/hero give naoya 2", "spawn 0 64 30", "tick", "key r down", "tick 20", "key r up", "tick", "status");
        assertEquals(1, count(out, "block minecraft:glass"));
        assertEquals(0, count(p.run("tick 160", "status"), "block minecraft:glass"));
    }

    @Test
    void levelCapGaugeRateLimitDrainAndStopAll() {
        Play p = new Play();
        // touched 4 ticks (a: 1st and 4th hit count) and 3 ticks (b: only the 1st)
        p.run("/hero give naoya 1", "spawn -0.5 64 2.93", "spawn 0.5 64 3", "tick", "key r down", "tick 6");
        class_1308 a = mobs(p).get(0), b = mobs(p).get(1);
        // g is b's glass attachment, read directly to watch its gauge.
        MobGlass g = ModAttachments.glass(b);
        assertTrue(a.aiDisabled);
        assertFalse(b.aiDisabled);
        // With one counted hit, b's gauge is 0.25 + 0.4 * 1.17 = 0.718, and b stays free while a,
        // with two hits, is glassed.
        assertEquals(0.25f + 0.4f * 1.17f, g.gauge, 1e-4);
        p.run("tick 37");
        // The gauge holds for 37 more ticks and only then drains, by 0.01 on the 38th.
        assertEquals(0.25f + 0.4f * 1.17f, g.gauge, 1e-4);
        List<String> out = p.run("tick", "draw");
        assertEquals(0.24f + 0.4f * 1.17f, g.gauge, 1e-4);
        // Even 44 ticks into the run, the level stops at the mastery-1 cap of 3.
        assertEquals(3, p.state().naoyaLevel);
        assertEquals(1.81, p.state().naoyaSpeed, 1e-6);
        assertTrue(out.contains("[draw] text 8 32 #FFFFC46B Accel 3/3"));
        // Raising mastery to 3 lets a fresh 40-tick run reach level 5 at speed 2.45.
        out = p.run("/hero give naoya 3", "key r up", "tick", "key r down", "tick 40", "draw");
        assertEquals(5, p.state().naoyaLevel);
        assertEquals(2.45, p.state().naoyaSpeed, 1e-6);
        assertTrue(out.contains("[draw] text 8 32 #FFFFC46B Accel 5/5"));
        assertEquals(3, frames(p).size());
        // Calls the SERVER_STOPPING callback directly; frames that are still up must be cleared.
        ServerLifecycleEvents.SERVER_STOPPING.invoker().onServerStopping(p.game.server);
        assertEquals(List.of(), frames(p));
    }
}
