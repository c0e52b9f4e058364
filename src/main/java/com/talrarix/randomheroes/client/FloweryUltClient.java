package com.talrarix.randomheroes.client;

import com.talrarix.randomheroes.RandomHeroes;

import net.minecraft.class_2960;
import net.minecraft.class_310;

/** Owns the Flowery ult song for the local player: starts it with the ult, fades it out when
 *  the ult ends, and stops it when there is no player. */
public final class FloweryUltClient {
    private static final class_2960 SOUND_ID = RandomHeroes.id("music.flowery_ult");
    /**
     * At 0.02 per tick a full fade takes 50 ticks, about 2.5 seconds.
     */
    private static final float FADE_STEP = 0.02F;
    /**
     * A volume at or below this counts as silent, so the sound stops as soon as the fade reaches
     * zero.
     */
    private static final float SILENCE = 0.02F;

    private static FloweryUltSound sound;
    private static float volume;
    /** Ticks since the song started (-1 = not playing). */
    private static int elapsed = -1;
    private static boolean fadingOut;

    private FloweryUltClient() {}

    /** Ticks since the song began, 0 when not playing. */
    public static int elapsedTicks() { return Math.max(0, elapsed); }

    /** True while the song is playing (from start until the fade-out completes). */
    public static boolean isActive() { return elapsed >= 0; }

    public static void tick(class_310 client) {
        // With no player, for example after leaving a world, the sound stops and the state resets.
        if (client.field_1724 == null) { reset(client); return; }

        boolean active = ClientPowerState.floweryUltTicks() > 0;
        if (active) {
            // The first active tick starts the song at elapsed 0; later ticks count up.
            if (elapsed < 0) start(client);
            else elapsed++;
            // If the ult restarts during a fade-out, the fade is cancelled and volume climbs again
            // from where it was, with no restart.
            fadingOut = false;
        } else if (elapsed >= 0) {
            fadingOut = true;
        } else {
            return; // not playing, nothing to do
        }

        float target = fadingOut ? 0.0F : 1.0F;
        if (volume < target) volume = Math.min(target, volume + FADE_STEP);
        else if (volume > target) volume = Math.max(target, volume - FADE_STEP);
        if (sound != null) sound.setVolume(volume);

        // Only a finished fade stops the song; being quiet while fading in does not.
        if (fadingOut && volume <= SILENCE) stop(client);
    }

    private static void start(class_310 client) {
        // Stops any previous instance first so two copies never play.
        stop(client);
        sound = new FloweryUltSound(SOUND_ID);
        // Starts silent and fades in over the next ticks.
        volume = 0.0F;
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
        volume = 0.0F;
        elapsed = -1;
        fadingOut = false;
    }

    public static void reset(class_310 client) {
        stop(client);
    }
}
