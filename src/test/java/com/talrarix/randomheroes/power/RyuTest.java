/*
 * Checks the Ryu power, granted by using a pompador item, through Play.run output and the player's
 * state fields. Tapping R fires a shot worth 0.12 heat, holding R charges up to 30 for a burst,
 * and a tap from 0.96 heat overloads and pins the player. Once the helper has recorded ten bursts,
 * an ultimate is ready. Its press knocks back and burns a nearby mob during a burst, and the long
 * phase after it adds effects, music and a dash, and trades heat for damage. Later checks cover
 * which damage sources cost heat, and losing the power once the head item is removed.
 */
package com.talrarix.randomheroes.power;

import static org.junit.jupiter.api.Assertions.*;

import com.talrarix.randomheroes.Play;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.class_1282;
import net.minecraft.class_1309;
import net.minecraft.class_1322;
import net.minecraft.class_243;
import net.minecraft.class_2960;
import net.minecraft.class_5134;
import net.minecraft.class_8111;
import org.junit.jupiter.api.Test;

class RyuTest {
    /**
     * Holds R for one tick and releases, giving a quick shot.
     */
    static final String[] TAP = {"key r down", "tick", "key r up", "tick"};
    /**
     * Releases after 24 charging ticks; ult() repeats this to add bursts.
     */
    static final String[] HOLD = {"key r down", "tick 24", "key r up", "tick"};
    /**
     * The sound line that a fired shot prints at 0 64 0.
     */
    static final String SHOT = "[sound] minecraft:vanilla.14970 at 0.0 64.0 0.0";

    /**
     * Using the pompador item grants Ryu on the following tick, which the chat line confirms.
     */
    static Play ryu() {
        Play p = new Play();
        p.run("give randomheroes:pompador", "key rmb down", "key rmb up");
        assertTrue(p.run("tick").contains("[chat] You gained the power of Ryu!"));
        return p;
    }

    static Play ult() {
        Play p = ryu();
        // Holds and releases until ryuBursts reaches 10, but only taps while ryuOverloadTicks is
        // above zero. The 20-round limit bounds the loop.
        for (int i = 0; i < 20 && p.state().ryuBursts < 10; i++) {
            p.run(p.state().ryuOverloadTicks > 0 ? TAP : HOLD);
        }
        // A last tap if still overloaded, then 20 ticks, leaves the ult ready for the caller.
        if (p.state().ryuOverloadTicks > 0) p.run(TAP);
        p.run("tick 20");
        return p;
    }

    static String status(Play p) {
        return String.join("\n", p.run("status"));
    }

    /**
     * Takes the newest entity to be the last one in the world list, so call it right after its own
     * spawn.
     */
    static class_1309 zombie(Play p, String at) {
        p.run("spawn " + at);
        var list = p.game.server.world.entities;
        return (class_1309) list.get(list.size() - 1);
    }

    @Test
    void chargeAndFire() {
        Play p = ryu();
        p.run("look 180 0");
        assertTrue(p.run(TAP).contains(SHOT));
        // One tap shot adds 0.12 heat; overload() reaches 0.96 after eight.
        assertEquals(0.12f, p.state().ryuHeat, 1e-5);
        // Status lists the shot 2.5 blocks along -z, moving 1.90 per tick in that direction.
        assertTrue(status(p).contains("65.37 -2.50 vel -0.00 -0.00 -1.90"));
        p.run("tick 15");
        // The shot is still listed after 15 more ticks and gone after 16.
        assertTrue(status(p).contains("ryu_energy"));
        p.run("tick");
        assertFalse(status(p).contains("ryu_energy"));

        class_1309 a = zombie(p, "-5 64 0");
        p.run("look 90 0");
        p.run(TAP);
        p.run("tick 2");
        // Yaw 90 aims at the zombie 5 blocks along -x; two ticks later it has lost 6.4.
        assertEquals(20 - 6.4f, a.method_6032(), 1e-4);
        class_1309 b = zombie(p, "0 64 -5");
        p.run("look 180 0", "key r down", "tick 10");
        // Charge grows one per tick and stops at 30. The bar is 2 pixels per point (213 to 233 at
        // 10, 213 to 273 at 30) and changes colour when full.
        assertEquals(10, p.state().ryuCharge);
        assertTrue(p.run("draw").contains("[draw] fill 213 168 233 172 #FF2E7BFF"));
        p.run("tick 25");
        assertEquals(30, p.state().ryuCharge);
        assertTrue(p.run("draw").contains("[draw] fill 213 168 273 172 #FF9FE8FF"));
        p.run("key r up", "tick 3");
        // The full-charge burst takes b from 20 to 2 and counts as ryuBursts 1.
        assertEquals(2f, b.method_6032(), 1e-4);
        assertEquals(0.46f, p.state().ryuHeat, 1e-5);
        assertEquals(1, p.state().ryuBursts);
    }

