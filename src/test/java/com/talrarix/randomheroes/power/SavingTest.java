/*
 * Checks that the power, mastery, flowery uses and suit fields set through p.state() read back the
 * same after a rejoin and after a death. It also checks that an Iron Man power gained from an arc
 * reactor survives a rejoin, with the reactor still worn and the diamonds still held.
 */
package com.talrarix.randomheroes.power;

import static org.junit.jupiter.api.Assertions.*;

import com.talrarix.randomheroes.Play;
import java.util.List;
import org.junit.jupiter.api.Test;

class SavingTest {
    @Test
    void powerSurvivesRejoinAndDeath() {
        Play p = new Play();
        p.run("/hero give flowery 3");
        p.state().setFloweryUses(5);
        p.state().ownSuit(SuitType.HULKBUSTER);
        p.state().setCurrentSuit(SuitType.HULKBUSTER);
        List<String> info = List.of("[feedback] Power: Flowery, mastery 3, flowery uses 5");
        p.run("rejoin");
        assertEquals(info, p.run("/hero info"));
        assertEquals(5, p.state().floweryCharge);
        // After owning HULKBUSTER, the saved mask reads 0b101.
        assertEquals(0b101, p.state().getOwnedSuits());
        assertEquals(SuitType.HULKBUSTER, p.state().getCurrentSuit());
        var dead = p.player();
        p.run("hurt 100");
        // Fatal damage replaces the player object, yet /hero info reads the same.
        assertNotSame(dead, p.player());
        assertEquals(info, p.run("/hero info"));

        p = new Play();
        p.run("give randomheroes:arc_reactor", "give minecraft:diamond 5", "key rmb down", "key rmb up", "tick", "rejoin", "tick");
        assertEquals(List.of("[feedback] Power: Iron Man, mastery 1, flowery uses 0"), p.run("/hero info"));
        List<String> status = p.run("status");
        // After the rejoin, the five diamonds are still in slot 1 next to the worn reactor.
        assertTrue(status.contains("[status] wearing chest randomheroes:arc_reactor x1") && status.contains("[status] slot 1 minecraft:diamond x5"), status.toString());
    }
}
