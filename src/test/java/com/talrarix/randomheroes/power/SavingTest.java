package com.talrarix.randomheroes.power;

import static org.junit.jupiter.api.Assertions.*;

import com.talrarix.randomheroes.Play;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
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
        assertEquals(0b101, p.state().getOwnedSuits());
        assertEquals(SuitType.HULKBUSTER, p.state().getCurrentSuit());
        var dead = p.player();
        p.run("hurt 100");
        assertNotSame(dead, p.player());
        assertEquals(info, p.run("/hero info"));

        for (String field : List.of("power", "mastery", "flowery_uses", "owned_suits", "current_suit")) {
            Map<?, ?> saved = new HashMap<>((Map<?, ?>) PowerState.CODEC.encode(p.state()));
            saved.remove(field);
            assertThrows(IllegalStateException.class, () -> PowerState.CODEC.decode(saved), field);
        }
    }
}