    @Test
    void overload() {
        Play p = ryu();
        for (int i = 0; i < 8; i++) p.run(TAP);
        assertEquals(0.96f, p.state().ryuHeat, 1e-5);
        List<String> out = new ArrayList<>(p.run(TAP));
        // The tick zeroes the velocity set just before it, so the overload pins the player.
        p.player().method_18799(new class_243(1, 0, 1));
        out.addAll(p.run("tick"));
        assertEquals("0.00 0.00 0.00", p.player().method_18798().toString());
        assertTrue(status(p).contains("[status] effect slowness amplifier 6 ticks 10"));
        assertTrue(p.run("draw").contains("[draw] text 183 96 #FFFF4040 OVERLOADED"));
        out.addAll(p.run("tick 37"));
        // The counter reads 1 after the tap, one tick and 37 more; the next tick ends it and
        // resets heat to 0.
        assertEquals(1, p.state().ryuOverloadTicks);
        out.addAll(p.run("tick"));
        assertEquals(List.of("[actionbar] Overloaded! 3s", "[actionbar] Overloaded! 2s", "[actionbar] Overloaded! 2s",
                "[actionbar] Overloaded! 1s"), out.stream().filter(l -> l.startsWith("[actionbar]")).toList());
        assertEquals(0, p.state().ryuOverloadTicks);
        assertEquals(0f, p.state().ryuHeat);
        assertFalse(status(p).contains("slowness"));
        assertTrue(p.run(TAP).contains(SHOT));

        for (int i = 0; i < 8; i++) p.run(TAP);
        assertEquals(1f, p.state().ryuHeat);
        // Pressing at exactly full heat plays ryu.sweet and starts no overload; the release fires
        // nothing and empties heat.
        assertTrue(p.run("key r down", "tick").contains("[sound] randomheroes:ryu.sweet at 0.0 64.0 0.0"));
        assertEquals(0, p.state().ryuOverloadTicks);
        assertFalse(p.run("tick 5", "key r up", "tick").contains(SHOT));
        assertEquals(0f, p.state().ryuHeat);
    }

