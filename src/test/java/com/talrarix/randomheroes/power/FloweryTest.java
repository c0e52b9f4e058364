/*
 * Drives the Flowery power with key presses and ticks. It checks dash length, movement per tick,
 * contact damage, use counting and the 48-tick spacing between counted dashes. It also covers the
 * double-press ultimate after seven uses, its effects, HUD and duration, and the ult music's fade
 * in, fade out and timed lyric lines. Helpers read positions, the newest spawned entity and the
 * first playing sound's volume.
 */
package com.talrarix.randomheroes.power;

import static org.junit.jupiter.api.Assertions.*;

import com.talrarix.randomheroes.Play;
import java.util.List;
import net.minecraft.class_1309;
import net.minecraft.class_310;
import net.minecraft.class_3222;
import org.junit.jupiter.api.Test;

class FloweryTest {
    /**
     * Each press and each release is followed by its own tick.
     */
    static final String[] PRESS = {"key r down", "tick", "key r up", "tick"};

    static boolean has(List<String> out, String s) {
        return out.stream().anyMatch(l -> l.contains(s));
    }

    static float volume() {
        // Reads the volume of the first entry in the client sound manager's playing list.
        return class_310.method_1551().method_1483().playing.get(0).getVolume();
    }

    static class_1309 spawnAhead(Play p) {
        class_3222 pl = p.player();
        p.run("spawn 0 " + pl.method_23318() + " " + (pl.method_23321() + 1));
        // The newly spawned mob is the last entity in the world list.
        return (class_1309) p.game.server.world.entities.get(p.game.server.world.entities.size() - 1);
    }

    /** Runs n ticks and checks the step of the tick that follows. */
    static void step(Play p, int n, double dy, double dz) {
        // With n = 0 the next tick measured is the one right after the call.
        p.run("tick " + n);
        double y = p.player().method_23318(), z = p.player().method_23321();
        p.run("tick");
        assertEquals(dy, p.player().method_23318() - y, 1e-6);
        assertEquals(dz, p.player().method_23321() - z, 1e-6);
    }

    /**
     * Seven dashes, each followed by 48 ticks, the shortest gap that still counts; rules() shows
     * that a gap of 47 does not.
     */
    static Play charged() {
        Play p = new Play();
        p.run("/hero give flowery");
        for (int i = 0; i < 7; i++) {
            p.run(PRESS);
            p.run("tick 48");
        }
        return p;
    }

    @Test
    void dash() {
        Play p = new Play();
        assertTrue(has(p.run("/hero give flowery", "tick 20", "status"), "effect strength amplifier 0 ticks 45"));
        class_1309 mob = spawnAhead(p);
        p.run(PRESS);
        // A dash lasts 14 ticks, and the loop below uses the remaining 13 after the measured step.
        assertEquals(14, p.state().floweryDashTicks);
        step(p, 0, 0, -0.5);
        for (int i = 0; i < 13; i++) {
            // The mob is kept two blocks ahead each tick so the dash reaches it.
            mob.method_5814(0, p.player().method_23318(), p.player().method_23321() + 2);
            if (i == 8) step(p, 0, 0.06, 1.6);
            else p.run("tick");
        }
        assertEquals(0, p.state().floweryDashTicks);
        // Dash contact leaves the mob at 6 health.
        assertEquals(6, mob.method_6032(), 1e-6);
        assertTrue(has(p.run("status"), "health 6.0 vel 0.00 0.50 1.10"));
        List<String> out = p.run("draw", "/hero info");
        assertTrue(has(out, "Dash 1s"));
        // The HUD draws one #FFB060FF line for each counted use.
        assertEquals(1, out.stream().filter(l -> l.endsWith("#FFB060FF")).count());
        assertTrue(has(out, "flowery uses 1"));
        // Thirty-four more ticks turn the "Dash 1s" label into ready.
        assertTrue(has(p.run("tick 34", "draw"), "Dash ready"));
    }

