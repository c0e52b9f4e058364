package com.talrarix.randomheroes;

import com.talrarix.randomheroes.power.ModAttachments;
import com.talrarix.randomheroes.power.PowerState;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_3222;
import net.minecraft.client.main.Main;

/** A new console game for one test: runs the player's inputs and returns what they printed. */
public final class Play {
    /**
     * One game per Play; each scenario that needs a fresh state builds a new Play.
     */
    public final Main game = Main.start();

    /**
     * Runs the inputs in order and joins all their output lines; no inputs gives an empty list.
     */
    public List<String> run(String... inputs) {
        List<String> out = new ArrayList<>();
        for (String input : inputs) {
            out.addAll(game.run(input));
        }
        return out;
    }

    public class_3222 player() {
        return game.player();
    }

    public PowerState state() {
        return ModAttachments.get(game.player());
    }
}