    @Test
    void ultimate() {
        Play p = ult();
        assertTrue(p.run("draw").contains("[draw] text 141 190 #FFFF8080 Ult ready! Press ability"));
        // near gets 80 extra max health so that its 100 health can show two 25-point hits. far, 10
        // blocks away, stays untouched.
        class_1309 near = zombie(p, "0 64 3"), far = zombie(p, "0 64 10");
        near.method_5996(class_5134.field_23716)
                .method_26837(new class_1322(class_2960.parse("t:hp"), 80, class_1322.class_1323.field_6328));
        near.method_6033(100);
        p.run("key r down", "tick", "key r up");
        // The press hits near for 25, pushes it 0.8 up and 2.0 along +z, and sets 159 fire ticks.
        assertEquals(75, near.method_6032(), 1e-4);
        assertEquals(20, far.method_6032());
        assertEquals("0.00 0.80 2.00", near.method_18798().toString());
        assertEquals(159, near.fireTicks);
        // The burst counter reads 39 after its first tick; 39 ticks later ryuUltTicks is 3200 and
        // heat reads 1.
        assertEquals(39, p.state().ryuUltBurstTicks);
        assertTrue(p.run("draw").contains("[draw] text 195 96 #FFFFFFFF BURST!"));
        p.run("tick 39");
        assertEquals(3200, p.state().ryuUltTicks);
        assertEquals(1f, p.state().ryuHeat);
        p.run("tick 40");
        // A second 25-point hit lands within the next 40 ticks.
        assertEquals(50, near.method_6032(), 1e-4);
        String st = status(p);
        assertTrue(st.contains("effect strength amplifier 1") && st.contains("effect jump_boost amplifier 2"), st);
        assertTrue(st.contains("[status] music randomheroes:music.ryu_ult volume 0.80"), st);
        List<String> d = p.run("draw");
        // The first draw line is a full 427 by 240 fill whose colour changes within 6 ticks.
        assertTrue(d.get(0).startsWith("[draw] fill 0 0 427 240 #"));
        assertNotEquals(d.get(0), p.run("tick 6", "draw").get(0));
        var w = p.game.server.world;
        int n = w.particles;
        p.run("tick");
        // One ult tick adds 136 to the world's particles counter.
        assertEquals(136, w.particles - n);
        p.run("tick 13");
        assertTrue(status(p).contains("effect speed amplifier 2"), "speed lapsed 60 ticks into the ult");

        float heat = p.state().ryuHeat;
        // During the ult, a 20-point hurt leaves health at 20 and takes 0.1 heat instead.
        p.run("hurt 20");
        assertEquals(20, p.player().method_6032());
        assertEquals(heat - 0.1f, heat = p.state().ryuHeat, 1e-5);
        // This press dashes: sound, 0.08 heat minus one tick's 0.0003125 decay, a 15-tick
        // cooldown, and one block along +z on the next tick.
        assertTrue(p.run("key r down", "tick", "key r up").contains("[sound] minecraft:vanilla.14706 at 0.0 64.0 0.0"));
        assertEquals(heat + 0.08f - 0.0003125f, p.state().ryuHeat, 1e-5);
        assertEquals(15, p.state().ryuDashCooldown);
        p.run("tick");
        assertEquals("0.00 64.00 1.00", p.player().method_73189().toString());
        // A press during the cooldown produces no output at all.
        assertEquals(List.of(), p.run("key r down", "tick", "key r up", "tick"));
        // Each hurt is absorbed while the ult lasts, at most 12 at 0.1 heat each; the last one
        // leaves 1 health and ends the ult.
        for (int i = 0; i < 12 && p.state().ryuUltTicks > 0; i++) {
            assertEquals(20, p.player().method_6032());
            p.run("hurt 20");
        }
        assertEquals(1, p.player().method_6032());
        assertEquals(0, p.state().ryuUltTicks);
        st = status(p);
        assertTrue(st.contains("effect resistance amplifier 4") && !st.contains("strength"), st);
        assertTrue(p.run("tick 51").contains("[music] stop randomheroes:music.ryu_ult"));
    }

    @Test
    void rules() {
        Play p = ult();
        // A burst, 40 ticks and a second press leave heat two 0.0003125 decay steps below full.
        p.run("key r down", "tick", "key r up", "tick 40", "key r down", "tick", "key r up", "tick");
        assertEquals(1f - 2 * 0.0003125f, p.state().ryuHeat, 1e-6);
        // hurt 40 also takes 0.1 heat, the same as hurt 20.
        p.run("hurt 40");
        assertEquals(0.9f - 2 * 0.0003125f, p.state().ryuHeat, 1e-6);
        // These two sources, for 5 and 4, reduce health from 20 to 11 and cost no heat.
        p.player().method_64397(p.game.server.world, new class_1282(class_8111.field_42347, null), 5);
        p.player().method_64397(p.game.server.world, new class_1282(class_8111.field_44869, null), 4);
        assertEquals(11, p.player().method_6032());
        assertEquals(0.9f - 2 * 0.0003125f, p.state().ryuHeat, 1e-6);
        // Removing the head item drops the power on the next tick, not at once, and the ult and
        // its strength go with it.
        p.run("unequip head");
        assertEquals(PowerType.RYU, p.state().getPower());
        assertTrue(p.run("tick").contains("[actionbar] Your power is gone."));
        assertEquals(PowerType.NONE, p.state().getPower());
        assertEquals(0, p.state().ryuUltTicks);
        assertFalse(status(p).contains("strength"));
    }
}
