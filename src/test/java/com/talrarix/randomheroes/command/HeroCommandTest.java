/*
 * Drives the /hero command through console input and checks its chat, feedback and error lines and
 * the resulting power state. It covers giving with and without a mastery argument, bad names,
 * out-of-range mastery, tab completion, clearing, a source with no player and a player without
 * permission.
 */
package com.talrarix.randomheroes.command;

import static org.junit.jupiter.api.Assertions.*;

import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.talrarix.randomheroes.Play;
import com.talrarix.randomheroes.power.PowerType;
import java.util.List;
import net.minecraft.class_2168;
import org.junit.jupiter.api.Test;

class HeroCommandTest {
    @Test
    void heroCommand() {
        Play p = new Play();
        // The optional third argument sets mastery; leaving it out, as two lines below, gives
        // mastery 1.
        assertEquals(List.of("[chat] You gained the power of Naoya!", "[feedback] Gave you Naoya."), p.run("/hero give naoya 2"));
        assertEquals(List.of("[feedback] Power: Naoya, mastery 2, flowery uses 0"), p.run("/hero info"));
        p.run("/hero give A_TRAIN");
        assertEquals(PowerType.A_TRAIN, p.state().getPower());
        assertEquals(1, p.state().getMastery());
        assertEquals(List.of("[error] Unknown power: bogus"), p.run("/hero give bogus"));
        // Mastery above 3 is rejected while parsing, so the A-Train power set before stays in
        // place.
        assertEquals(List.of("[error] Integer must not be more than 3, found 4"), p.run("/hero give naoya 4"));
        assertEquals(PowerType.A_TRAIN, p.state().getPower());
        assertEquals(List.of("[suggest] homelander", "[suggest] a_train", "[suggest] naoya", "[suggest] flowery",
                "[suggest] iron_man", "[suggest] ryu"), p.run("suggest /hero give "));
        assertEquals(List.of("[actionbar] Your power is gone.", "[feedback] Power cleared."), p.run("/hero clear"));
        assertEquals(PowerType.NONE, p.state().getPower());

        var server = p.game.server;
        // A source built with a null entity at level 4 makes the command throw rather than print,
        // because it needs a player.
        var e = assertThrows(CommandSyntaxException.class, () -> server.dispatcher.execute("hero give naoya", new class_2168(server, null, 4)));
        assertEquals("A player is required to run this command here", e.getMessage());
        // At permission level 0 the command is not offered at all, so it reads as unknown and the
        // power stays NONE.
        p.player().permissionLevel = 0;
        assertEquals(List.of("[error] Unknown or incomplete command"), p.run("/hero give naoya"));
        assertEquals(PowerType.NONE, p.state().getPower());
    }
}
