// Stand-in for Minecraft's SoundManager: what is playing (no audio); ticks tickable sounds.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.main.Main;

public class class_1144 {
    public final List<class_1113> playing = new ArrayList<>();

    /**
     * Records the sound at once and ignores delay, where Minecraft starts it after that many
     * ticks.
     */
    public void method_4872(class_1113 sound, int delay) {
        playing.add(sound);
        Main.out("[music] start " + sound.getId());
    }

    public void method_4870(class_1113 sound) {
        if (playing.remove(sound)) Main.out("[music] stop " + sound.getId());
    }

    public void tick() {
        for (class_1113 sound : List.copyOf(playing)) {
            if (sound instanceof class_1117 tickable) {
                tickable.method_16896();
                if (tickable.method_4793()) method_4870(sound);
            }
        }
    }
}