    @Test
    void chargeAndUltimate() {
        Play p = charged();
        List<String> out = p.run("/hero info", "draw");
        assertTrue(has(out, "flowery uses 7"));
        assertTrue(has(out, "Ult ready! Double-press ability"));
        assertEquals(7, out.stream().filter(l -> l.endsWith("#FFB060FF")).count());
        p.run(PRESS);
        p.run("tick 3");
        class_1309 mob = spawnAhead(p);
        // The second press, three ticks after the first, starts the ult and hits the mob down to 6
        // at once.
        p.run(PRESS);
        assertEquals(1998, p.state().floweryUltTicks);
        assertEquals(6, mob.method_6032(), 1e-6);
        step(p, 8, 0.06, 2.0);
        out = p.run("tick 9", "status", "/hero info", "draw");
        for (String e : List.of("strength amplifier 1", "speed amplifier 1", "jump_boost amplifier 1", "health_boost", "resistance"))
            assertTrue(has(out, "effect " + e), e);
        assertTrue(has(out, "flowery uses 0"));
        assertTrue(has(out, "Ult 99s"));
        assertTrue(has(out, "fill 0 0 427 240 #16"));
        // step() ran 9 ticks and then 9 more ran, so 1998 − 18 leaves 1980 ticks to reach 0.
        out = p.run("tick 1980", "status", "/hero info", "draw");
        assertEquals(0, p.state().floweryUltTicks);
        assertTrue(has(out, "effect strength amplifier 0"));
        assertFalse(has(out, "effect speed"));
        assertTrue(has(out, "flowery uses 0"));
        assertTrue(has(out, "Dash ready"));
        assertEquals(1.0f, volume(), 1e-4);
        p.run("tick");
        // Music fades by 0.02 per tick: 0.98 after one tick, 0.02 after 48 more, and the stop
        // comes on the next tick.
        assertEquals(0.98f, volume(), 1e-4);
        assertFalse(has(p.run("tick 48"), "[music] stop"));
        assertTrue(has(p.run("tick"), "[music] stop randomheroes:music.flowery_ult"));
    }

    @Test
    void rules() {
        Play p = new Play();
        p.run("/hero give flowery");
        p.run(PRESS);
        p.run("tick 47");
        // A press 47 ticks after the first does not count, so uses stay at 1.
        p.run(PRESS);
        assertEquals(1, p.state().getFloweryUses());
        for (int i = 0; i < 6; i++) {
            p.run(PRESS);
            p.run("tick 48");
        }
        p.run(PRESS);
        assertEquals(7, p.state().getFloweryUses());
        assertEquals(14, p.state().floweryDashTicks);
        p.run("tick 11");
        // With 7 uses, a press 11 ticks after the seventh dash does not start the ult; the one
        // below, 10 ticks after another press, does.
        p.run(PRESS);
        assertEquals(0, p.state().floweryUltTicks);
        p.run("tick 35");
        p.run(PRESS);
        p.run("tick 10");
        assertTrue(has(p.run(PRESS), "[music] start randomheroes:music.flowery_ult"));
        assertEquals(1998, p.state().floweryUltTicks);
        // Fade-in climbs 0.02 per tick: 0.02 + 24 × 0.02 = 0.5, and it reaches 1.0 within 30 more.
        assertEquals(0.02f, volume(), 1e-4);
        p.run("tick 24");
        assertEquals(0.5f, volume(), 1e-4);
        p.run("tick 30");
        assertEquals(1.0f, volume(), 1e-4);
        assertFalse(has(p.run("tick 425", "draw"), "#FFFFF2A8"));
        assertTrue(has(p.run("tick", "draw"), "#FFFFF2A8 Ten feet twenty the Flower Man"));
        assertTrue(has(p.run("tick 39", "draw"), "Flower Man"));
        assertFalse(has(p.run("tick", "draw"), "#FFFFF2A8"));
        assertTrue(has(p.run("tick 20", "draw"), "#FFFFF2A8 Is waiting for the touch of his hand"));
    }
}
