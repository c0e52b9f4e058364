/*
 * Plays and fades the Ryu ult music and keeps the tick count that beat() turns into the HUD pulse.
 * tick starts the track when ryuUltTicks becomes positive and counts ticks while it stays
 * positive. Once it drops, tick fades the track out. elapsed -1 marks idle, and stop resets every
 * field to that state.
 */
package com.talrarix.randomheroes.client;

import com.talrarix.randomheroes.RandomHeroes;

import net.minecraft.class_2960;
import net.minecraft.class_310;

public final class RyuUltClient {
    private static final class_2960 SOUND_ID = RandomHeroes.id("music.ryu_ult");
    private static final float FADE_STEP = 0.02f;
    private static final float SILENCE = 0.02f;
    private static final float BEAT_TICKS = 12.6f;

    private static RyuUltSound sound;
    private static float volume;
    private static int elapsed = -1;
    private static boolean fadingOut;

    private RyuUltClient() {
    }

    public static int elapsedTicks() {
        return Math.max(0, elapsed);
    }

    public static boolean isActive() {
        return elapsed >= 0;
    }

    /**
     * With a 12.6-tick period, beat is 1 at the start of each period and falls as (1-phase)^3,
     * e.g. 0.125 halfway through.
     */
    public static float beat() {
        float phase = (elapsedTicks() % BEAT_TICKS) / BEAT_TICKS;
        return (float) Math.pow(1.0f - phase, 3.0);
    }

    public static void tick(class_310 client) {
        if (client.field_1724 == null) {
            reset(client);
            return;
        }

        if (ClientPowerState.ryuUltTicks() > 0) {
            if (elapsed < 0) {
                start(client);
            } else {
                elapsed++;
            }
            // If the ult resumes during a fade-out, the same track keeps playing and fades back up
            // without restarting.
            fadingOut = false;
        } else if (elapsed >= 0) {
            fadingOut = true;
        } else {
            return;
        }

        // Volume moves 0.02 per tick, so a fade-in takes 50 ticks, and a fade-out from full
        // reaches the 0.02 cutoff after about 49.
        float target = fadingOut ? 0.0f : 1.0f;
        if (volume < target) {
            volume = Math.min(target, volume + FADE_STEP);
        } else if (volume > target) {
            volume = Math.max(target, volume - FADE_STEP);
        }
        if (sound != null) {
            sound.setVolume(volume);
        }
        if (fadingOut && volume <= SILENCE) {
            stop(client);
        }
    }

    /**
     * stop runs first, so any earlier track is released before the new one begins at volume 0.
     */
    private static void start(class_310 client) {
        stop(client);
        sound = new RyuUltSound(SOUND_ID);
        volume = 0.0f;
        elapsed = 0;
        fadingOut = false;
        sound.setVolume(volume);
        client.method_1483().method_4872(sound, 0);
    }

    private static void stop(class_310 client) {
        if (sound != null) {
            client.method_1483().method_4870(sound);
            sound = null;
        }
        volume = 0.0f;
        elapsed = -1;
        fadingOut = false;
    }

    public static void reset(class_310 client) {
        stop(client);
    }
}
