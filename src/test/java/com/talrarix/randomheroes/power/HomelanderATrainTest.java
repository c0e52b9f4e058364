/*
 * Drives Homelander and A-Train through keys, look angles, spawned mobs and status or draw output.
 * It checks flight boost direction and speed, laser reach, damage, heat, overheat and cooldown,
 * and A-Train's run acceleration, hit damage and coast-down. It also covers aura payloads sent
 * only to nearby players and the render-time tilt applied through the player renderer mixin.
 * Helpers return the newest spawned entity, the flight status line and the player position.
 */
package com.talrarix.randomheroes.power;

import static org.junit.jupiter.api.Assertions.*;

import com.talrarix.randomheroes.Play;
import com.talrarix.randomheroes.mixin.PlayerEntityRendererMixin;
import com.talrarix.randomheroes.net.AuraPayload;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.minecraft.*;
import org.joml.Quaternionf;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.junit.jupiter.api.Test;

class HomelanderATrainTest {
    static class_1309 spawn(Play p, String at) {
        p.run("spawn " + at);
        List<class_1297> all = p.game.server.world.entities;
        return (class_1309) all.get(all.size() - 1);
    }

    /**
     * One tick before the test starts, so the world is running before powers are given.
     */
    static Play play() {
        Play p = new Play();
        p.run("tick");
        return p;
    }

    /**
     * Line index 1 of status is the one carrying allowFlying and flying.
     */
    static String flight(Play p) {
        return p.run("status").get(1);
    }

    static class_243 pos(Play p) {
        return p.player().method_73189();
    }

    @Test
    void homelanderBoostAndFlight() {
        Play p = play();
        assertTrue(p.run("/hero give homelander").contains("[chat] You gained the power of Homelander!"));
        assertTrue(flight(p).contains("allowFlying true flying true"));
        assertTrue(p.run("fly").contains("[fly] not flying"));
        p.run("look 90 -30", "key r down", "tick 2");
        assertTrue(p.player().method_31549().field_7479);
        p.player().field_6017 = 4;
        class_243 a = pos(p);
        p.run("tick");
        class_243 d = pos(p).method_1020(a);
        // With yaw 90 and pitch −30, the 1.9 boost splits into x = −1.9·cos 30° and y = 1.9·sin
        // 30° = 0.95, with nothing along z.
        assertEquals(-1.9 * Math.cos(Math.toRadians(30)), d.field_1352, 1e-6);
        assertEquals(0.95, d.field_1351, 1e-6);
        assertEquals(0, d.field_1350, 1e-6);
        // The boost tick resets the fall distance set to 4 just before.
        assertEquals(0, p.player().field_6017);
        assertTrue(p.run("draw").contains("[draw] fill 0 0 427 240 #22FF3030"));
        p.run("key r up", "tick 2");
        a = pos(p);
        p.run("tick");
        // Once r is released, a flying Homelander holds position exactly.
        assertEquals(a.toString(), pos(p).toString());
        assertFalse(p.run("draw").contains("[draw] fill 0 0 427 240 #22FF3030"));
    }

    @Test
    void laser() {
        Play p = play();
        p.run("/hero give homelander");
        // Two mobs on the beam line at z 6 and 12, one behind and one two blocks to the side.
        class_1309 near = spawn(p, "0 64 6"), far = spawn(p, "0 64 12"), behind = spawn(p, "0 64 -6"), aside = spawn(p, "2 64 6");
        p.run("key v down", "tick 10");
        for (class_1309 z : List.of(near, far)) {
            // Both lined-up mobs fall from 20 to 12 over 10 ticks, so the beam does not stop at
            // the first target.
            assertEquals(12, z.method_6032(), 1e-4);
            assertTrue(z.fireTicks > 0);
        }
        assertEquals(20, behind.method_6032());
        assertEquals(20, aside.method_6032());
        assertEquals(0, aside.fireTicks);
        assertEquals(10, p.state().laserHeat);
        assertTrue(p.run("draw").contains("[draw] text 153 167 #FFDDDDDD Laser"));
        assertFalse(p.run("tick 49").contains("[actionbar] Laser overheated!"));
        // Heat rises one per tick, and overheat fires exactly on the 60th tick held: 10 + 49 + 1.
        assertTrue(p.run("tick").contains("[actionbar] Laser overheated!"));
        assertEquals(100, p.state().laserCooldown);
        List<String> hud = p.run("draw");
        assertTrue(hud.contains("[draw] fill 153 178 273 185 #FFFF1430"));
        assertTrue(hud.contains("[draw] text 153 167 #FFFF4040 OVERHEATED"));
    }

    @Test
    void aTrainRun() {
        Play p = play();
        p.run("/hero give a_train", "look 0 -40");
        class_1309 path = spawn(p, "0 64 20"), side = spawn(p, "10 64 0"), away = spawn(p, "0 64 -20");
        p.run("key r down", "tick");
        // Starting the run affects the mob to the side but not the one behind.
        assertFalse(side.effects.isEmpty());
        assertTrue(away.effects.isEmpty());
        double step = 0, z = 0, hitSpeed = 0;
        for (int i = 1; i <= 30; i++) {
            float h = path.method_6032();
            p.run("tick");
            step = pos(p).field_1350 - z;
            z = pos(p).field_1350;
            // Speed grows by 0.07 per tick up to 1.7, reached on tick 25 since 0.07 × 24 = 1.68,
            // and height stays at 64 despite the downward look.
            assertEquals(Math.min(1.7, 0.07 * i), step, 1e-9);
            assertEquals(64, pos(p).field_1351);
            if (path.method_6032() < h) {
                assertEquals(0, hitSpeed);
                hitSpeed = p.state().measuredSpeed;
                // The single hit comes on tick 23 at speed 1.61 and deals (1.61 − 0.45 + 0.25) ×
                // 6.5 = 9.165.
                assertEquals((hitSpeed - 0.45 + 0.25) * 6.5, h - path.method_6032(), 1e-4);
                assertEquals(new class_243(0, 0.42, 1.2).toString(), path.method_18798().toString());
            }
        }
        assertEquals(1.61, hitSpeed, 1e-9);
        assertTrue(p.run("draw").contains("[draw] fill 0 0 427 240 #3A1050FF"));
        p.run("key r up", "tick");
        // After release each step is 0.7 of the one before, starting from 1.7: 1.19, 0.833, and so
        // on; the step that would drop below 0.05 is not taken, so the run stops dead.
        for (double s = 1.7 * 0.7; s >= 0.05; s *= 0.7) {
            z = pos(p).field_1350;
            p.run("tick");
            assertEquals(s, pos(p).field_1350 - z, 1e-9);
        }
        z = pos(p).field_1350;
        p.run("tick");
        assertEquals(z, pos(p).field_1350);
        assertFalse(p.run("draw").contains("[draw] fill 0 0 427 240 #3A1050FF"));
    }

    @Test
    void auraBroadcastAndTilt() throws Exception {
        Play p = play();
        List<class_8710> near = new ArrayList<>(), far = new ArrayList<>();
        p.run("/hero give homelander");
        class_3222 other = p.game.joinOther("Other", 0, 64, 10, near);
        // Other stands 10 blocks away and Far 70; only the near listener may get aura payloads.
        p.game.joinOther("Far", 0, 64, -70, far);
        int id = p.player().method_5628();
        p.run("key r down", "tick 12");
        assertEquals(List.of(new AuraPayload(id, 1), new AuraPayload(id, 1), new AuraPayload(id, 1)), auras(near));
        assertTrue(auras(far).isEmpty());

        // The mixin handler takes the first four parameters of method_4212 plus a CallbackInfo;
        // copyOf sizes the array to five and the last slot is then set.
        Class<?>[] types = Arrays.copyOf(Arrays.stream(class_1007.class.getDeclaredMethods())
                .filter(x -> x.getName().equals("method_4212")).findFirst().get().getParameterTypes(), 5);
        types[4] = CallbackInfo.class;
        Method m = PlayerEntityRendererMixin.class.getDeclaredMethod("randomheroes$horizontalFlight", types);
        m.setAccessible(true);
        for (int who : new int[] {id, other.method_5628()}) {
            class_10055 state = new class_10055();
            state.field_53528 = who;
            state.field_53448 = 30;
            class_4587 matrices = new class_4587();
            m.invoke(new PlayerEntityRendererMixin(), state, matrices, 0f, 1f, null);
            // Only the flying player's own render state gets the −120° X tilt; the other player
            // stays at identity.
            assertTrue(matrices.rotation.equals(who == id ? new Quaternionf().rotationX((float) Math.toRadians(-120)) : new Quaternionf(), 1e-6f));
        }

        near.clear();
        p.run("key r up", "tick 12");
        // Releasing the boost sends a single aura value of 0.
        assertEquals(List.of(new AuraPayload(id, 0)), auras(near));
    }

    static List<AuraPayload> auras(List<class_8710> got) {
        return got.stream().filter(AuraPayload.class::isInstance).map(AuraPayload.class::cast).toList();
    }

    @Test
    void rules() {
        Play p = play();
        p.run("/hero give homelander", "key v down", "tick 60");
        class_1309 z = spawn(p, "0 64 6");
        // While the overheat cooldown runs, a mob in the beam takes no damage over 50 ticks.
        p.run("tick 50");
        assertEquals(20, z.method_6032());
        assertEquals(30, p.state().laserHeat);
        p.run("tick 50");
        assertEquals(0, p.state().laserHeat);
        p.run("tick 5", "key v up");
        // Five firing ticks after cooldown take 4 health, and after release heat falls 2 per tick:
        // 5, 3, 1, 0.
        assertEquals(16, z.method_6032(), 1e-4);
        p.run("tick");
        assertEquals(3, p.state().laserHeat);
        p.run("tick");
        assertEquals(1, p.state().laserHeat);
        p.run("tick");
        assertEquals(0, p.state().laserHeat);

        p.run("/hero give a_train");
        // In survival, switching to A-Train removes Homelander's flight, while in creative it is
        // kept.
        assertTrue(flight(p).contains("allowFlying false flying false"));
        p.run("/hero give homelander", "gamemode creative", "/hero give a_train", "tick");
        assertTrue(flight(p).contains("allowFlying true flying true"));

        p.run("gamemode survival", "look 0 0", "key r down", "tick 30");
        z = spawn(p, "0 64 0");
        List<Long> hits = new ArrayList<>();
        for (long t = 0; t < 30; t++) {
            float h = z.method_6032();
            z.method_5814(0, 64, pos(p).field_1350 + 2);
            p.run("tick");
            if (z.method_6032() < h) hits.add(t);
        }
        // With the mob kept two blocks ahead of a full-speed run, hits land 12 ticks apart.
        assertEquals(List.of(0L, 12L, 24L), hits);
    }
}
